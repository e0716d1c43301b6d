/*
 * Creates the signup binding from an inflated root. mapBindings collects the ten id-tagged views
 * into a ten-slot array, and the private constructor passes them to the parent in slot order.
 * Setting the model only stores it and requests no rebind, and executeBindings is empty, so the
 * form is neither filled from the model nor read into it here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.R;
import com.alrovik.ui.signup.SignupViewModel;

public class FragmentSignupBindingImpl extends FragmentSignupBinding {

    /**
     * Slot numbers follow the parent's parameter order. For example, etEmail maps to slot 2, which
     * is cast to EditText and passed as the third view argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnSignup, 0);
        sViewsWithIds.put(R.id.etConfirmPassword, 1);
        sViewsWithIds.put(R.id.etEmail, 2);
        sViewsWithIds.put(R.id.etFirstName, 3);
        sViewsWithIds.put(R.id.etLastName, 4);
        sViewsWithIds.put(R.id.etMobile, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(R.id.etReferral, 7);
        sViewsWithIds.put(R.id.ivBackArrow, 8);
        sViewsWithIds.put(R.id.tvSignin, 9);
    }

    public FragmentSignupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 sizes the array to the ten ids above; null means there are no included layouts for
        // mapBindings to resolve.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentSignupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (ImageView) bindings[8],
                (TextView) bindings[9]);
        setRootTag(root);
        // invalidateAll only schedules a rebind; with executeBindings empty, that pass writes
        // nothing.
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
        // 45 is the only id taken here; any other id returns false.
        if (45 == variableId) {
            setSignupViewModel((SignupViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSignupViewModel(@Nullable SignupViewModel signupViewModel) {
        mSignupViewModel = signupViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
