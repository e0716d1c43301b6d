/*
 * Builds the reservation history binding from an inflated root: mapBindings collects the three
 * listed views into slots, and the private constructor wraps slot 0 in the toolbar layout's
 * binding, casts the other two, then tags the root and schedules a pass. The stored view model
 * drives no view updates.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.alrovik.R;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;
import com.google.android.material.tabs.TabLayout;

public class FragmentReservationHistoryBindingImpl extends FragmentReservationHistoryBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 0);
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.vpReservations, 2);
    }

    public FragmentReservationHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentReservationHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 holds the include's root view, so it is bound into its own binding object;
        // mapBindings gets null for includes, so the include is found only through its listed id.
        super(bindingComponent, root, 0, LayoutToolbarBinding.bind((View) bindings[0]),
                (TabLayout) bindings[1], (ViewPager) bindings[2]);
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
        // Any id but 35 returns false; a non-null value of the wrong type throws
        // ClassCastException.
        if (35 == variableId) {
            setReservationHistoryViewModel((ReservationHistoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setReservationHistoryViewModel(@Nullable ReservationHistoryViewModel viewModel) {
        mReservationHistoryViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
