/*
 * Sends the user's notification preferences to the server through NotificationRepo and exposes the
 * result. executeUpdateSetting stores eight string values in separate LiveData holders and then
 * sets a trigger. switchMap on that trigger calls callUpdateSetting, which reads the stored
 * values, and lvUpdateSetting emits the Resource<UserDetails> the repository returns.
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
class PushViewModel @Inject constructor(private val notificationRepo: NotificationRepo) :
    BaseViewModel<NotificationNavigator>() {


    /**
     * Only acts as a trigger; its Boolean value is never read, and each assignment, even of the
     * same true, starts a new repository call.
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
     * The repository call runs only while lvUpdateSetting has an active observer; if the trigger
     * was set earlier, the call happens once an observer attaches, because the trigger keeps its
     * last value.
     */
    val lvUpdateSetting: LiveData<Resource<UserDetails>> = _tagUpdateSetting.switchMap {
        callUpdateSetting()
    }


    fun executeUpdateSetting(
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
        // Must come last: with an active observer, switchMap calls callUpdateSetting right away
        // inside this assignment, and the !! reads there would throw if any field were still
        // unset.
        _tagUpdateSetting.value = true
    }

    private fun callUpdateSetting(): LiveData<Resource<UserDetails>> {
        // Arguments are passed in a fixed order (id, order placed, accepted, rejected, delivered,
        // table booking, booking status, important), which must match the repository's parameters.
        return notificationRepo.callUpdateSetting(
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


}
