package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentLoginBindingImpl;
import com.alrovik.databinding.FragmentSettingBindingImpl;
import com.alrovik.databinding.FragmentSignupBindingImpl;
import com.alrovik.databinding.FragmentVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.bottomsheet_verify_phone_email) return new BottomsheetVerifyPhoneEmailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
        if (layoutId == R.layout.fragment_setting) return new FragmentSettingBindingImpl(component, view);
        if (layoutId == R.layout.fragment_signup) return new FragmentSignupBindingImpl(component, view);
        if (layoutId == R.layout.fragment_verify_phone_email) return new FragmentVerifyPhoneEmailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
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
