package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.FragmentOrderHistoryBindingImpl;
import com.alrovik.databinding.FragmentOrderReceiptBindingImpl;
import com.alrovik.databinding.FragmentOrderTabsBindingImpl;
import com.alrovik.databinding.FragmentRecentOrdersBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentTrackOrderBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_history) return new FragmentOrderHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_receipt) return new FragmentOrderReceiptBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_tabs) return new FragmentOrderTabsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_recent_orders) return new FragmentRecentOrdersBindingImpl(component, view);
        if (layoutId == R.layout.fragment_track_order) return new FragmentTrackOrderBindingImpl(component, view);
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
