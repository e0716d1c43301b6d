/*
 * Declares the views of the phone-or-email verification screen as public final fields and holds
 * the view model that click handling reads. A subclass supplies the views in constructor order and
 * implements setVerifyViewModel. Callers reach the views through the fields and set the model
 * through that setter or through setVariable.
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

/** Binds fragment_verify_phone_email.xml: the views its fragment reads, and the PhoneOrEmailViewModel (variable id 52). */
public abstract class FragmentVerifyPhoneEmailBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnSend;

    @NonNull
    public final EditText etOtp;

    @NonNull
    public final EditText etType;

    @NonNull
    public final LinearLayout llAfterOtpSend;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvResendOtp;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Read by the subclass's click handlers when a tap arrives, so setting a new model takes
     * effect on the next tap without any rebinding.
     */
    @Bindable
    protected PhoneOrEmailViewModel mVerifyViewModel;

    /**
     * localFieldCount is passed straight to ViewDataBinding. The ten views must come in the order
     * listed here, which the subclass matches by array slot.
     */
    protected FragmentVerifyPhoneEmailBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnSend,
            EditText etOtp,
            EditText etType,
            LinearLayout llAfterOtpSend,
            TextView tvInfo,
            TextView tvLabel,
            TextView tvResendOtp,
            TextView tvSkip,
            TextView tvTimer,
            TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.btnSend = btnSend;
        this.etOtp = etOtp;
        this.etType = etType;
        this.llAfterOtpSend = llAfterOtpSend;
        this.tvInfo = tvInfo;
        this.tvLabel = tvLabel;
        this.tvResendOtp = tvResendOtp;
        this.tvSkip = tvSkip;
        this.tvTimer = tvTimer;
        this.tvTitle = tvTitle;
    }

    public abstract void setVerifyViewModel(@Nullable PhoneOrEmailViewModel verifyViewModel);
}
