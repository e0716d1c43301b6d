/*
 * Holds the address list screen's views and its AddressViewModel slot. A subclass passes the eight
 * views in declaration order and implements setAddressViewModel. The included toolbar is held as
 * its own LayoutToolbarBinding rather than as a plain View, so its inner views are reached through
 * that nested binding. The RecyclerView, the Lottie view and the empty-state container are bare
 * references: adapters, visibility and animation are never touched here.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.address_dialog.AddressViewModel;

/** Binds fragment_addresses: the address book list, its toolbar, loading and empty views, and the AddressViewModel (variable id 6). */
public abstract class FragmentAddressesBinding extends ViewDataBinding {
    @NonNull
    public final CardView cvCurrentLocation;

    /**
     * A nested binding built over the included layout's root, not the page root.
     */
    @NonNull
    public final LayoutToolbarBinding included;

    @NonNull
    public final LinearLayout llAddAddress;

    @NonNull
    public final LinearLayout llNoData;

    @NonNull
    public final LottieAnimationView lodingView;

    @NonNull
    public final RecyclerView rvAddress;

    @NonNull
    public final TextView tvAddAddress;

    @NonNull
    public final TextView tvCurrentLocation;

    /**
     * Null until setAddressViewModel runs. Click handling reads it when a tap happens.
     */
    @Bindable
    protected AddressViewModel mAddressViewModel;

    /**
     * Argument order must match the field order. Swapping the two LinearLayouts or the two
     * TextViews would compile but bind the wrong views.
     */
    protected FragmentAddressesBinding(Object bindingComponent, View root, int localFieldCount,
            CardView cvCurrentLocation,
            LayoutToolbarBinding included,
            LinearLayout llAddAddress,
            LinearLayout llNoData,
            LottieAnimationView lodingView,
            RecyclerView rvAddress,
            TextView tvAddAddress,
            TextView tvCurrentLocation) {
        super(bindingComponent, root, localFieldCount);
        this.cvCurrentLocation = cvCurrentLocation;
        this.included = included;
        this.llAddAddress = llAddAddress;
        this.llNoData = llNoData;
        this.lodingView = lodingView;
        this.rvAddress = rvAddress;
        this.tvAddAddress = tvAddAddress;
        this.tvCurrentLocation = tvCurrentLocation;
    }

    public abstract void setAddressViewModel(@Nullable AddressViewModel addressViewModel);
}
