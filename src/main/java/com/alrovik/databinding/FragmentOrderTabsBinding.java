/*
 * Base type for the order history tabs binding: it holds the five views found by id as final
 * public fields and declares the setter for the tabs view model, leaving the id-to-slot mapping
 * and variable dispatch to FragmentOrderTabsBindingImpl.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ProgressBar;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

/** Binds fragment_order_tabs: the views its screen reads, and the OrderHistoryTabsViewModel (variable id 28). */
public abstract class FragmentOrderTabsBinding extends ViewDataBinding {
    /**
     * Binding of the included toolbar layout, not a raw view; its own fields reach the toolbar's
     * children.
     */
    @NonNull
    public final LayoutToolbarBinding included;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * Written only by setOrderHistoryTabsViewModel in the implementation, which reads it directly
     * as a protected field.
     */
    @Bindable
    protected OrderHistoryTabsViewModel mOrderHistoryTabsViewModel;

    /**
     * localFieldCount passes straight to ViewDataBinding, sizing its table of observed fields; the
     * implementation passes 0.
     */
    protected FragmentOrderTabsBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutToolbarBinding included, TabLayout tabLayout, ViewPager viewPager, ProgressBar pbLoading, LottieAnimationView lodingView) {
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.pbLoading = pbLoading;
        this.lodingView = lodingView;
    }

    public abstract void setOrderHistoryTabsViewModel(@Nullable OrderHistoryTabsViewModel orderHistoryTabsViewModel);
}
