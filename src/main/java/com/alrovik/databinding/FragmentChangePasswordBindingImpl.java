/*
 * Builds the change-password binding from an inflated root. mapBindings collects the three views
 * with ids into an array, the private constructor casts them into the base fields, and setVariable
 * routes variable id 32 to a setter that only stores the model. No view is written from that
 * model, because executeBindings is empty.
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
import com.alrovik.ui.profile.ProfileEditViewModel;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot indexes must match the casts in the private constructor: slots 0 and 1 become
        // EditTexts and slot 2 a Button, so swapping an index makes a cast throw
        // ClassCastException.
        sViewsWithIds.put(R.id.etPassword, 0);
        sViewsWithIds.put(R.id.etConfirmPassword, 1);
        sViewsWithIds.put(R.id.btnChangePassword, 2);
    }

    public FragmentChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size for slots 0 to 2; an id listed here but not found under root leaves
        // its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (EditText) bindings[0],
                (EditText) bindings[1],
                (Button) bindings[2]);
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
        if (32 == variableId) {
            setProfileEditViewModel((ProfileEditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProfileEditViewModel(@Nullable ProfileEditViewModel profileEditViewModel) {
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
