/*
 * Builds the add-address binding from an inflated root. The static id table gives each view id a
 * slot, mapBindings fills a ten-slot array from the view tree, and the private constructor casts
 * the slots into the base fields and attaches three click listeners. Each listener looks up the
 * view model only when a tap happens, so the model may be set before or after construction. No
 * data flows from the model into the views, because executeBindings has no body.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.R;
import com.alrovik.ui.address_dialog.NewAddressViewModel;

/**
 * Finds the views by id, and routes each clickable view to the view model's navigator at click
 * time: tvFindAddress -> btnsearchPostcode(), tvCancel -> cancelClick(), tvConfirm -> confirmClick().
 */
public class FragmentAddnewAddressBindingImpl extends FragmentAddnewAddressBinding {

    /**
     * Each value is an index into the bindings array, and each cast in the private constructor
     * reads the slot given here, so a renumbered entry must be matched there. Slots 7 to 9 are
     * used only as click sources and get no field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etAddress, 0);
        sViewsWithIds.put(R.id.etFlatNo, 1);
        sViewsWithIds.put(R.id.etPostcode, 2);
        sViewsWithIds.put(R.id.rbHome, 3);
        sViewsWithIds.put(R.id.rbOther, 4);
        sViewsWithIds.put(R.id.rbWork, 5);
        sViewsWithIds.put(R.id.rgAddressTitle, 6);
        sViewsWithIds.put(R.id.tvFindAddress, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
        sViewsWithIds.put(R.id.tvConfirm, 9);
    }

    public FragmentAddnewAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the array length and must exceed the highest slot in sViewsWithIds, which is
        // 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentAddnewAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[0],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (RadioButton) bindings[3],
                (RadioButton) bindings[4],
                (RadioButton) bindings[5],
                (RadioGroup) bindings[6]);
        ((View) bindings[7]).setOnClickListener(v -> {
            // Both null checks matter. With no model set, or with a model whose navigator is still
            // null, a tap on tvFindAddress does nothing instead of throwing.
            if (mNewAddressViewModel != null && mNewAddressViewModel.getNavigator() != null) mNewAddressViewModel.getNavigator().btnsearchPostcode();
        });
        ((View) bindings[8]).setOnClickListener(v -> {
            if (mNewAddressViewModel != null && mNewAddressViewModel.getNavigator() != null) mNewAddressViewModel.getNavigator().cancelClick();
        });
        ((View) bindings[9]).setOnClickListener(v -> {
            if (mNewAddressViewModel != null && mNewAddressViewModel.getNavigator() != null) mNewAddressViewModel.getNavigator().confirmClick();
        });
        // Tags the root so that DataBindingUtil.getBinding(root) can later return this binding.
        setRootTag(root);
        // requestRebind schedules a binding pass, which ends in the empty executeBindings below,
        // so no view changes.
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
        // Only id 3 is accepted, and any other id returns false. An object of another type passed
        // under id 3 fails the cast with ClassCastException, while null is stored as is.
        if (3 == variableId) {
            setNewAddressViewModel((NewAddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNewAddressViewModel(@Nullable NewAddressViewModel newAddressViewModel) {
        mNewAddressViewModel = newAddressViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, since a local field count of 0 is passed to super, so
        // every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
