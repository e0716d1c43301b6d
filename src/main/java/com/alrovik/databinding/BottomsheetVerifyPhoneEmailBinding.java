/*
 * Abstract binding for the phone and email verification sheet, holding seventeen views already
 * resolved by a subclass and a bindable PhoneOrEmailViewModel slot. The buttons, text inputs,
 * labels and containers are final fields set once in the constructor. The model is stored in
 * mVerifyViewModel through the abstract setter that a subclass implements.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel;

/** Binds bottomsheet_verify_phone_email.xml: the views its fragment reads, and the PhoneOrEmailViewModel (variable id 52). */
public abstract class BottomsheetVerifyPhoneEmailBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnEmailVerify;

    @NonNull
    public final TextView btnSend;

    @NonNull
    public final TextView btnSendEmailOtp;

    @NonNull
    public final TextView btnVerify;

    @NonNull
    public final EditText etEmailOtp;

    @NonNull
    public final EditText etForgotEmail;

    @NonNull
    public final EditText etOtp;

    @NonNull
    public final EditText etPhoneNumber;

    /**
     * The four LinearLayout fields are containers rather than inputs, so changing their visibility
     * also hides or shows every view inside them.
     */
    @NonNull
    public final LinearLayout llAfterEmailOtpSend;

    @NonNull
    public final LinearLayout llAfterOtpSend;

    @NonNull
    public final LinearLayout llForgotPassword;

    @NonNull
    public final LinearLayout llOther;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvResendOtp;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTitile;

    /**
     * The field and its setter use the verify name rather than the type name, so callers look for
     * setVerifyViewModel, not a setter named after PhoneOrEmailViewModel.
     */
    @Bindable
    protected PhoneOrEmailViewModel mVerifyViewModel;

    /**
     * The view arguments follow the alphabetical order of the field names, and a subclass must
     * pass them in exactly this order, since the types alone cannot catch two swapped TextViews or
     * EditTexts.
     */
    protected BottomsheetVerifyPhoneEmailBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnEmailVerify,
            TextView btnSend,
            TextView btnSendEmailOtp,
            TextView btnVerify,
            EditText etEmailOtp,
            EditText etForgotEmail,
            EditText etOtp,
            EditText etPhoneNumber,
            LinearLayout llAfterEmailOtpSend,
            LinearLayout llAfterOtpSend,
            LinearLayout llForgotPassword,
            LinearLayout llOther,
            TextView tvInfo,
            TextView tvLabel,
            TextView tvResendOtp,
            TextView tvTimer,
            TextView tvTitile) {
        super(bindingComponent, root, localFieldCount);
        this.btnEmailVerify = btnEmailVerify;
        this.btnSend = btnSend;
        this.btnSendEmailOtp = btnSendEmailOtp;
        this.btnVerify = btnVerify;
        this.etEmailOtp = etEmailOtp;
        this.etForgotEmail = etForgotEmail;
        this.etOtp = etOtp;
        this.etPhoneNumber = etPhoneNumber;
        this.llAfterEmailOtpSend = llAfterEmailOtpSend;
        this.llAfterOtpSend = llAfterOtpSend;
        this.llForgotPassword = llForgotPassword;
        this.llOther = llOther;
        this.tvInfo = tvInfo;
        this.tvLabel = tvLabel;
        this.tvResendOtp = tvResendOtp;
        this.tvTimer = tvTimer;
        this.tvTitile = tvTitile;
    }

    /**
     * The subclass implements this by storing the given model; null is allowed.
     */
    public abstract void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel);
}
