/*
 * Gives the login screen four request streams from LoginRepo: password sign-in, social sign-in,
 * profile fetch and cart fetch. Both sign-in paths write the shared _email, so whichever execute
 * call ran last decides it. A switchMap runs only while its result is observed, and it reads the
 * stored inputs at that moment.
 */
package com.alrovik.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.LoginRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Each request stores its inputs, then sets a Boolean tag whose switchMap starts a fresh repo call.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(private val loginRepo: LoginRepo) :
    BaseViewModel<LoginNavigator>() {

    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _tagUserSignIn = MutableLiveData<Boolean>()

    /**
     * Must run on the main thread, because it uses setValue. The inputs are written before the
     * tag, so the switchMap lambda finds them already set.
     */
    fun executeUserSingIn(email: String, password: String) {
        _email.value = email
        _password.value = password
        _tagUserSignIn.value = true
    }

    val lvUserSignIN: LiveData<Resource<UserDetails>> = _tagUserSignIn.switchMap {
        performUserLogin()
    }

    private fun performUserLogin(): LiveData<Resource<UserDetails>> {
        // The !! calls hold only because executeUserSingIn fills both fields before it sets the
        // tag.
        return loginRepo.performUserLogin(_email.value!!, _password.value!!)
    }

    private val _firstName = MutableLiveData<String>()
    private val _lastName = MutableLiveData<String>()
    private val _deviceId = MutableLiveData<String>()
    private val _socialId = MutableLiveData<String>()
    private val _tagSocialSignIn = MutableLiveData<Boolean>()

    fun executeSocialSignIn(firstName: String, lastName: String, email: String, deviceId: String, socialId: String) {
        _firstName.value = firstName
        _lastName.value = lastName
        _email.value = email
        _deviceId.value = deviceId
        _socialId.value = socialId
        _tagSocialSignIn.value = true
    }

    val lvSocialSignin: LiveData<Resource<UserDetails>> = _tagSocialSignIn.switchMap {
        performSocialLogin()
    }

    private fun performSocialLogin(): LiveData<Resource<UserDetails>> {
        // Last name is passed without !!, so it may be null. The other four values must already
        // have been set by executeSocialSignIn.
        return loginRepo.performSocialLogin(
            _firstName.value!!, _lastName.value, _email.value!!, _deviceId.value!!, _socialId.value!!
        )
    }

    private val _tagUserProfile = MutableLiveData<Boolean>()

    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }

    /**
     * Takes no inputs. Each executeGetUSerProfile call sets true again, and setValue emits even an
     * unchanged value, so every call starts a new fetch.
     */
    val lvUserProfile: LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap {
        loginRepo.getUserProfile()
    }

    private val _nopaginate = MutableLiveData<String>()
    private val _tagGetCartItems = MutableLiveData<Boolean>()

    fun executeGetCartItems(nopaginate: String) {
        _nopaginate.value = nopaginate
        _tagGetCartItems.value = true
    }

    val lvGetCartItems: LiveData<Resource<java.util.ArrayList<FetchCartItems>>> = _tagGetCartItems.switchMap {
        // The value in _nopaginate must be set first, which only executeGetCartItems does.
        loginRepo.getCartItems(_nopaginate.value!!)
    }
}
