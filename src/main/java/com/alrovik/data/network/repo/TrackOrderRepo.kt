/*
 * Wraps three remote calls, fetching an order, fetching a reservation and sending a rating, as
 * LiveData streams of Resource values. Each method builds a liveData block on the IO dispatcher
 * that first emits loading, then runs the ApiHelper call through getResult from BaseRepo and maps
 * the returned status to a loading, success or error Resource. Each call returns a new LiveData,
 * so each observed call makes its own request. Exceptions are only printed, so an observer then
 * keeps the last value it got.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.Reservation
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class TrackOrderRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The block runs when the returned LiveData gets an active observer; the url is passed to
     * ApiHelper as given.
     */
    fun callFetchOrders(url: String): LiveData<Resource<OrderDetail>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            with(getResult { apiHelper.callFetchOrders(url) }) {
                when (this.status) {
                    // A LOADING result emits loading again, so an observer can see two loading
                    // values in a row.
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(this.data))
                    else -> {
                        Log.e("callFetchOrders", "callFetchOrders ${this.message.toNonNullString()}")
                        // The error keeps the result's data and code next to the message, and a
                        // null message is turned into a string first.
                        emit(Resource.error((this.message.toNonNullString()), this.data,this.code))
                    }
                }
            }
        } catch (e: Exception) {
            // No error Resource is emitted here, so observers may stay on loading.
            e.printStackTrace()
        }
    }

    /**
     * Follows the same loading, success or error mapping as callFetchOrders, keyed by
     * reservationId.
     */
    fun callFetchReservation(reservationId: String): LiveData<Resource<Reservation>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            with(getResult { apiHelper.callFetchReservation(reservationId) }) {
                when (this.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(this.data))
                    else -> {
                        Log.e("callFetchReservation", "callFetchReservation ${this.message.toNonNullString()}")
                        emit(Resource.error((this.message.toNonNullString()), this.data,this.code))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All seven arguments go to ApiHelper unchanged.
     */
    fun callSendRatings(order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            with(getResult { apiHelper.callSendRatings(order_id, restaurant_id, customer_id, order_type, rating, message, responce) }) {
                when (this.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(this.data))
                    else -> {
                        Log.e("callSendRatings", "callSendRatings ${this.message.toNonNullString()}")
                        emit(Resource.error((this.message.toNonNullString()), this.data,this.code))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
