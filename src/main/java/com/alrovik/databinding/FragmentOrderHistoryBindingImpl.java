/*
 * Maps four view ids to slots 0 to 3, finds them with mapBindings and passes them, cast, to the
 * base class. The view model arrives through variable id 28 or its setter and is only stored. With
 * no dirty flags, hasPendingBindings is always false and executeBindings is empty, so no view is
 * set from the model.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrovik.R;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

public class FragmentOrderHistoryBindingImpl extends FragmentOrderHistoryBinding {

    /**
     * Slot numbers must line up with the count of 4 and the cast order in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipeRefreshLayout, 0);
        sViewsWithIds.put(R.id.rvOrders, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
    }

    public FragmentOrderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentOrderHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SwipeRefreshLayout) bindings[0],
                (RecyclerView) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There is no state to mark; the scheduled pass runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 28 is the view model; any other id returns false.
        if (28 == variableId) {
            setOrderHistoryTabsViewModel((OrderHistoryTabsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrderHistoryTabsViewModel(@Nullable OrderHistoryTabsViewModel orderHistoryTabsViewModel) {
        // Stored without notifying property 28 or asking for a rebind.
        mOrderHistoryTabsViewModel = orderHistoryTabsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
