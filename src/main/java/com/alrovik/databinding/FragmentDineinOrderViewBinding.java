/*
 * Abstract base that exposes seven views as public final fields and keeps the bound
 * DineInViewModel for subclasses. A subclass finds the views, passes them up through the
 * constructor in parameter order, and implements setDineInViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.ui.dinein_home.DineInViewModel;

/** Binds fragment_dinein_order_view: the views its screen reads, and the DineInViewModel (variable id 14). */
public abstract class FragmentDineinOrderViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvTableNumber;

    @NonNull
    public final TextView tvNumberOfGuests;

    @NonNull
    public final TextView tvOrderNumber;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final RecyclerView rvOrderItems;

    @NonNull
    public final TextView tvTotal;

    /**
     * Protected with no getter here; the subclass writes it in setDineInViewModel and reads it
     * when the back button is clicked.
     */
    @Bindable
    protected DineInViewModel mDineInViewModel;

    protected FragmentDineinOrderViewBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivBack, TextView tvTableNumber, TextView tvNumberOfGuests, TextView tvOrderNumber, TextView tvOrderStatus, RecyclerView rvOrderItems, TextView tvTotal) {
        // localFieldCount is how many observable fields the subclass watches. The shown subclass
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.tvTableNumber = tvTableNumber;
        this.tvNumberOfGuests = tvNumberOfGuests;
        this.tvOrderNumber = tvOrderNumber;
        this.tvOrderStatus = tvOrderStatus;
        this.rvOrderItems = rvOrderItems;
        this.tvTotal = tvTotal;
    }

    /**
     * Implementations decide whether a new model triggers a rebind.
     */
    public abstract void setDineInViewModel(@Nullable DineInViewModel dineInViewModel);
}
