/*
 * Keeps the order history screen's refresh layout, order list, empty-state container and its
 * message as public fields. It also holds a bindable OrderHistoryTabsViewModel for a subclass to
 * set. The fields are stored once in the constructor and never reassigned.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

/** Binds fragment_order_history: the views its screen reads, and the OrderHistoryTabsViewModel (variable id 28). */
public abstract class FragmentOrderHistoryBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView rvOrders;

    @NonNull
    public final LinearLayout llNoData;

    @NonNull
    public final TextView tvMessage;

    /**
     * No getter exists; only the subclass setter writes it.
     */
    @Bindable
    protected OrderHistoryTabsViewModel mOrderHistoryTabsViewModel;

    /**
     * Views arrive in the order refresh layout, list, empty state, message, matching the order in
     * which the subclass casts its bindings slots.
     */
    protected FragmentOrderHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            SwipeRefreshLayout swipeRefreshLayout, RecyclerView rvOrders, LinearLayout llNoData, TextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvOrders = rvOrders;
        this.llNoData = llNoData;
        this.tvMessage = tvMessage;
    }

    public abstract void setOrderHistoryTabsViewModel(@Nullable OrderHistoryTabsViewModel orderHistoryTabsViewModel);
}
