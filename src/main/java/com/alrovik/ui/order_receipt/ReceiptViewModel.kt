/*
 * Exposes two requests to the order history repository, fetching an order's details and sending a
 * rating, each as an observable LiveData. Each request works the same way: an execute method
 * stores its inputs in private MutableLiveData fields and then sets a trigger field. The trigger's
 * switchMap reads those stored inputs and starts a fresh repository call. Results only flow while
 * the exposed LiveData has an active observer.
 */
package com.alrovik.ui.order_receipt

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.json.JSONObject

@HiltViewModel
class ReceiptViewModel @Inject constructor(
    private val orderHistoryRepo: OrderHistoryRepo
) : BaseViewModel<OrderReceiptNavigator>() {

    private val _tagOrderReceipt = MutableLiveData<Boolean>()
    private val _orderId = MutableLiveData<String>()

    /**
     * switchMap calls callGetOrderDetail on every value set on the trigger, so each execute call
     * starts a new fetch and drops the previous source; the Boolean itself is never read.
     */
    val lvGetOrderReceipt: LiveData<Resource<OrderDetail>> =
        _tagOrderReceipt.switchMap { callGetOrderDetail() }

    fun executeGetOrderDetails(orderId: String) {
        // The id must be stored before the trigger fires, because the switchMap callback reads it
        // with !! and would throw on a first call or reuse an older id.
        _orderId.value = orderId
        _tagOrderReceipt.value = true
    }

    private fun callGetOrderDetail(): LiveData<Resource<OrderDetail>> =
        orderHistoryRepo.callFetchOrderDetails(_orderId.value!!)

    //ratings
    private val _tagSendRatings = MutableLiveData<Boolean>()
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val _ratings = MutableLiveData<Int>()
    private val _message = MutableLiveData<String>()
    private val _responce = MutableLiveData<String>()

    val lvSendRatings: LiveData<Event<Resource<JSONObject>>> =
        _tagSendRatings.switchMap { callSendRatings() }

    fun executeSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String,
    ) {
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _order_type.value = order_type
        _ratings.value = rating
        _message.value = message
        _responce.value = responce
        // Set last for the same reason: callSendRatings reads all seven fields with !!.
        _tagSendRatings.value = true
    }

    private fun callSendRatings(): LiveData<Event<Resource<JSONObject>>> =
        orderHistoryRepo.callSendRatings(
            _order_id.value!!,
            _restaurant_id.value!!,
            _customer_id.value!!,
            _order_type.value!!,
            _ratings.value!!,
            _message.value!!,
            _responce.value!!,
        )

}
