/*
 * Fills the fields of FragmentProfileEditBinding from the inflated layout and accepts the profile
 * edit view model under variable id 32. mapBindings places the six mapped views into an array by
 * slot, and the private constructor casts them in that order. executeBindings is empty, so the
 * model never changes a view. Text typed into the inputs is not read back here, since the class
 * has no two-way binding or listener.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alrovik.ui.profile.ProfileEditViewModel;

public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding {

    /**
     * Slots 0 to 5 must stay aligned with the casts in the private constructor and with the array
     * size 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etFirstName, 0);
        sViewsWithIds.put(R.id.etLastName, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.btnSave, 4);
        sViewsWithIds.put(R.id.tvChangePassword, 5);
    }

    public FragmentProfileEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentProfileEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[0],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (Button) bindings[4],
                (TextView) bindings[5]);
        // The root is tagged before invalidateAll so the binding can be found from its view.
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
        // Id 32 selects the edit view model; a non-null value of another type with this id fails
        // the cast with ClassCastException.
        if (32 == variableId) {
            setProfileEditViewModel((ProfileEditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProfileEditViewModel(@Nullable ProfileEditViewModel profileEditViewModel) {
        // Only the field changes; no rebind is needed since no view reads the model.
        mProfileEditViewModel = profileEditViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
