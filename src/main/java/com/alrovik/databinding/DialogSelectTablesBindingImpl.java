/*
 * Finds six views of the select-tables dialog by id and gives the cancel and confirm buttons each
 * a callback with its own source id. A click is forwarded to the matching navigator method of the
 * SelectTableViewModel. Both listeners are attached in the same rebind pass, triggered by bit 0x2
 * from invalidateAll; the setter's bit 0x1 only requests a pass and notifies property id 47. The
 * view model is looked up on every click, so a missing view model at construction only makes early
 * clicks do nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.select_tables.SelectTableViewModel;

public class DialogSelectTablesBindingImpl extends DialogSelectTablesBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loadingAnim, 0);
        sViewsWithIds.put(R.id.llLoading, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
        sViewsWithIds.put(R.id.rvTables, 3);
        sViewsWithIds.put(R.id.btnCancel, 4);
        sViewsWithIds.put(R.id.btnConfirm, 5);
    }
    /**
     * Source id 1, dispatched to btnCancelClick.
     */
    private final View.OnClickListener mCallback0;
    /**
     * Source id 2, dispatched to btnConfirmClick. The two ids must stay distinct, or one button
     * would trigger the other's action.
     */
    private final View.OnClickListener mCallback1;

    public DialogSelectTablesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array size and must match the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private DialogSelectTablesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[5]
                );
        setRootTag(root);
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 rather than OR-ing discards a pending 0x1, which executeBindings would
            // ignore anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a pass is still due, for example 0x1 after
            // setSelectTableViewModel until the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 47 is handled and any other id returns false; a value that is not a
        // SelectTableViewModel fails the cast with ClassCastException.
        if (47 == variableId) {
            setSelectTableViewModel((SelectTableViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSelectTableViewModel(@Nullable SelectTableViewModel selectTableViewModel) {
        this.mSelectTableViewModel = selectTableViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets property callbacks registered on this binding know that variable 47 changed.
        notifyPropertyChanged(47);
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
            // Snapshot and reset happen in one locked step, so bits set by a setter afterwards
            // stay for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both listeners depend on the same bit, so they are attached together.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnCancel.setOnClickListener(mCallback0);
            this.btnConfirm.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        SelectTableViewModel viewModel = mSelectTableViewModel;
        // Ignores a click when no view model is set, or when it has no navigator.
        if (viewModel == null) return;
        com.alrovik.ui.select_tables.SelectTableNavigator navigator = viewModel.getNavigator();
        if (navigator == null) return;
        // Tapping btnConfirm fires mCallback1, which carries source id 2, so case 2 runs
        // btnConfirmClick; an id with no case does nothing.
        switch (sourceId) {
            case 1: navigator.btnCancelClick(); break;
            case 2: navigator.btnConfirmClick(); break;
        }
    }

    /**
     * Starts as all ones; the constructor's invalidateAll resets it to 0x2 before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
