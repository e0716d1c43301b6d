/*
 * Exposes three request flows for order tracking: fetching an order by url, fetching a reservation
 * by id, and sending a rating. Each execute method stores its inputs in private LiveData fields
 * and then sets a Boolean trigger. The matching public LiveData is a switchMap over that trigger,
 * which reads the stored inputs and returns the repository's LiveData, so inputs must be set
 * before the trigger fires.
 */
package com.alrovik.ui.track_order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.Reservation
import com.alrovik.data.network.repo.TrackOrderRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.json.JSONObject

@HiltViewModel
class TrackOrderViewModel @Inject constructor(private val trackOrderRepo: TrackOrderRepo) : BaseViewModel<TrackOrderNavigator>() {

    private val _tagFetchOrder=MutableLiveData<Boolean>()
    private val _url = MutableLiveData<String>()
    /**
     * Each trigger emission swaps in a fresh repository LiveData and drops the previous one, and
     * nothing is emitted until this is observed.
     */
    val lvFetchOrders: LiveData<Resource<OrderDetail>> =_tagFetchOrder.switchMap {
        callFetchOrders()
    }

    fun executeFetchOrder(url: String) {
        // The url is posted before the trigger so it is in place when callFetchOrders reads it,
        // and postValue lets this be called off the main thread.
        _url.postValue(url)
        _tagFetchOrder.postValue(true)
    }

    private fun callFetchOrders():LiveData<Resource<OrderDetail>>{
        // Throws if no url has been set yet.
        return trackOrderRepo.callFetchOrders(_url.value!!)
    }

    private val _tagFetchReservation=MutableLiveData<Boolean>()
    private val _reservationId = MutableLiveData<String>()
    val lvFetchReservation: LiveData<Resource<Reservation>> =_tagFetchReservation.switchMap {
        callFetchReservation()
    }

    fun executeFetchReservation(reservationId: String) {
        // Uses value rather than postValue, so unlike executeFetchOrder this must run on the main
        // thread.
        _reservationId.value = reservationId
        _tagFetchReservation.value = true
    }

    private fun callFetchReservation():LiveData<Resource<Reservation>>{
        return trackOrderRepo.callFetchReservation(_reservationId.value!!)
    }



    private val _tagSendRatings=MutableLiveData<Boolean>()
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val _ratings = MutableLiveData<Int>()
    private val _message = MutableLiveData<String>()
    private val _responce = MutableLiveData<String>()

    fun executeSendRatings(
        order_id:String
        ,restaurant_id:String
        ,customer_id:String
        ,order_type:String
        ,rating:Int
        ,message:String
        ,responce:String) {

        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _order_type.value = order_type
        _ratings.value = rating
        _message.value = message
        _responce.value = responce
        // Set last, because callSendRatings reads all seven fields with !! and any unset one would
        // throw.
        _tagSendRatings.value = true
    }

    val lvSendRatings: LiveData<Resource<JSONObject>> =_tagSendRatings.switchMap {
        callSendRatings()
    }

    private fun callSendRatings():LiveData<Resource<JSONObject>>{
        return trackOrderRepo.callSendRatings(_order_id.value!!,_restaurant_id.value!!,_customer_id.value!!,_order_type.value!!,_ratings.value!!,_message.value!!,_responce.value!!)
    }
}
