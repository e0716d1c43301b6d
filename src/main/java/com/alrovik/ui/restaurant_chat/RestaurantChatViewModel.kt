/*
 * Gives the chat screen two repository calls: fetching all messages with a parameter map, and
 * sending one message with optional text and an optional file. Both follow one pattern. An execute
 * method stores its inputs in private MutableLiveData fields, then sets a Boolean trigger. A
 * switchMap on that trigger reads the stored inputs and returns the repository's LiveData. The
 * repository call runs only while the public LiveData has an active observer.
 */
package com.alrovik.ui.restaurant_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Message
import com.alrovik.data.network.repo.RestaurantChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.HashMap
import javax.inject.Inject

@HiltViewModel
class RestaurantChatViewModel @Inject constructor(private val restaurantChatRepo: RestaurantChatRepo) :
    BaseViewModel<RestaurantChatNavigator>() {

    private val _tagAllMessages: MutableLiveData<Boolean> = MutableLiveData()
    private val _params: MutableLiveData<HashMap<String, String>> = MutableLiveData()
    /**
     * Every time the trigger is set, even to the same true value, a new repository call is made
     * and observers switch to its LiveData.
     */
    val lvGetAllMessages = _tagAllMessages.switchMap {
        callGetAllMessages()
    }

    fun executeGetAllMessages(params: HashMap<String, String>) {
        // This is assigned before the trigger because the switchMap reads _params.value when the
        // trigger changes. In the reverse order it would read the previous map, or null.
        _params.value = params
        _tagAllMessages.value = true
    }

    private fun callGetAllMessages() = restaurantChatRepo.callGetAllMessages(_params.value!!)


    private val _tagSendMessage: MutableLiveData<Boolean> = MutableLiveData()
    private val _customer_id: MutableLiveData<String> = MutableLiveData()
    private val _order_id: MutableLiveData<String> = MutableLiveData()
    private val _restaurant_id: MutableLiveData<String> = MutableLiveData()
    private val _admin: MutableLiveData<String> = MutableLiveData()
    private val _message: MutableLiveData<String?> = MutableLiveData()
    private val _is_attach: MutableLiveData<String> = MutableLiveData()
    private val _status: MutableLiveData<String> = MutableLiveData()
    private val _attach: MutableLiveData<File?> = MutableLiveData()

    val lvSendMessages = _tagSendMessage.switchMap {
        callSendMessage()
    }

    fun executeSendMessages(
        customer_id: String,
        order_id: String,
        restaurant_id: String,
        admin: String,
        message: String?,
        is_attach: String,
        status: String,
        attach: File?
    ) {
        _customer_id.value = customer_id
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _admin.value = admin
        // Only message and attach may be null here. Every other field must hold a value before the
        // trigger is set, because callSendMessage reads them with !!.
        _message.value = message
        _is_attach.value = is_attach
        _status.value = status
        _attach.value = attach
        _tagSendMessage.value = true
    }

    private fun callSendMessage() = restaurantChatRepo.callSendMessages(
        _customer_id.value!!,
        _order_id.value!!,
        _restaurant_id.value!!,
        _admin.value!!,
        _message.value,
        _is_attach.value!!,
        _status.value!!,
        _attach.value
    )
}
