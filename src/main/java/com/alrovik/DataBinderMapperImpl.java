package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.DialogRestaurantClosedBindingImpl;
import com.alrovik.databinding.FragmentHomeBindingImpl;
import com.alrovik.databinding.FragmentMenuaddonIngrediantBottomfragmentBindingImpl;
import com.alrovik.databinding.FragmentMenuitemViewBindingImpl;
import com.alrovik.databinding.FragmentMultipleOffersBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_home) return new FragmentHomeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_menuitem_view) return new FragmentMenuitemViewBindingImpl(component, view);
        if (layoutId == R.layout.dialog_restaurant_closed) return new DialogRestaurantClosedBindingImpl(component, view);
        if (layoutId == R.layout.fragment_multiple_offers) return new FragmentMultipleOffersBindingImpl(component, view);
        if (layoutId == R.layout.fragment_menuaddon_ingrediant_bottomfragment) return new FragmentMenuaddonIngrediantBottomfragmentBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
