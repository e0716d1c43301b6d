/*
 * Checks the two password fields locally, then passes the user id and the new password to
 * ProfileEditViewModel.executeChangePassword. It reacts to lvChangePassword as follows: LOADING
 * shows the progress dialog, SUCCESS shows the server's message and pops back, and ERROR shows the
 * error and calls noInternet when CommonFunctions reports no connection. The view model is scoped
 * to this fragment, so its instance is separate from the one ProfileEdit uses.
 */
package com.alrovik.ui.profile

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentChangePasswordBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sets a new password for the user in the "user_id" argument: the logged-in user from My Details,
 * or the user who has just verified a password-reset code. Goes back once the password is set.
 */
@AndroidEntryPoint(BaseFragment::class)
class ChangePassword : Hilt_ChangePassword<FragmentChangePasswordBinding, ProfileEditViewModel>(), ProfileNavigator {

    private val changePasswordViewModel: ProfileEditViewModel by viewModels()

    override fun getViewModel(): ProfileEditViewModel {
        changePasswordViewModel.setNavigator(this)
        return changePasswordViewModel
    }

    override fun getBindingVariable(): Int = 32

    override fun getLayoutId(): Int = R.layout.fragment_change_password

    override fun setupUI() {
        viewDataBinding!!.btnChangePassword.setOnClickListener {
            if (isValid()) {
                changePasswordViewModel.executeChangePassword(
                    requireArguments().getString("user_id").toString(),
                    viewDataBinding!!.etPassword.text.toString()
                )
            }
        }
    }

    private fun isValid(): Boolean {
        val binding = viewDataBinding!!
        // Errors from an earlier attempt are cleared first, so only the field that fails this time
        // shows a message.
        binding.etPassword.error = null
        binding.etConfirmPassword.error = null
        val password = binding.etPassword.text.toString()
        if (Validators.isNullOrEmpty(password)) {
            binding.etPassword.error = "Please enter a new password"
            binding.etPassword.requestFocus()
            return false
        }
        // For example, "abc12" has length 5 and stops here, while "abc123" goes on to the match
        // check.
        if (password.length < 6) {
            binding.etPassword.error = "The password must be at least 6 characters"
            binding.etPassword.requestFocus()
            return false
        }
        // Neither field is trimmed before this comparison, so a trailing space in only one field
        // fails the match.
        if (password != binding.etConfirmPassword.text.toString()) {
            binding.etConfirmPassword.error = "Passwords do not match"
            binding.etConfirmPassword.requestFocus()
            return false
        }
        return true
    }

    override fun setupObserver() {
        changePasswordViewModel.lvChangePassword.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast(response.data?.optString("message"), requireActivity())
                    try {
                        // This call is wrapped because findNavController throws when the fragment
                        // has no NavController, and the exception is only printed.
                        findNavController().popBackStack()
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
