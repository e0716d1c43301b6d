/*
 * Connects the four mapped views of the recent orders layout to FragmentRecentOrdersBinding and
 * keeps the recent orders view model given under variable id 33. mapBindings fills a four-slot
 * array by id, and the private constructor casts each slot in order. It then tags the root and
 * requests a rebind, which does nothing because executeBindings is empty.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.recent_orders.RecentOrdersViewModel;

public class FragmentRecentOrdersBindingImpl extends FragmentRecentOrdersBinding {

    /**
     * Slot numbers here must match the casts in the private constructor; for example, lodingView
     * at 3 is cast to LottieAnimationView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etSearch, 0);
        sViewsWithIds.put(R.id.tvRecentOrders, 1);
        sViewsWithIds.put(R.id.rvRecentOrders, 2);
        sViewsWithIds.put(R.id.lodingView, 3);
    }

    public FragmentRecentOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentRecentOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[0],
                (TextView) bindings[1],
                (RecyclerView) bindings[2],
                (LottieAnimationView) bindings[3]);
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
        // 33 selects the recent orders view model; other ids return false without changing state.
        if (33 == variableId) {
            setRecentOrdersViewModel((RecentOrdersViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRecentOrdersViewModel(@Nullable RecentOrdersViewModel recentOrdersViewModel) {
        // No rebind follows, since no view reads the model.
        mRecentOrdersViewModel = recentOrdersViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
