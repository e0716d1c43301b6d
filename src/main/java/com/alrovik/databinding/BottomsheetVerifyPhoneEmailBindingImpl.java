/*
 * Connects the verify-phone-or-email bottom sheet layout to its view objects and to a
 * PhoneOrEmailViewModel. The public constructor collects the seventeen views found by id in the
 * inflated tree into an array. The private constructor casts each slot to its widget type and
 * hands them all to the base binding. No view is driven by data: the view model setter only stores
 * the reference, and the rebind pass does nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.R;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel;

public class BottomsheetVerifyPhoneEmailBindingImpl extends BottomsheetVerifyPhoneEmailBinding {

    /**
     * Maps each layout view id to its slot in the bindings array. Slots 0 to 16 match the order of
     * the casts passed to the base constructor, so reordering one side means reordering the other.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnEmailVerify, 0);
        sViewsWithIds.put(R.id.btnSend, 1);
        sViewsWithIds.put(R.id.btnSendEmailOtp, 2);
        sViewsWithIds.put(R.id.btnVerify, 3);
        sViewsWithIds.put(R.id.etEmailOtp, 4);
        sViewsWithIds.put(R.id.etForgotEmail, 5);
        sViewsWithIds.put(R.id.etOtp, 6);
        sViewsWithIds.put(R.id.etPhoneNumber, 7);
        sViewsWithIds.put(R.id.llAfterEmailOtpSend, 8);
        sViewsWithIds.put(R.id.llAfterOtpSend, 9);
        sViewsWithIds.put(R.id.llForgotPassword, 10);
        sViewsWithIds.put(R.id.llOther, 11);
        sViewsWithIds.put(R.id.tvInfo, 12);
        sViewsWithIds.put(R.id.tvLabel, 13);
        sViewsWithIds.put(R.id.tvResendOtp, 14);
        sViewsWithIds.put(R.id.tvTimer, 15);
        sViewsWithIds.put(R.id.tvTitile, 16);
    }

    public BottomsheetVerifyPhoneEmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size and must equal the number of ids mapped above; a view the layout
        // lacks leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private BottomsheetVerifyPhoneEmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local fields are observed, which fits onFieldChange always returning
        // false.
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (EditText) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; there are no dirty flags to set, so hasPendingBindings stays
        // false.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 52 is accepted; any other id returns false so the caller learns the
        // layout has no such variable. A value of the wrong type throws ClassCastException at the
        // cast.
        if (52 == variableId) {
            setVerifyViewModel((PhoneOrEmailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel) {
        // Stores the reference only: no change notification follows and no rebind is requested, so
        // nothing in the views changes when it is set.
        mVerifyViewModel = verifyViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
