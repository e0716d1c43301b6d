/*
 * Builds the reservation list page binding from an inflated root: mapBindings gathers four listed
 * views into slots 0 to 3, and the private constructor casts each to its widget type, tags the
 * root and schedules a pass. Setting the view model only stores it, and executeBindings does
 * nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrovik.R;
import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;

public class FragmentReservationsBindingImpl extends FragmentReservationsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.llNoData, 0);
        sViewsWithIds.put(R.id.rvReservations, 1);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
    }

    public FragmentReservationsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the array mapBindings returns; it has to exceed every slot index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentReservationsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RecyclerView) bindings[1],
                (SwipeRefreshLayout) bindings[2], (TextView) bindings[3]);
        // Tags the root with this binding so the binding can later be looked up from the view.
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
        // Any other id returns false; a non-null value that is not a ReservationHistoryViewModel
        // throws ClassCastException.
        if (36 == variableId) {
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
