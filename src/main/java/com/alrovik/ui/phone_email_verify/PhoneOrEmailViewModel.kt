/*
 * Drives the phone and email verification screen's requests to ProfileRepo with a
 * store-then-trigger pattern. Each execute method writes its inputs into private MutableLiveData
 * fields and sets a Boolean tag. The switchMap-based lv property then re-runs the matching
 * repository call on each emission while it is observed. All setters use setValue, so every
 * execute method must run on the main thread. Some inputs are shared: _id serves profile update,
 * OTP and email OTP verification, and _username serves profile update and forgot password, so each
 * call overwrites the value the others last stored.
 */
package com.alrovik.ui.phone_email_verify

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class PhoneOrEmailViewModel @Inject constructor(val profileRepo: ProfileRepo) : BaseViewModel<PhoneOrEmailNavigator>() {

    /**
     * call send otp
     */
    private val _tagSendOtp = MutableLiveData<Boolean>()
    fun executeSendOtp() {
        _tagSendOtp.value = true
    }
    val lvSendOtp = _tagSendOtp.switchMap {
        callSendOtp()
    }

    /**
     * Takes no inputs, so the tag alone decides when a new OTP request is made.
     */
    private fun callSendOtp(): LiveData<Resource<JSONObject>> {
        return profileRepo.callSendOtp()
    }

    /**
     * update user profile
     */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()
    /**
     * The inputs and the tag are set directly, which requires the main thread.
     */
    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String,
        username: String, phone_number: String,
        phone_verify: String?
    ) {

        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        _tagUpdateProfile.value = true
    }

    val lvUpdateProfile = _tagUpdateProfile.switchMap {
        callUpdateProfile()
    }

    /**
     * phone_verify is read without !!, so a null passed to executeUpdateProfile is forwarded;
     * every other field must be stored first.
     */
    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.callUpdateProfile(
            _id.value!!, _first_name.value!!, _last_name.value!!,
            _username.value!!, _phone_number.value!!, _phone_verify.value
        )

    }

    /**
     * call Verify otp
     */
    private val _tagVerifyOtp = MutableLiveData<Boolean>()
    private val _type = MutableLiveData<String>()
    private val _otp = MutableLiveData<String>()

    fun executeVerifyOtp(
        id: String,
        type: String,
        otp: String
    ) {
        // Writes the shared _id, replacing any id stored by executeUpdateProfile or
        // executeVerifyEmailOtp.
        _id.value = id
        _type.value = type
        _otp.value = otp
        _tagVerifyOtp.value = true
    }

    val lvVerifyOtp = _tagVerifyOtp.switchMap {
        callVerifyOtp()
    }

    private fun callVerifyOtp(): LiveData<Resource<JSONObject>> {
        return profileRepo.callVerifyOtp(
            _id.value!!,
            _type.value!!,
            _otp.value!!
        )
    }

    /**
     * call forgot password
     */

    val _tagForgotPassword = MutableLiveData<Boolean>()

    fun executeForgetPassword(username: String) {
        // Reuses _username from the profile update flow. A later executeUpdateProfile replaces it,
        // but lvForgotPassword only reads it again when _tagForgotPassword emits.
        _username.value = username
        _tagForgotPassword.value = true
    }

    val lvForgotPassword = _tagForgotPassword.switchMap {
        callForgetPassword()
    }

    private fun callForgetPassword(): LiveData<Resource<UserDetails>> {
        return profileRepo.callForgetPassword(_username.value!!)
    }

    /**
     * call verify email otp
     */

    val _tagVerifyEmailOtp = MutableLiveData<Boolean>()
    private val _verify_type = MutableLiveData<String>()
    private val _email_otp = MutableLiveData<String>()
    fun executeVerifyEmailOtp(id: String, verify_type: String, email_otp: String) {
        _id.value = id
        _verify_type.value = verify_type
        _email_otp.value = email_otp
        _tagVerifyEmailOtp.value = true
    }

    val lvVerifyEmailOtp = _tagVerifyEmailOtp.switchMap {
        callSendEmailOtp()
    }

    /**
     * Sends the stored id, verify type and email OTP to callVerifyEmailOtp. All three are read
     * with !!, so executeVerifyEmailOtp must have run first.
     */
    private fun callSendEmailOtp(): LiveData<Resource<UserDetails>> {
        return profileRepo.callVerifyEmailOtp(_id.value!!, _verify_type.value!!, _email_otp.value!!)

    }
}
