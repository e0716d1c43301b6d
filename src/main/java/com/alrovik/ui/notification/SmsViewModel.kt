/*
 * Sends a user's notification settings to the repository and exposes the result as observable
 * LiveData. executeUpdateToken stores each of the eight values in its own MutableLiveData and then
 * sets a trigger flag. switchMap reacts to the trigger by calling callUpdateSetting, which reads
 * the stored values back and returns the repository's LiveData. Each new trigger swaps in a new
 * source, so observers of lvUpdateSetting only see the result of the latest request.
 */
package com.alrovik.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.NotificationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SmsViewModel @Inject constructor(private val notificationRepo: NotificationRepo) :
    BaseViewModel<NotificationNavigator>() {

    /**
     * Trigger for the update: its value is never read, and each assignment, even true again,
     * starts a fresh repository call through switchMap.
     */
    private val _tagUpdateSetting = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _orderPlace = MutableLiveData<String>()
    private val _orderAccept = MutableLiveData<String>()
    private val _orderReject = MutableLiveData<String>()
    private val _orderDelivered = MutableLiveData<String>()
    private val _bookTable = MutableLiveData<String>()
    private val _bookStatus = MutableLiveData<String>()
    private val _importantUpdate = MutableLiveData<String>()

    /**
     * The repository call happens inside switchMap, so it runs when a trigger value reaches an
     * observer of this LiveData, not when the fields are set.
     */
    val lvUpdateSetting: LiveData<Resource<UserDetails>> =
        _tagUpdateSetting.switchMap { callUpdateSetting() }

    fun executeUpdateToken(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        important: String
    ) {
        _id.value = id
        _orderPlace.value = orderPlace
        _orderAccept.value = orderAccept
        _orderReject.value = orderReject
        _orderDelivered.value = orderDelivered
        _bookTable.value = bookTable
        _bookStatus.value = bookStatus
        _importantUpdate.value = important
        // The trigger is set last because switchMap can call callUpdateSetting as soon as this
        // value is set, and that method reads every field with !!. If the trigger came first, the
        // unset fields would throw. LiveData value assignment must happen on the main thread.
        _tagUpdateSetting.value = true
    }

    /**
     * Reads the latest stored values, so this may only run after executeUpdateToken has filled all
     * eight fields.
     */
    private fun callUpdateSetting(): LiveData<Resource<UserDetails>> = notificationRepo.callUpdateSetting(
        _id.value!!,
        _orderPlace.value!!,
        _orderAccept.value!!,
        _orderReject.value!!,
        _orderDelivered.value!!,
        _bookTable.value!!,
        _bookStatus.value!!,
        _importantUpdate.value!!
    )
}
