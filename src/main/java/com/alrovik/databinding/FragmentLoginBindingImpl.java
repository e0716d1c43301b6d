/*
 * Builds the login binding from ten views found by id. Six go to the base class as public fields,
 * and four text views stay private here. The constructor attaches a click listener to six of the
 * views, each forwarding the tap to one navigator method. The LoginViewModel arrives under
 * variable id 24 and is only stored; executeBindings is empty, so the model never pushes values
 * into the views.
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
import com.alrovik.ui.login.LoginNavigator;
import com.alrovik.ui.login.LoginViewModel;
import com.facebook.login.widget.LoginButton;

/** Taps on the clickable views call the view model's navigator, read at tap time; a null model or navigator drops the tap. */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    /**
     * Slots 0 to 5 match the base constructor's parameters, and slots 6 to 9 are the views only
     * this class keeps. For example, R.id.tvSignUp maps to slot 9 and ends up in the private
     * tvSignUp field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnFacebook, 0);
        sViewsWithIds.put(R.id.etEmail, 1);
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.fbButton, 3);
        sViewsWithIds.put(R.id.gplusButton, 4);
        sViewsWithIds.put(R.id.tvOr, 5);
        sViewsWithIds.put(R.id.tvSkip, 6);
        sViewsWithIds.put(R.id.btnSignIn, 7);
        sViewsWithIds.put(R.id.tvForgotPassword, 8);
        sViewsWithIds.put(R.id.tvSignUp, 9);
    }

    /**
     * btnSignIn is a TextView despite its prefix. These four private fields are used only to
     * attach click listeners.
     */
    @NonNull
    private final TextView tvSkip;

    @NonNull
    private final TextView btnSignIn;

    @NonNull
    private final TextView tvForgotPassword;

    @NonNull
    private final TextView tvSignUp;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten must exceed the highest slot, 9, or mapBindings would have no place for the last
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LoginButton) bindings[0],
                (EditText) bindings[1],
                (EditText) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (TextView) bindings[5]);
        this.tvSkip = (TextView) bindings[6];
        this.btnSignIn = (TextView) bindings[7];
        this.tvForgotPassword = (TextView) bindings[8];
        this.tvSignUp = (TextView) bindings[9];
        // Each listener calls navigator() when tapped rather than capturing it now, so a model set
        // after construction is the one that receives the tap. Every view used here must exist in
        // the layout, because a missing id leaves its slot null and this call would throw.
        this.tvSkip.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onSkipTextClicked();
        });
        this.btnSignIn.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onSignInClicked();
        });
        this.tvForgotPassword.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onForgotPasswordClick();
        });
        this.tvSignUp.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onSignUpClicked();
        });
        // fbButton and gplusButton are inherited fields already assigned by the super call, so
        // they can be used here. btnFacebook gets no listener from this class.
        this.fbButton.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onFbButtonClicked();
        });
        this.gplusButton.setOnClickListener(v -> {
            LoginNavigator navigator = navigator();
            if (navigator != null) navigator.onGoogleButtonClicked();
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Copies the field to a local first, so the null check and the getNavigator call see the same
     * object. Returns null when no model is set, and passes through a null navigator as well.
     */
    @Nullable
    private LoginNavigator navigator() {
        LoginViewModel viewModel = mLoginViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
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
        if (24 == variableId) {
            setLoginViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoginViewModel(@Nullable LoginViewModel loginViewModel) {
        mLoginViewModel = loginViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
