package com.alrovik.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.MainRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Sends the device's FCM token for the logged-in user. executeUpdateToken stores its inputs,
 * then sets the tag, whose switchMap starts a fresh repo call while lvUpdateFCMToken is observed.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(private val mainRepo: MainRepo) : ViewModel() {

    private val _userId = MutableLiveData<String>()
    private val _token = MutableLiveData<String>()
    private val _tagUpdateToken = MutableLiveData<Boolean>()

    val lvUpdateFCMToken: LiveData<Resource<UserDetails>> = _tagUpdateToken.switchMap {
        callUpdateFCMToken()
    }

    /** Must run on the main thread; the inputs are stored before the tag is set. */
    fun executeUpdateToken(userId: String, token: String) {
        _userId.value = userId
        _token.value = token
        _tagUpdateToken.value = true
    }

    private fun callUpdateFCMToken(): LiveData<Resource<UserDetails>> {
        return mainRepo.callUpdateFCMToken(_userId.value!!, _token.value!!)
    }
}
