/*
 * Bottom sheet that sends and checks a one-time code for a customer's phone or email, or runs the
 * forgot-password email flow, depending on the arguments read in setupUI. Button clicks call
 * execute methods on PhoneOrEmailViewModel. The results come back through LiveData observers
 * registered in setupObserver, which toggle the progress dialog, reveal the code-entry sections
 * and start a 30-second countdown that keeps the send button disabled. When the phone field no
 * longer matches customerPhone, sending first updates the profile, and only the profile-update
 * success path then requests the code. A verified code is reported to the activity's fragment
 * manager under "phone_email_verify", while a verified forgot-password code navigates to the
 * change-password screen; both paths then dismiss the sheet.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.ui.phone_email_verify.PhoneOrEmailNavigator
import com.alrovik.ui.phone_email_verify.PhoneOrEmailViewModel
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class PhoneEmailVerificationBottomsheet :
    Hilt_PhoneEmailVerificationBottomsheet<BottomsheetVerifyPhoneEmailBinding, PhoneOrEmailViewModel>(),
    PhoneOrEmailNavigator {
    /**
     * Handed to the base class through getViewModel; every execute call and every LiveData
     * observed below goes through this one instance.
     */
    val verifyViewModel: PhoneOrEmailViewModel by viewModels()
    private var customerId = 0
    private var customerEmail: String? = null
    /**
     * Compared case-insensitively. Any non-empty value other than "email" gets the phone layout,
     * but several checks test for "phone" explicitly, and the update-profile success path rewrites
     * it to "phone".
     */
    private var type: String? = null
    /**
     * Phone number the current code applies to. The phone field's text is compared against it,
     * ignoring case, to detect that the user edited the number.
     */
    private var customerPhone: String? = null
    /**
     * Phone number returned by the last successful profile update; tvResendClick and the
     * update-profile observer copy it into customerPhone.
     */
    private var updatedNumber: String? = null
    private var username: String? = null
    private var first_name: String? = null
    private var last_name: String? = null
    private var fromForgotPassword: Boolean = false
    /**
     * Identifier from the forgot-password response. verifyEmailOtp requires it, so the email code
     * can only be checked after lvForgotPassword has succeeded.
     */
    private var id: String? = null
    /**
     * At most one countdown is kept: startTimer cancels the previous one and onDestroyView cancels
     * the last.
     */
    private var timer: CountDownTimer? = null

    override fun getBindingVariable(): Int {
        return 52
    }

    override fun getLayoutId(): Int {
        return R.layout.bottomsheet_verify_phone_email
    }

    /**
     * Sets the navigator before handing the ViewModel out, so any navigator callback it makes
     * reaches this fragment.
     */
    override fun getViewModel(): PhoneOrEmailViewModel {
        verifyViewModel.navigator = this
        return verifyViewModel
    }

    /**
     * Reads every argument first because updateViews and later requests depend on them; missing
     * string arguments stay null and a missing customer_id reads as 0.
     */
    override fun setupUI() {
        first_name = requireArguments().getString("first_name")
        last_name = requireArguments().getString("last_name")
        username = requireArguments().getString("username")
        customerId = requireArguments().getInt("customer_id")
        customerPhone = requireArguments().getString("customer_phone")
        customerEmail = requireArguments().getString("customer_email")
        type = requireArguments().getString("type")
        fromForgotPassword = requireArguments().getBoolean("fromForgotPassword")
        viewDataBinding!!.tvResendOtp.isEnabled = false

        // Forgot-password mode shows only the email entry block and sends nothing until the user
        // taps send; otherwise updateViews configures the field and may request a code at once.
        if(fromForgotPassword) {
            viewDataBinding!!.tvTitile.text = "Verify Email"
            viewDataBinding!!.llOther.visibility = View.GONE
            viewDataBinding!!.llForgotPassword.visibility = View.VISIBLE
        }else{
            viewDataBinding!!.llOther.visibility = View.VISIBLE
            viewDataBinding!!.llForgotPassword.visibility = View.GONE
            updateViews()

        }

        setListernes()
    }

    private fun setListernes() {

        viewDataBinding!!.btnVerify.setOnClickListener {
            btnVerifyClick()
        }
        viewDataBinding!!.btnSend.setOnClickListener {
            btnSendOtpClick()
        }
        viewDataBinding!!.tvResendOtp.setOnClickListener {
            sendOtp()
        }
        viewDataBinding!!.btnSendEmailOtp.setOnClickListener {
            // Empty input is reported before format so the user sees the more specific message;
            // only a trimmed, valid address reaches the ViewModel.
            if (viewDataBinding!!.etForgotEmail.text.toString().trim().toNonNullString().isEmpty()) {
                viewDataBinding!!.etForgotEmail.error = "Please enter email"
                viewDataBinding!!.etForgotEmail.requestFocus()
            } else if (!Validators.isEmail(viewDataBinding!!.etForgotEmail.text.toString().trim())) {
                viewDataBinding!!.etForgotEmail.error = "Please enter valid email"
                viewDataBinding!!.etForgotEmail.requestFocus()
            } else {
                forgotPasswordSendOtp( viewDataBinding!!.etForgotEmail.text.toString().trim())
            }
        }

        viewDataBinding!!.btnEmailVerify.setOnClickListener {
            // Uses the id stored by the lvForgotPassword success branch; the code text is passed
            // untrimmed.
            verifyEmailOtp( viewDataBinding!!.etEmailOtp.text.toString(), id)
        }
    }

    private fun forgotPasswordSendOtp(email: String) {
        verifyViewModel.executeForgetPassword(email)

    }

    private fun updateViews() {
        // With a null or empty type nothing is configured and no code is sent, so the layout
        // defaults remain.
        if (!Validators.isNullOrEmpty(type)) {
            if (type.equals("email", true)) {
                // Email mode shows the username as the address and locks the field, so the address
                // cannot be edited here.
                viewDataBinding!!.etPhoneNumber.setText(username)
                viewDataBinding!!.tvTitile.text = "Verify Email"
                viewDataBinding!!.tvLabel.text = "Email"
                viewDataBinding!!.etPhoneNumber.hint = "Email"
                viewDataBinding!!.etPhoneNumber.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewDataBinding!!.tvInfo.text = "A verification code will be sent to this email"
                viewDataBinding!!.etPhoneNumber.isEnabled = false
            } else {
                // Caps input at 13 characters, the same upper bound isValid enforces; the lower
                // bound of 8 is only checked on verify.
                val maxLengthofEditText = 13
                viewDataBinding!!.etPhoneNumber.filters =
                    arrayOf<InputFilter>(InputFilter.LengthFilter(maxLengthofEditText))
                viewDataBinding!!.etPhoneNumber.inputType =
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                viewDataBinding!!.tvInfo.text = "A verification code will be sent to this phone number"
                viewDataBinding!!.etPhoneNumber.setText(customerPhone)
                viewDataBinding!!.etPhoneNumber.hint = "Phone number"
                viewDataBinding!!.tvTitile.text = "Verify Phone Number"
                viewDataBinding!!.tvLabel.text = "Phone number"


            }
            // A code is requested as soon as the sheet opens in either mode, so on success the
            // countdown starts without a tap.
            sendOtp()
        }
    }

    /**
     * Takes no arguments, so the field text is not what gets passed here.
     */
    private fun sendOtp() {

        verifyViewModel.executeSendOtp()
    }

    override fun setupObserver() {
        // Result of executeSendOtp. LOADING shows the progress dialog and SUCCESS reveals the code
        // entry and starts the countdown. Any other status dismisses the dialog, shows the message
        // and, if the device is offline, opens NoInternetActivity.
        verifyViewModel.lvSendOtp.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()

                        }
                    }


                    CommonFunctions.hideKeyboard(
                        requireActivity(),
                        viewDataBinding!!.etPhoneNumber
                    )
                    try {
                        showToast("otp send successfully!",requireActivity())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            // Send stays disabled until the countdown's onFinish enables it again.
                            viewDataBinding!!.btnSend.isEnabled = false
                            if (type.equals("phone", true)) {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this phone number"
                            } else {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this email"
                            }

                            // Starts for both phone and email here, unlike the update-profile path
                            // below.
                            startTimer()
                        }
                    }
                }
                else -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    showToast(resource.message, requireActivity())
                    // The offline screen is only considered when the failure carries a message.
                    if (resource.message != null) {
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                            startActivityForResult(intent, 404)
                        }
                    }
                }
            }
        }


        // Result of executeVerifyOtp; no progress dialog is shown for verification.
        verifyViewModel.lvVerifyOtp.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    CommonFunctions.hideKeyboard(
                        requireActivity(),
                        viewDataBinding!!.etPhoneNumber
                    )

                    // type is concatenated without a space, e.g. "phone" gives "phoneVerified!!".
                    showToast(type + "Verified!!", requireActivity())
                    // The listener for "phone_email_verify" on the activity's fragment manager
                    // receives verified=true plus the type, which a profile update may have
                    // switched to "phone".
                    val bundle = Bundle()
                    bundle.putBoolean("verified", true)
                    bundle.putString("type",type)
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "phone_email_verify",
                        bundle
                    )
                    dismiss()
                }
                else -> {
                    showToast(resource.message, requireActivity())
                    // Unlike the other error branches, connectivity is checked even when the
                    // message is null.
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404)
                    }

                }
            }
        }

        // Result of executeUpdateProfile, which btnSendOtpClick triggers when the phone field
        // differs from customerPhone.
        verifyViewModel.lvUpdateProfile.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()

                        }
                    }


                    var otpRequested = false
                    try {
                        val data = resource.data
                        updatedNumber = data!!.phone_number
                        // The field still differs from customerPhone when the update was for a new
                        // number. The response number then becomes the target, and listeners for
                        // the local broadcast "phone_update" are notified.
                        if (!viewDataBinding!!.etPhoneNumber.text.toString()
                                .equals(customerPhone, true)
                        ) {
                            customerPhone = updatedNumber
                            type = "phone"

                            LocalBroadcastManager.getInstance(requireActivity())
                                .sendBroadcast(
                                    Intent("phone_update")
                                )

                            // Requests the code for the new number; otpRequested keeps the block
                            // below from showing the sent state before the code has actually been
                            // sent.
                            sendOtp()
                            otpRequested = true

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }


                    // When sendOtp was called above, the lvSendOtp observer shows the sent state.
                    if (!otpRequested && activity != null) {
                        // Only reached when the field already matched customerPhone; here the
                        // countdown starts only for phone.
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            viewDataBinding!!.btnSend.isEnabled = false
                            if (type.equals("phone", true)) {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this phone number"
                                startTimer()
                            } else {
                                viewDataBinding!!.tvInfo.text =
                                    "A verification code has been sent to this email"
                            }
                        }
                    }


                }
                else -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    showToast(resource.message, requireActivity())
                    if (resource.message != null) {
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                            startActivityForResult(intent, 404)
                        }
                    }
                }
            }
        }

        // Result of executeForgetPassword. LOADING and SUCCESS mirror the other observers, and
        // ERROR hides the email code-entry block again.
        verifyViewModel.lvForgotPassword.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()

                        }
                    }
                    showToast("Please check your email, New password sent to your email!",requireActivity())

                    // Stored for verifyEmailOtp; the email code section becomes visible only after
                    // this assignment.
                    id = it.data!!.id.toString()
                    viewDataBinding!!.llAfterEmailOtpSend.visibility = View.VISIBLE

                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()

                            viewDataBinding!!.llAfterEmailOtpSend.visibility = View.GONE


                        }

                    }
                    showToast(it.message, requireActivity())

                }
                else -> {
                }
            }


        }


        // Result of executeVerifyEmailOtp. Success navigates to change-password with the id from
        // this response, not the stored id.
        verifyViewModel.lvVerifyEmailOtp.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {

                }
                Status.SUCCESS -> {
                    showToast(  "You can now change your password",requireActivity())

                    // Navigation failures are caught and printed, and the sheet is dismissed
                    // either way.
                    try {
                        requireActivity().runOnUiThread {
                            findNavController().navigate(
                                PhoneEmailVerificationBottomsheetDirections.verifyToChangePassword(
                                    resource.data!!.id.toString()
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    dismiss()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(resource.message, requireActivity())
                }
                else -> {
                }
            }
        }
    }

    private fun verifyEmailOtp(otp: String, id: String?) {
       verifyViewModel.executeVerifyEmailOtp(id!!, "email", otp)

    }

    private fun startTimer() {
        timer?.cancel()
        // Runs 30 seconds in total with a tick each second. For example, millisUntilFinished 25400
        // gives seconds 25 and minutes 0, shown as "00:25".
        timer = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                seconds %= 60
                viewDataBinding!!.tvTimer.text = "${String.format("%02d", minutes)}:${
                    String.format(
                        "%02d",
                        seconds
                    )
                }"
                // Disabled again on every tick, so an enable elsewhere, such as in btnVerifyClick,
                // is overridden while the countdown runs.
                viewDataBinding!!.btnSend.isEnabled = false
            }

            override fun onFinish() {
                // Only the send button is enabled when time runs out.
                viewDataBinding!!.btnSend.isEnabled = true
                viewDataBinding!!.tvTimer.text = "00:00"
            }
        }.start()

    }

    override fun onDestroyView() {
        // onTick and onFinish write to the binding, so the countdown is stopped together with the
        // view.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    override fun skipClick() {

    }

    override fun btnVerifyClick() {

        if (isValid()) {
            // Email codes are submitted directly. Phone codes are only submitted while the field
            // still matches the number the code was sent to.
            if (type!!.equals("email", true)) {
                verifyOtp()
            } else {

                // If the field was edited after sending, the code is not submitted; the user is
                // asked to send again and the send button is enabled.
                if (viewDataBinding!!.etPhoneNumber.getText().toString()
                        .equals(customerPhone, true)
                ) {
                    verifyOtp()
                } else {
                    showToast(
                        "It seems you have changed mobile number after otp sent, Please send otp again to verify.",
                        requireActivity()
                    )
                    viewDataBinding!!.btnSend.isEnabled = true
                    CommonFunctions.hideKeyboard(
                        requireActivity(),
                        viewDataBinding!!.etPhoneNumber
                    )
                }
            }

        }
    }

    private fun verifyOtp() {
        // Identifies the customer by customerId and type; the phone field text is not sent with
        // the code.
        verifyViewModel.executeVerifyOtp(customerId.toString(), type.toString(), viewDataBinding!!.etOtp.text.toString())
    }

    /**
     * Clears old errors first, then stops at the first failing field. In phone mode the number
     * must be 8 to 13 characters, so a 7-character number fails and a 13-character one passes; in
     * email mode the field only has to be non-empty.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etPhoneNumber.error = null
        viewDataBinding!!.etOtp.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPhoneNumber.text.toString())) {
            viewDataBinding!!.etPhoneNumber.error = "Please enter phone number"
            viewDataBinding!!.etPhoneNumber.requestFocus()
            return false
        }
        if (type.equals("phone", true)) {
            val length: Int = viewDataBinding!!.etPhoneNumber.text.toString().length
            if (length < 8 || length > 13) {
                viewDataBinding!!.etPhoneNumber.error = "Please enter valid phone number"
                viewDataBinding!!.etPhoneNumber.requestFocus()
                return false
            }

        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etOtp.text.toString())) {
            viewDataBinding!!.etOtp.error = "Please enter verification code"
            viewDataBinding!!.etOtp.requestFocus()
            return false
        }
        return true
    }

    override fun tvResendClick() {
        // If the field was edited, customerPhone takes updatedNumber, which stays null until a
        // profile update has succeeded. The entered code is then cleared so the old one is not
        // reused.
        if (!viewDataBinding!!.etPhoneNumber.text.toString().equals(customerPhone, true)) {
            customerPhone = updatedNumber
        }
        sendOtp()
        viewDataBinding!!.etOtp.setText("")
    }

    override fun btnSendOtpClick() {
        // In phone mode an edited number is first saved through updateProfile, whose success
        // observer then requests the code; any other type sends directly.
        if (type!!.equals("phone", true)) {
            if (viewDataBinding!!.etPhoneNumber.text.toString()
                    .equals(customerPhone, true)
            ) {
                sendOtp()
            } else {
                updateProfile()

            }
        } else {
            sendOtp()
        }
    }

    private fun updateProfile() {

        // Needs the first_name, last_name and username arguments, while the new number is taken
        // from the field.
        verifyViewModel.executeUpdateProfile(
            customerId.toString(),
            first_name!!,
            last_name!!,
            username!!,
            viewDataBinding!!.etPhoneNumber.text.toString(),
            "0"
        )

    }

}
