package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.FragmentMakeReservationBindingImpl;
import com.alrovik.databinding.FragmentReservationHistoryBindingImpl;
import com.alrovik.databinding.FragmentReservationsBindingImpl;
import com.alrovik.databinding.FragmentShowTimeBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_make_reservation) return new FragmentMakeReservationBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservation_history) return new FragmentReservationHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservations) return new FragmentReservationsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_show_time) return new FragmentShowTimeBindingImpl(component, view);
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
