/*
 * Finds three views through sViewsWithIds and a three-slot mapBindings array, then passes them to
 * the base class. Setting the view model, by variable id 19 or directly, sets bit 0x1, notifies
 * property 19 and requests a rebind. executeBindings only clears the flags and touches no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.multiple_free_item.MultipleFreeItemsViewModel;

public class FragmentMultipleOffersBindingImpl extends FragmentMultipleOffersBinding {

    /**
     * Ids map to slots 0 to 2, matching the count of 3 and the cast order in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnConfirm, 0);
        sViewsWithIds.put(R.id.rvOffers, 1);
        sViewsWithIds.put(R.id.tvSubtitle, 2);
    }

    public FragmentMultipleOffersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentMultipleOffersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (android.widget.TextView) bindings[2]
                );
        setRootTag(root);
        // Leaves the flags at 0x2 in place of the all-ones initial value, so one bind pass is
        // pending.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 19 is accepted; any other id returns false.
        if (19 == variableId) {
            setMultipleFreeItemsViewModel((MultipleFreeItemsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMultipleFreeItemsViewModel(@Nullable MultipleFreeItemsViewModel multipleFreeItemsViewModel) {
        this.mMultipleFreeItemsViewModel = multipleFreeItemsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the lock makes hasPendingBindings false until the next setter call or
        // invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
