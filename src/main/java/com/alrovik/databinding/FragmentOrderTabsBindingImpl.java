/*
 * Fills the view fields of FragmentOrderTabsBinding from the inflated layout and stores the order
 * history tabs view model when given variable id 28. mapBindings collects the five mapped views
 * into an array, which the private constructor casts slot by slot. No listener is attached and
 * executeBindings is empty, so setting the view model changes nothing on screen.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ProgressBar;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.alrovik.R;
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel;

public class FragmentOrderTabsBindingImpl extends FragmentOrderTabsBinding {

    /**
     * Slot numbers 0 to 4 line up with the casts in the private constructor and with the array
     * size 5 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 0);
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
        sViewsWithIds.put(R.id.pbLoading, 3);
        sViewsWithIds.put(R.id.lodingView, 4);
    }

    public FragmentOrderTabsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentOrderTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The view at slot 0 must be the root of the included toolbar layout, since
        // LayoutToolbarBinding.bind expects that layout.
        super(bindingComponent, root, 0,
                LayoutToolbarBinding.bind((View) bindings[0]),
                (TabLayout) bindings[1],
                (ViewPager) bindings[2],
                (ProgressBar) bindings[3],
                (LottieAnimationView) bindings[4]);
        // Tags the root with this binding so it can be found from the view before the rebind is
        // requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, as no expression in this layout is bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 28 is this layout's view model variable; other ids return false and leave the field
        // unchanged.
        if (28 == variableId) {
            setOrderHistoryTabsViewModel((OrderHistoryTabsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOrderHistoryTabsViewModel(@Nullable OrderHistoryTabsViewModel orderHistoryTabsViewModel) {
        // No rebind is requested because nothing in executeBindings reads the model.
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
