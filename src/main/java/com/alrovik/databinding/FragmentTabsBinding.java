package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.info.InfoViewModel;
import com.google.android.material.tabs.TabLayout;

/** Binds fragment_tabs: title bar, tabs, pager and loading animation, and the InfoViewModel (variable id 22). */
public abstract class FragmentTabsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutToolbarBinding included;

    @NonNull
    public final LottieAnimationView lodingView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @Bindable
    protected InfoViewModel mInfoViewModel;

    protected FragmentTabsBinding(Object bindingComponent, View root, int localFieldCount,
                                  LayoutToolbarBinding included, LottieAnimationView lodingView,
                                  TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.lodingView = lodingView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setInfoViewModel(@Nullable InfoViewModel infoViewModel);
}
