/*
 * Pulls five views from the address dialog's tree by id and passes four of them to the base class
 * as typed fields. It keeps the fifth only as a click source. The view model is read when the
 * click happens rather than bound in advance, so it can be set before or after construction.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import com.alrovik.R;
import com.alrovik.ui.address_dialog.AddressViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Finds the views by id, and routes each clickable view to the view model's navigator at click
 * time: tvClose -> cancelClick().
 */
public class DialogAddressBindingImpl extends DialogAddressBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.appBarLayout, 0);
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        // tvClose takes slot 4 but has no field in the base class; its only use is the click
        // listener set in the constructor.
        sViewsWithIds.put(R.id.tvClose, 4);
    }

    public DialogAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size and must match the number of ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppBarLayout) bindings[0],
                (TabLayout) bindings[1],
                (TextView) bindings[2],
                (ViewPager) bindings[3]);
        ((View) bindings[4]).setOnClickListener(v -> {
            // Both the view model and its navigator are checked for null at click time, so a click
            // before setAddressViewModel, or with no navigator attached, does nothing.
            if (mAddressViewModel != null && mAddressViewModel.getNavigator() != null) mAddressViewModel.getNavigator().cancelClick();
        });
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
        // Accepts only variable id 6; for a value of any other type the cast throws
        // ClassCastException.
        if (6 == variableId) {
            setAddressViewModel((AddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddressViewModel(@Nullable AddressViewModel addressViewModel) {
        // Only stores the reference. The close listener reads this field on each click, so no
        // rebind is needed for the new view model to take effect.
        mAddressViewModel = addressViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
