/*
 * Sends profile updates and password changes through ProfileRepo and exposes each reply as
 * LiveData. An execute call fills the private LiveData fields and then sets a Boolean trigger. The
 * matching switchMap then calls the repo with the stored values and switches to the LiveData it
 * returns. Both flows share _id, and each execute call writes it anew.
 */
package com.alrovik.ui.profile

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

/**
 * Sends the edited details (ProfileEdit) and the new password (ChangePassword). Each execute call
 * stores its values before setting the trigger, because the switchMap reads them at once.
 */
@HiltViewModel
class ProfileEditViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<ProfileNavigator>() {

    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _firstName = MutableLiveData<String>()
    private val _lastName = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phoneNumber = MutableLiveData<String>()

    /**
     * Every set of the trigger, even a repeated true, runs the repo call again. The !! reads hold
     * because the trigger is only set after the fields, in executeUpdateProfile.
     */
    val lvUpdateProfile: LiveData<Resource<UserDetails>> = _tagUpdateProfile.switchMap {
        profileRepo.callUpdateProfile(
            _id.value!!, _firstName.value!!, _lastName.value!!, _username.value!!, _phoneNumber.value!!, null
        )
    }

    /**
     * This uses setValue, so it must run on the main thread.
     */
    fun executeUpdateProfile(id: String, firstName: String, lastName: String, username: String, phoneNumber: String) {
        _id.value = id
        _firstName.value = firstName
        _lastName.value = lastName
        _username.value = username
        _phoneNumber.value = phoneNumber
        _tagUpdateProfile.value = true
    }

    private val _tagChangePassword = MutableLiveData<Boolean>()
    private val _password = MutableLiveData<String>()

    val lvChangePassword: LiveData<Resource<JSONObject>> = _tagChangePassword.switchMap {
        profileRepo.callChangePassword(_id.value!!, _password.value!!)
    }

    fun executeChangePassword(userId: String, password: String) {
        _id.value = userId
        _password.value = password
        _tagChangePassword.value = true
    }
}
