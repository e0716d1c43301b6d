/*
 * Base type for the recent orders binding: the search field, title text, list and loading
 * animation are held as public final fields. The recent orders view model sits in a protected
 * field, which FragmentRecentOrdersBindingImpl sets.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.recent_orders.RecentOrdersViewModel;

/** Binds fragment_recent_orders: the views its screen reads, and the RecentOrdersViewModel (variable id 33). */
public abstract class FragmentRecentOrdersBinding extends ViewDataBinding {
    /**
     * The implementation attaches no text watcher, so search input is not forwarded to the view
     * model by this binding.
     */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView tvRecentOrders;

    @NonNull
    public final RecyclerView rvRecentOrders;

    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * Written by the implementation's setter and not read anywhere in this binding.
     */
    @Bindable
    protected RecentOrdersViewModel mRecentOrdersViewModel;

    protected FragmentRecentOrdersBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etSearch, TextView tvRecentOrders, RecyclerView rvRecentOrders, LottieAnimationView lodingView) {
        super(bindingComponent, root, localFieldCount);
        this.etSearch = etSearch;
        this.tvRecentOrders = tvRecentOrders;
        this.rvRecentOrders = rvRecentOrders;
        this.lodingView = lodingView;
    }

    public abstract void setRecentOrdersViewModel(@Nullable RecentOrdersViewModel recentOrdersViewModel);
}
