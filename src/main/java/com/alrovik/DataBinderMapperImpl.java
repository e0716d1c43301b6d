package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.DialogAddressBindingImpl;
import com.alrovik.databinding.FragmentAddnewAddressBindingImpl;
import com.alrovik.databinding.FragmentAddressesBindingImpl;
import com.alrovik.databinding.FragmentAddresslistBindingImpl;
import com.alrovik.databinding.FragmentEnterPostcodeBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_enter_postcode) return new FragmentEnterPostcodeBindingImpl(component, view);
        if (layoutId == R.layout.dialog_address) return new DialogAddressBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addresslist) return new FragmentAddresslistBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addnew_address) return new FragmentAddnewAddressBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addresses) return new FragmentAddressesBindingImpl(component, view);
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
