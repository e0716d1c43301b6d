/*
 * Exposes the free-item picker's confirm button, offer list and subtitle as fields, and keeps a
 * bindable MultipleFreeItemsViewModel that a subclass sets.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.multiple_free_item.MultipleFreeItemsViewModel;

/** Binds fragment_multiple_offers, the free-item picker: its subtitle, product list and confirm button, and the MultipleFreeItemsViewModel (variable id 19). */
public abstract class FragmentMultipleOffersBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOffers;

    @NonNull
    public final android.widget.TextView tvSubtitle;

    @Bindable
    protected MultipleFreeItemsViewModel mMultipleFreeItemsViewModel;

    /**
     * Views arrive in the order button, list, subtitle, the same order in which the subclass casts
     * its bindings slots. They are only stored.
     */
    protected FragmentMultipleOffersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnConfirm
            , androidx.recyclerview.widget.RecyclerView rvOffers
            , android.widget.TextView tvSubtitle
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.rvOffers = rvOffers;
        this.tvSubtitle = tvSubtitle;
    }

    public abstract void setMultipleFreeItemsViewModel(@Nullable MultipleFreeItemsViewModel multipleFreeItemsViewModel);

    @Nullable
    public MultipleFreeItemsViewModel getMultipleFreeItemsViewModel() {
        // Null until setMultipleFreeItemsViewModel is called.
        return mMultipleFreeItemsViewModel;
    }
}
