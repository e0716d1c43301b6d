/*
 * Holds final handles to the signup form's ten views and the model field that the subclass fills.
 * They are one text-based button, seven edit fields, a back-arrow image and a sign-in text. The
 * views are fixed once the constructor has run; only the model can change afterwards.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.signup.SignupViewModel;

/** Binds fragment_signup.xml: the views its fragment reads, and the SignupViewModel (variable id 45). */
public abstract class FragmentSignupBinding extends ViewDataBinding {
    /**
     * Typed as TextView, not Button, so it behaves as a button only through a click listener
     * attached to it.
     */
    @NonNull
    public final TextView btnSignup;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etFirstName;

    @NonNull
    public final EditText etLastName;

    @NonNull
    public final EditText etMobile;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etReferral;

    @NonNull
    public final ImageView ivBackArrow;

    @NonNull
    public final TextView tvSignin;

    @Bindable
    protected SignupViewModel mSignupViewModel;

    /**
     * Parameter order is the contract with the subclass: its cast of array slot n becomes the nth
     * view argument. Reordering the seven EditText parameters would still compile but would bind
     * fields to the wrong views.
     */
    protected FragmentSignupBinding(Object bindingComponent, View root, int localFieldCount,
            TextView btnSignup,
            EditText etConfirmPassword,
            EditText etEmail,
            EditText etFirstName,
            EditText etLastName,
            EditText etMobile,
            EditText etPassword,
            EditText etReferral,
            ImageView ivBackArrow,
            TextView tvSignin) {
        super(bindingComponent, root, localFieldCount);
        this.btnSignup = btnSignup;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etMobile = etMobile;
        this.etPassword = etPassword;
        this.etReferral = etReferral;
        this.ivBackArrow = ivBackArrow;
        this.tvSignin = tvSignin;
    }

    public abstract void setSignupViewModel(@Nullable SignupViewModel signupViewModel);
}
