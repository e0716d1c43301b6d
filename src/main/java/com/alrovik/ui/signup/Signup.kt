/*
 * Runs the signup screen: it shows or hides the referral field from stored settings, checks the
 * form, and passes the values to SignupViewModel. Two LiveData streams from the view model drive
 * the rest in a fixed order. A successful signup saves the returned user and then asks for the
 * profile. A successful profile load saves the user again and picks the next screen from the
 * stored restaurant and postcode state.
 */
package com.alrovik.ui.signup

import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.databinding.FragmentSignupBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class Signup : Hilt_Signup<FragmentSignupBinding, SignupViewModel>(), SignupNavigator {

    /**
     * Hilt injects this before setupUI reads it, because a fragment's fields are injected when it
     * attaches.
     */
    @Inject
    override lateinit var myPreferences: MyPreferences

    override fun getBindingVariable(): Int = 45

    override fun getLayoutId(): Int = R.layout.fragment_signup

    private val signupViewModel: SignupViewModel by viewModels()


    /**
     * The navigator is set again on every call, so the view model always points at this fragment
     * instance.
     */
    override fun getViewModel(): SignupViewModel {
        signupViewModel.setNavigator(this)
        return signupViewModel
    }

    override fun setupUI() {
        // When no referral setting is stored, the field keeps whatever visibility the layout gives
        // it; the match ignores case, so "YES" also shows it.
        if (myPreferences.referral != null) {
            if (myPreferences.referral!!.referral_option.equals(
                    "yes", true
                )
            ) viewDataBinding!!.etReferral.visibility = View.VISIBLE
            else viewDataBinding!!.etReferral.visibility = View.GONE
        }

        // The request is sent only when every check in isValidDetails passes.
        viewDataBinding!!.btnSignup.setOnClickListener {
            if (isValidDetails()) {
                executeUserSignUp()
            }
        }
        viewDataBinding!!.ivBackArrow.setOnClickListener {
            onBackPress()
        }
        viewDataBinding!!.tvSignin.setOnClickListener {
            onBackPress()
        }
    }

    private fun executeUserSignUp() {
        if ((if (!Validators.isNullOrEmpty(myPreferences.deviceId())) myPreferences.deviceId() else "") == null) return
        // Only the email is trimmed here; the other fields go as typed. A blank referral or device
        // id is sent as an empty string.
        signupViewModel.executeUserSingUp(
            viewDataBinding!!.etEmail.text.toString().trim(),
            viewDataBinding!!.etPassword.text.toString(),
            viewDataBinding!!.etFirstName.text.toString(),
            viewDataBinding!!.etLastName.text.toString(),
            viewDataBinding!!.etMobile.text.toString(),
            if (!Validators.isNullOrEmpty(viewDataBinding!!.etReferral.text.toString())) viewDataBinding!!.etReferral.text.toString() else "",
            if (!Validators.isNullOrEmpty(myPreferences.deviceId())) myPreferences.deviceId() else ""
        )
    }

    override fun setupObserver() {
        // The fragment itself is the lifecycle owner here, so updates arrive only while it is
        // started. A SUCCESS result leads on to the profile request in fetchProfile.
        signupViewModel.lvUserSignUp.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("Signup successfully", requireActivity())
                    myPreferences.saveLoggedInUserDetails(it.data)
                    fetchProfile()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        })
        // LOADING does nothing here, so no progress dialog shows while the profile loads; ERROR
        // falls to the else branch and shows the message.
        signupViewModel.lvUserProfile.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    myPreferences.saveLoggedInUserDetails(it.data)
                    try {
                        // With a restaurant stored and no postcode chosen or skipped, the user
                        // goes to Postcode. With a restaurant stored otherwise, the user goes
                        // Home. With no restaurant stored, the user goes to Splash.
                        if (myPreferences.currentRestaurantDetail != null) {
                            if (!myPreferences.isPostcodeSkipped && myPreferences.currentPostcode == null) {
                                findNavController().navigate(
                                    SignupDirections.actionSignupToPostcode()
                                )
                            } else {
                                findNavController().navigate(
                                    SignupDirections.actionSignupToHome()
                                )
                            }
                        } else {
                            findNavController().navigate(
                                SignupDirections.actionSignupToSplash()
                            )
                        }
                    } catch (ex: Exception) {

                    }
                }
                else -> showToast(it.message, requireActivity())
            }
        })
    }

    private fun fetchProfile() {
        // Setting the profile tag makes the switchMap behind lvUserProfile ask the repository for
        // the profile.
        signupViewModel.executeGetUSerProfile()
    }

    private fun handleNavigation() {
    }


    fun onBackPress() {
        Log.e("back press clicked", "back click")
        requireActivity().onBackPressed()
    }

    fun onSignupClicked() {
        TODO("Not yet implemented")
    }

    private fun isValidDetails(): Boolean {
        // Errors from an earlier attempt are cleared first, so only the field that fails this time
        // is marked.
        viewDataBinding!!.etFirstName.error = null
        viewDataBinding!!.etLastName.error = null
        viewDataBinding!!.etMobile.error = null
        viewDataBinding!!.etEmail.error = null
        viewDataBinding!!.etPassword.error = null
        viewDataBinding!!.etConfirmPassword.error = null


        // The checks run from top to bottom; the first field that fails gets the error and focus,
        // and no later field is checked.
        if (Validators.isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString().trim())) {
            viewDataBinding!!.etFirstName.error = "Please enter first name"
            viewDataBinding!!.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etLastName.text.toString().trim())) {
            viewDataBinding!!.etLastName.error = "Please enter last name"
            viewDataBinding!!.etLastName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }

        if (!Validators.isEmail(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter valid email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }

        if (Validators.isNullOrEmpty(viewDataBinding!!.etMobile.text.toString().trim())) {
            viewDataBinding!!.etMobile.error = "Please enter mobile number"
            viewDataBinding!!.etMobile.requestFocus()
            return false
        }
        // Length counts the untrimmed text: "12345678" (8) passes, while 7 or 14 characters fail.
        if (viewDataBinding!!.etMobile.text.toString().length < 8 || viewDataBinding!!.etMobile.text.toString().length > 13) {
            viewDataBinding!!.etMobile.error = "Please enter valid mobile number"
            viewDataBinding!!.etMobile.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPassword.text.toString().trim())) {
            viewDataBinding!!.etPassword.error = "Please enter password"
            viewDataBinding!!.etPassword.requestFocus()
            return false
        }
        // Both passwords are trimmed before they are compared, so "abc " matches "abc".
        val password = viewDataBinding!!.etPassword.text.toString().trim()
        if (password != viewDataBinding!!.etConfirmPassword.text.toString().trim()) {
            viewDataBinding!!.etConfirmPassword.error = "Password does not match"
            viewDataBinding!!.etConfirmPassword.requestFocus()
            return false
        }
        return true
    }
}
