/*
 * Builds the referral history binding from an inflated root: mapBindings walks the tree and places
 * each view whose id is listed in sViewsWithIds into its paired slot, and the private constructor
 * casts those slots for the base class. A bound view model is only stored; no expression links it
 * to the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrovik.ui.rewards.RewardsViewModel;

public class FragmentReferralHistoryBindingImpl extends FragmentReferralHistoryBinding {

    /**
     * Maps each view id to its slot in the array mapBindings returns; the indices must match the
     * casts in the private constructor, or the casts fail or pick the wrong view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 0);
        sViewsWithIds.put(R.id.rvReferHistory, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
    }

    public FragmentReferralHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentReferralHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SwipeRefreshLayout) bindings[0],
                (RecyclerView) bindings[1],
                (LinearLayout) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 34 is handled; a non-null value of another type throws ClassCastException at the
        // cast, and every other id returns false.
        if (34 == variableId) {
            setRefHistoryViewModel((RewardsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRefHistoryViewModel(@Nullable RewardsViewModel refHistoryViewModel) {
        mRefHistoryViewModel = refHistoryViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
