/*
 * Carries typed references to the login form's inputs and social sign-in views, fixed at
 * construction. It also keeps a LoginViewModel slot that is written only through the abstract
 * setter.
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
import com.alrovik.ui.login.LoginViewModel;
import com.facebook.login.widget.LoginButton;

/** Binds fragment_login.xml: the views its fragment reads, and the LoginViewModel (variable id 24). */
public abstract class FragmentLoginBinding extends ViewDataBinding {
    /**
     * btnFacebook is a LoginButton from the Facebook SDK. It is a separate field from fbButton,
     * which is a plain LinearLayout.
     */
    @NonNull
    public final LoginButton btnFacebook;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPassword;

    @NonNull
    public final LinearLayout fbButton;

    @NonNull
    public final LinearLayout gplusButton;

    @NonNull
    public final TextView tvOr;

    /**
     * There is no getter here. Subclasses read this field directly, as FragmentLoginBindingImpl
     * does when it resolves the navigator.
     */
    @Bindable
    protected LoginViewModel mLoginViewModel;

    /**
     * Views must be passed in field order. The two EditText and the two LinearLayout parameters
     * can be swapped without a compile error.
     */
    protected FragmentLoginBinding(Object bindingComponent, View root, int localFieldCount,
            LoginButton btnFacebook,
            EditText etEmail,
            EditText etPassword,
            LinearLayout fbButton,
            LinearLayout gplusButton,
            TextView tvOr) {
        super(bindingComponent, root, localFieldCount);
        this.btnFacebook = btnFacebook;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.fbButton = fbButton;
        this.gplusButton = gplusButton;
        this.tvOr = tvOr;
    }

    public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);
}
