/*
 * Verifies a customer's phone number or email with a one-time code. setupUI reads the mode and
 * customer data from the fragment arguments, fills the form and at once asks the view model to
 * send a code. Three LiveData observers then drive the screen: lvSendOtp shows the sent state and,
 * for phone, a 30-second countdown; lvUpdateProfile saves an edited phone number and then requests
 * a new code; lvVerifyOtp leaves the screen once the code is accepted. The fields type and
 * customerPhone are changed by the profile observer and read by the click handlers, which keeps a
 * code from being verified against a number it was not sent to.
 */
package com.alrovik.ui.phone_email_verify

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PhoneOrEmailNavigator, so the click callbacks further down are its overrides;
 * getViewModel registers this fragment as the view model's navigator.
 */
@AndroidEntryPoint(BaseFragment::class)
class PhoneOrEmailVerification
    : Hilt_PhoneOrEmailVerification<FragmentVerifyPhoneEmailBinding?, PhoneOrEmailViewModel>(),
    PhoneOrEmailNavigator {

    // Mode string, compared case-insensitively with "email" and "phone". The profile observer sets
    // it to "phone", and it is also sent to the verify call and used in the success toast.
    private var type: String? = null
    private var first_name:String? = null
    private var last_name:String? = null
    private var username:String? = null
    // Bundle.getInt returns 0 when the argument is missing; sent to the view model as a string.
    private var customerId: Int = 0
    // The phone number the last code was requested for. Edits in etType are found by comparing the
    // field with this value.
    private var customerPhone: String? = null
    private var customerEmail: String? = null
    // When true, the skip link is shown and a verified user is taken home; when false, a fragment
    // result is posted and the screen pops instead.
    private var fromAuth:Boolean = false
    // Phone number returned by a successful profile update, copied into customerPhone.
    private var updatedNumber: String? = null
    // At most one countdown runs at a time: startTimer cancels the old one, and onDestroyView
    // cancels it too.
    private var timer: CountDownTimer? = null

    private val verifyViewModel: PhoneOrEmailViewModel by viewModels()

    // Sets the navigator on every call, so the view model always calls back into this fragment
    // instance.
    override fun getViewModel(): PhoneOrEmailViewModel {
        verifyViewModel.setNavigator(this)
        return verifyViewModel
    }

    override fun getBindingVariable(): Int {
        return 52
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_verify_phone_email
    }

    // requireArguments throws if the fragment was opened without arguments; a missing string key
    // reads as null.
    override fun setupUI() {

        first_name = requireArguments().getString("first_name")
        last_name = requireArguments().getString("last_name")
        username = requireArguments().getString("username")
        customerId = requireArguments().getInt("customer_id")
        customerPhone = requireArguments().getString("customer_phone")
        customerEmail = requireArguments().getString("customer_email")
        type = requireArguments().getString("type")
        fromAuth = requireArguments().getBoolean("fromAuth")

        if (type.equals("email", true)) {
            viewDataBinding!!.etType.isEnabled = false
        }

        // Phone is shown first; updateViews replaces it with username in email mode.
        viewDataBinding!!.etType.setText(customerPhone)

        if (fromAuth){
            viewDataBinding!!.tvSkip.visibility = View.VISIBLE
            viewDataBinding!!.tvSkip.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            viewDataBinding!!.tvSkip.visibility = View.GONE
        }

        // The view must hold focus to get key events, which is why focus is requested before the
        // listener is set.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()

        // Returning true for the back key's release consumes it, so the back key does not leave
        // this screen while the view has focus.
        requireView().setOnKeyListener(OnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        })

        // Hidden until an email code has been sent, since only that path shows the resend link.
        viewDataBinding!!.tvResendOtp.visibility = View.GONE

        updateViews()
    }

    // If type is null or empty, nothing is set up and no code is requested. Any other value that
    // is not "email" sets up the phone layout.
    private fun updateViews() {

        if (!Validators.isNullOrEmpty(type)){

            if (type.equals("email", true)) {
                viewDataBinding!!.etType.setText(username)
                viewDataBinding!!.tvTitle.text = "Verify Email"
                viewDataBinding!!.tvLabel.text = "Email"
                viewDataBinding!!.etType.hint = "Email"
                viewDataBinding!!.etType.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                viewDataBinding!!.tvInfo.text = "A verification code will be sent to this email"
                viewDataBinding!!.etType.isEnabled = false
            } else {
                // type phone
                val maxLengthofEditText = 13
                // Assigning the array replaces any existing filters. The 13-character cap matches
                // the upper bound that isValid checks.
                viewDataBinding!!.etType.filters = arrayOf<InputFilter>(LengthFilter(maxLengthofEditText))

                // Numeric keyboard; the signed flag allows a sign at the start.
                viewDataBinding!!.etType.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                viewDataBinding!!.tvInfo.text = "A verification code will be sent to this phone number"
                viewDataBinding!!.etType.setText(customerPhone)
                viewDataBinding!!.etType.hint = "Phone number"
                viewDataBinding!!.tvTitle.text = "Verify Phone Number"
                viewDataBinding!!.tvLabel.text = "Phone number"
            }
            
            // The first code is requested as soon as the screen opens, without a tap on Send.
            sendOtp()
        }
    }

    private fun sendOtp() {
        verifyViewModel.executeSendOtp()
    }

    override fun setupObserver() {
        verifyViewModel.lvSendOtp.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.show() }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }

                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etType)
                    try {
                        // A missing "message" key raises JSONException, which is caught here so
                        // the sent-state UI below still updates.
                        val jsonData = response.data!! as JSONObject
                        val msg = jsonData.getString("message")
                        showToast(msg, requireActivity())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Send stays disabled after success. For phone the timer turns it back on
                    // after 30 s; for email the resend link appears instead.
                    if (activity!= null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            viewDataBinding!!.btnSend.isEnabled = false
                            if (type.equals("phone", true)){
                                viewDataBinding!!.tvInfo.text = "A verification code has been sent to this phone number"
                                startTimer()
                            } else {
                                viewDataBinding!!.tvInfo.text = "A verification code has been sent to this email"
                                viewDataBinding!!.tvResendOtp.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                else -> {
                    // Covers every status except LOADING and SUCCESS. The no-internet screen opens
                    // only when there is a message and the device is offline.
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }
                    showToast(response.message, requireActivity())
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java),
                            404)
                    }
                }
            }
        }

        verifyViewModel.lvUpdateProfile.observe(this) { response ->
            when (response.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.show() }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }

                    var otpRequested = false
                    try {
                        // The update call's data is expected to be a UserDetails.
                        val customer = response.data!! as UserDetails
                        updatedNumber = customer.phone_number
                        // The field still differs from the number the last code went to, so the
                        // returned number is adopted and a code is sent to it. For example, with
                        // customerPhone "12345678" and field "87654321", customerPhone becomes the
                        // server's phone_number and sendOtp runs.
                        if (!viewDataBinding!!.etType.text.toString().equals(customerPhone, true)) {
                            customerPhone = updatedNumber
                            type = "phone"
                            otpRequested = true
                            sendOtp()
                        }

                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // This runs only when sendOtp was not called above; otherwise the lvSendOtp
                    // observer shows the sent state and timer once the send succeeds.
                    if (!otpRequested && activity!= null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llAfterOtpSend.visibility = View.VISIBLE
                            viewDataBinding!!.btnSend.isEnabled = false
                            if (type.equals("phone", true)){
                                viewDataBinding!!.tvInfo.text = "A verification code has been sent to this phone number"
                                startTimer()
                            } else {
                                viewDataBinding!!.tvInfo.text = "A verification code has been sent to this email"
                            }
                        }
                    }
                }
                else -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                    }
                    showToast(response.message, requireActivity())
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java),
                            404)
                    }
                }
            }
        }

        verifyViewModel.lvVerifyOtp.observe(this) { response ->
            when (response.status) {
                // No progress dialog is shown while verifying.
                Status.LOADING -> {
                }
                Status.SUCCESS -> {

                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etType)

                    // type and the text are joined with no space, for example "phoneVerified!!".
                    val msg = "${type}Verified!!"
                    showToast(msg, requireActivity())

                    if (fromAuth){
                        try {
                            // Any navigation exception is ignored, leaving the user on this
                            // screen.
                            findNavController().navigate(PhoneOrEmailVerificationDirections.actionVerifyToHome())
                        }catch (e:Exception){

                        }
                    } else {
                        // The result is posted under "phone_email_verify" on the activity's
                        // fragment manager before popping, so a listener there receives
                        // verified=true.
                        val result = Bundle()
                        result.putBoolean("verified", true)

                        requireActivity().supportFragmentManager
                            .setFragmentResult("phone_email_verify", result)

                        requireActivity().onBackPressed()
                    }
                }
                else -> {
                    showToast(response.message, requireActivity())
                    // Unlike the other observers, this check runs even when the message is null.
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(Intent(requireActivity(), NoInternetActivity::class.java),
                            404)
                    }
                }
            }
        }


    }

    // onTick and onFinish use viewDataBinding!!, so the timer is stopped before the view is torn
    // down.
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    // Counts down 30 s in one-second ticks. For example, 29500 ms left gives 29 s, so 0 minutes
    // and 29 seconds, shown as "00:29"; when it finishes, Send is enabled again.
    private fun startTimer() {
        timer?.cancel()
        timer = object : CountDownTimer(30000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                var timeLeft = (millisUntilFinished / 1000).toInt()
                val min = timeLeft / 60
                timeLeft %= 60
                viewDataBinding!!.tvTimer.text = String.format("%02d", min) + ":" +
                        String.format("%02d", timeLeft)
            }

            override fun onFinish() {
                viewDataBinding!!.btnSend.isEnabled = true
                viewDataBinding!!.tvTimer.text = "00:00"
            }
        }.start()
    }

    override fun skipClick() {

        try {
            findNavController().navigate(PhoneOrEmailVerificationDirections.actionVerifyToHome())
        }catch (e:Exception){

        }
    }

    // In phone mode, the code is refused if the field no longer matches the number it was sent to,
    // and Send is turned back on so the user can request a new one. type!! throws if type is null.
    override fun btnVerifyClick() {
        if (isValid()) {

            if (!type!!.equals("email", true)){
                if (!viewDataBinding!!.etType.text.toString().equals(customerPhone, true)) {
                    showToast("It seems you have changed mobile number after otp sent, " +
                            "Please send otp again to verify.", requireActivity()
                    )
                    viewDataBinding!!.btnSend.isEnabled = true
                    CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etType)
                    return
                }
            }

            verifyOtp()
        }
    }

    private fun verifyOtp() {
        // Sends the customer id, the mode string and the code as typed.
        verifyViewModel.executeVerifyOtp(customerId.toString(), type.toString(), viewDataBinding!!.etOtp.text.toString())
    }

    // Checks run in order; the first failure clears nothing further, sets an error and focus on
    // that field, and returns false. Both errors are cleared first so that old messages do not
    // stay.
    private fun isValid(): Boolean {
        viewDataBinding!!.etType.error = null
        viewDataBinding!!.etOtp.error = null

        if (Validators.isNullOrEmpty(viewDataBinding!!.etType.text.toString())) {
            viewDataBinding!!.etType.error = "Please enter phone number"
            viewDataBinding!!.etType.requestFocus()
            return false
        } else if (type.equals("phone", true) &&
            (viewDataBinding!!.etType.text.toString().length < 8 || viewDataBinding!!.etType.text.toString().length > 13)) {
            viewDataBinding!!.etType.error = "Please enter valid phone number"
            viewDataBinding!!.etType.requestFocus()
            return false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etOtp.text.toString())) {
            viewDataBinding!!.etOtp.error = "Please enter verification code"
            viewDataBinding!!.etOtp.requestFocus()
            return false
        }
        return true
    }

    // Requests another code for the current type without starting the timer.
    override fun tvResendClick() {
        sendOtp()
    }

    // In phone mode, an edited number is saved through updateProfile first, and the profile
    // observer then sends the code. An unchanged number, or email mode, just sends the code again.
    override fun btnSendOtpClick() {

        if (type.equals("phone", true)) {
            if (!viewDataBinding!!.etType.text.toString().equals(customerPhone, true)) {
                updateProfile()
            } else {
                sendOtp()
            }
        } else {
            sendOtp()
        }

    }

    private fun verifyPhone() {

    }

    // first_name, last_name and username must have been passed as arguments, or the !! assertions
    // throw. The field text is sent as the new phone number.
    private fun updateProfile() {
        verifyViewModel.executeUpdateProfile(customerId.toString(),
            first_name!!, last_name!!, username!!,
            viewDataBinding!!.etType.text.toString(), "0"
        )
    }

}
