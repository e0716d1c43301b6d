/*
 * Holds the change-password layout's two EditTexts and its Button as final fields, plus a
 * ProfileEditViewModel reference. FragmentChangePasswordBindingImpl supplies the views through the
 * constructor and stores the model through setProfileEditViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.EditText;
import com.alrovik.ui.profile.ProfileEditViewModel;

/** Binds fragment_change_password and the ProfileEditViewModel (variable id 32). */
public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPassword;

    @NonNull
    public final EditText etConfirmPassword;

    @NonNull
    public final Button btnChangePassword;

    /**
     * Protected so the Impl's setter can assign it; no code in this class reads it.
     */
    @Bindable
    protected ProfileEditViewModel mProfileEditViewModel;

    /**
     * Parameter order is what the Impl relies on: it passes bindings[0], [1] and [2] positionally,
     * so reordering these parameters silently swaps the password fields.
     */
    protected FragmentChangePasswordBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etPassword,
            EditText etConfirmPassword,
            Button btnChangePassword) {
        super(bindingComponent, root, localFieldCount);
        this.etPassword = etPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.btnChangePassword = btnChangePassword;
    }

    public abstract void setProfileEditViewModel(@Nullable ProfileEditViewModel profileEditViewModel);
}
