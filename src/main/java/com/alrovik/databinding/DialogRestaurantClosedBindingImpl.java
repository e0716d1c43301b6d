/*
 * Finds two views of the restaurant-closed dialog by id and gives the confirm button a callback
 * with source id 1 on the first rebind pass. A click on it calls confirmClick on the view model's
 * navigator. invalidateAll marks bit 0x2, the only bit executeBindings acts on, while setting the
 * view model marks 0x1 and notifies property id 12. Because the callback looks up the view model
 * on each click, the view model can be set at any time.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel;

public class DialogRestaurantClosedBindingImpl extends DialogRestaurantClosedBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnConfirm, 0);
        sViewsWithIds.put(R.id.tvInfo, 1);
    }
    private final View.OnClickListener mCallback0;

    public DialogRestaurantClosedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size and must equal the number of ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private DialogRestaurantClosedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[0]
                , (android.widget.TextView) bindings[1]
                );
        setRootTag(root);
        // Must be created before invalidateAll, since the rebind pass attaches this exact instance
        // to btnConfirm.
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each setter
            // or invalidateAll call until the next pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 12 is accepted; a value of the wrong type throws ClassCastException.
        if (12 == variableId) {
            setRestaurantClosedViewModel((RestaurantClosedViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRestaurantClosedViewModel(@Nullable RestaurantClosedViewModel restaurantClosedViewModel) {
        this.mRestaurantClosedViewModel = restaurantClosedViewModel;
        synchronized (this) {
            // The lock keeps this read-modify-write of mDirtyFlags from interleaving with the
            // snapshot and reset in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        // Schedules a pass even though bit 0x1 alone changes no view; that pass just clears it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Right after construction the flags are 0x2, so the first pass sets the listener; a later
        // setter makes them 0x1, and that pass sets nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        RestaurantClosedViewModel viewModel = mRestaurantClosedViewModel;
        // Clicks that arrive before a view model or navigator exists are dropped.
        if (viewModel == null) return;
        com.alrovik.ui.restaurant_close_dialog.RestaurantClosedNavigation navigator = viewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.confirmClick(); break;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
