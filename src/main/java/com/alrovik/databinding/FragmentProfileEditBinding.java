/*
 * Base type for the profile edit screen binding. It holds the four text inputs, the save button
 * and the change-password text as public final fields, and the edit view model in a protected
 * field. FragmentProfileEditBindingImpl fills the fields from the layout and implements the
 * setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alrovik.ui.profile.ProfileEditViewModel;

/** Binds fragment_profile_edit and the ProfileEditViewModel (variable id 32). */
public abstract class FragmentProfileEditBinding extends ViewDataBinding {
    @NonNull
    public final EditText etFirstName;

    @NonNull
    public final EditText etLastName;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etPhone;

    /**
     * The implementation attaches no listener here or to tvChangePassword.
     */
    @NonNull
    public final Button btnSave;

    @NonNull
    public final TextView tvChangePassword;

    /**
     * Assigned by setProfileEditViewModel; nothing in this binding reads it back.
     */
    @Bindable
    protected ProfileEditViewModel mProfileEditViewModel;

    /**
     * Views are taken in the same order the implementation casts them from slots 0 to 5.
     */
    protected FragmentProfileEditBinding(Object bindingComponent, View root, int localFieldCount,
            EditText etFirstName,
            EditText etLastName,
            EditText etEmail,
            EditText etPhone,
            Button btnSave,
            TextView tvChangePassword) {
        super(bindingComponent, root, localFieldCount);
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.btnSave = btnSave;
        this.tvChangePassword = tvChangePassword;
    }

    public abstract void setProfileEditViewModel(@Nullable ProfileEditViewModel profileEditViewModel);
}
