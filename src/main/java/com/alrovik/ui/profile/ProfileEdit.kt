/*
 * Fills four EditTexts from the stored UserDetails in setupUI, checks them on save, and sends the
 * trimmed values with the stored user id to ProfileEditViewModel.executeUpdateProfile. The
 * observer shows progress on LOADING and saves the returned user before navigating on SUCCESS. On
 * ERROR it shows the message and checks the connection. The loggedInUser snapshot from setupUI
 * supplies the id for both the update and the change-password link.
 */
package com.alrovik.ui.profile

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentProfileEditBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * "My Details": the user's name, e-mail and phone number, saved together, and the way to change
 * the password. Opened with fromAuth true right after a login or signup that left the name
 * empty; then a save goes on to home instead of back.
 */
@AndroidEntryPoint(BaseFragment::class)
class ProfileEdit : Hilt_ProfileEdit<FragmentProfileEditBinding, ProfileEditViewModel>(), ProfileNavigator {

    private val profileEditViewModel: ProfileEditViewModel by viewModels()
    /**
     * Stays null when no user is stored. In that case the fields stay empty and every id sent
     * becomes the text "null".
     */
    private var loggedInUser: UserDetails? = null

    override fun getViewModel(): ProfileEditViewModel {
        profileEditViewModel.setNavigator(this)
        return profileEditViewModel
    }

    override fun getBindingVariable(): Int = 32

    override fun getLayoutId(): Int = R.layout.fragment_profile_edit

    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        loggedInUser?.let {
            viewDataBinding!!.etFirstName.setText(it.first_name)
            viewDataBinding!!.etLastName.setText(it.last_name)
            // The e-mail field shows the stored username.
            viewDataBinding!!.etEmail.setText(it.username)
            viewDataBinding!!.etPhone.setText(it.phone_number)
        }
        viewDataBinding!!.btnSave.setOnClickListener {
            if (isValid()) updateProfile()
        }
        viewDataBinding!!.tvChangePassword.setOnClickListener {
            try {
                // The id is passed as a string, taken from the snapshot and not from the form.
                findNavController().navigate(
                    ProfileEditDirections.actionProfileEditToChangePassword(loggedInUser?.id.toString())
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** Clears earlier errors, then stops at the first empty or malformed field. */
    private fun isValid(): Boolean {
        val binding = viewDataBinding!!
        listOf(binding.etFirstName, binding.etLastName, binding.etEmail, binding.etPhone).forEach { it.error = null }
        // Names are trimmed before the empty check, so a field holding only spaces counts as
        // empty.
        if (Validators.isNullOrEmpty(binding.etFirstName.text.toString().trim())) {
            binding.etFirstName.error = "Please enter your first name"
            binding.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(binding.etLastName.text.toString().trim())) {
            binding.etLastName.error = "Please enter your last name"
            binding.etLastName.requestFocus()
            return false
        }
        // E-mail has no separate empty check; Validators.isEmail alone decides whether it passes.
        if (!Validators.isEmail(binding.etEmail.text.toString().trim())) {
            binding.etEmail.error = "Please enter a valid email address"
            binding.etEmail.requestFocus()
            return false
        }
        // The phone number is checked only for presence, with no check on its format or length.
        if (Validators.isNullOrEmpty(binding.etPhone.text.toString().trim())) {
            binding.etPhone.error = "Please enter your phone number"
            binding.etPhone.requestFocus()
            return false
        }
        return true
    }

    private fun updateProfile() {
        val binding = viewDataBinding!!
        // Sends the same trimmed values that passed isValid.
        profileEditViewModel.executeUpdateProfile(
            loggedInUser?.id.toString(),
            binding.etFirstName.text.toString().trim(),
            binding.etLastName.text.toString().trim(),
            binding.etEmail.text.toString().trim(),
            binding.etPhone.text.toString().trim()
        )
    }

    override fun setupObserver() {
        profileEditViewModel.lvUpdateProfile.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The returned user replaces the stored one before navigation, so the stored
                    // details already match the server's answer.
                    myPreferences.saveLoggedInUserDetails(response.data)
                    showToast("Profile updated successfully", requireActivity())
                    try {
                        // Only an explicit true goes home, and missing arguments or false both pop
                        // back. For example, opened from the login action with fromAuth=true, a
                        // save leads to home.
                        if (arguments?.getBoolean("fromAuth") == true) {
                            findNavController().navigate(ProfileEditDirections.actionProfileEditToHome())
                        } else {
                            findNavController().popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(response.message, requireActivity())
                    if (!CommonFunctions.isConnected(activity)) noInternet(activity)
                }
            }
        }
    }
}
