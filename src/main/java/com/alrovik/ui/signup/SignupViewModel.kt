package com.alrovik.ui.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SignupRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SignupViewModel @Inject constructor(private val signupRepo: SignupRepo) :
    BaseViewModel<SignupNavigator>() {

    private val _tagUserSignUp = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _firstname = MutableLiveData<String>()
    private val _lastname = MutableLiveData<String>()
    private val _phonenumber = MutableLiveData<String>()
    private val _refferdeby = MutableLiveData<String>()
    private val _deviceid = MutableLiveData<String>()

    fun executeUserSingUp(
        email: String, password: String, firstname: String, lastname: String,
        phonenumber: String, refferedby: String, deviceid: String?
    ) {
        // The fields are filled before the tag is set, because setting the tag can start the
        // switchMap, which reads the fields with !!.
        _email.value = email
        _password.value = password
        _firstname.value = firstname
        _lastname.value = lastname
        _phonenumber.value = phonenumber
        _refferdeby.value = refferedby
        _deviceid.value = deviceid
        _tagUserSignUp.value = true

    }

    /**
     * Each time the tag is set, the signup request is rebuilt from whatever the field LiveDatas
     * hold at that moment.
     */
    val lvUserSignUp = _tagUserSignUp.switchMap {
        performUserSignUp()
    }

    /**
     * This runs only after executeUserSingUp has filled every field. A null field other than
     * deviceid would throw here; a missing deviceid is sent as an empty string.
     */
    private fun performUserSignUp(): LiveData<Resource<UserDetails>> {
        return signupRepo.performUserSignup(
            _email.value!!,
            _password.value!!,
            _firstname.value!!,
            _lastname.value!!,
            _phonenumber.value!!,
            _refferdeby.value!!,
            _deviceid.value.orEmpty()
        )
    }

    //user profile
    private val _tagUserProfile = MutableLiveData<Boolean>()
    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }

    /**
     * The profile request starts only when executeGetUSerProfile sets the tag, which the fragment
     * does after signup succeeds.
     */
    val lvUserProfile = _tagUserProfile.switchMap {
        callGetUserProfile()
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return signupRepo.getUserProfile()
    }


}
