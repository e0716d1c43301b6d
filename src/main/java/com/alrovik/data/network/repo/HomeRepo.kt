/*
 * Wraps ApiHelper requests in LiveData streams that first emit a loading Resource and then one
 * success or error Resource, built from the value returned by BaseRepo's getResult. Every method
 * takes the same path: emit loading, suspend on getResult around one ApiHelper call, then map the
 * returned status onto a new Resource. The menu and last-order methods wrap each Resource in
 * Event; the others emit bare Resources. Each call to a method returns a new LiveData, so each
 * call leads to its own request once that LiveData is observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * apiHelper is both kept here and handed to BaseRepo, which supplies getResult.
 */
class HomeRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {
    /**
     * call Restaurants details
     */
    fun callRestaurantDetails(restaurantId: String, postcode:String): LiveData<Resource<BusinessRestaurant>> = liveData(Dispatchers.IO) {
        // The builder block runs on Dispatchers.IO only after the returned LiveData gains an
        // active observer. If every observer leaves before the block finishes, the liveData
        // builder may cancel it and run it again from the start later.
        try {
            // Loading is emitted before the request so observers can react at once. Its data is
            // null, so observers must not read data in this state.
            emit(Resource.loading(null))
            // getResult suspends until the ApiHelper call ends, and its result exposes status,
            // data, message and code.
            val response = getResult { apiHelper.callRestaurantDetails(restaurantId, postcode) }
            // A LOADING status is passed on as another loading emission. SUCCESS forwards only
            // data. Any other status falls to the error branch.
            when(response.status){
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callRestaurantDetails", "callRestaurantDetails ${response.message.toNonNullString()}")
                    // The error keeps response.data and response.code next to the message, so
                    // observers can tell failures apart by code.
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) {
            // An exception here is only printed and nothing further is emitted, so observers stay
            // on the last value sent, usually the loading one.
            e.printStackTrace()
        }
    }

    /**
     * call Restaurants Menu details
     */
    fun callRestaurantMenuDetails(prefilled: String, restaurantId: String, nopaginate:String): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> = liveData(Dispatchers.IO) {
        // Same flow as callRestaurantDetails, except every Resource is wrapped in Event.
        // prefilled, restaurantId and nopaginate reach ApiHelper unchanged.
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callRestaurantMenuDetails(prefilled, restaurantId, nopaginate) }
            when(response.status){
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callRestaurantMenu", "callRestaurantMenuDetails ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * call get all offers
     */
    fun callGetAllOffer(restaurantId: String): LiveData<Resource<AllOffers>> = liveData(Dispatchers.IO) {
        // Offers are requested by restaurantId alone. The status mapping matches the other
        // methods.
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callGetAllOffers(restaurantId) }
            when(response.status){
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callGetAllOffer", "callGetAllOffer ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * call Search for Postcode details
     */
    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> = liveData(Dispatchers.IO) {
        // The postcode string is forwarded as given. On failure, observers receive the message and
        // code, and a failed request only logs through Log.e.
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callSearchPostcode(postcode) }
            when(response.status){
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callSearchPostcode", "callSearchPostcode ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  call getLastOrder Status details
     */
    fun callGetLastOrderDetail(nopaginate: String, restaurant_id: String, customer_id: String): LiveData<Event<Resource<ArrayList<OrderHistory>>>> = liveData(Dispatchers.IO) {
        // Although the name refers to a single last order, the result is typed as a list of
        // OrderHistory wrapped in Event. The three string parameters pass to ApiHelper as given.
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callGetLastOrderDetail(nopaginate, restaurant_id, customer_id) }
            when(response.status){
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callGetLastOrderDetail", "callGetLastOrderDetail ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * call delete online cart details
     */
    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        // Takes no arguments, and the success data is the raw JSONObject from the response, with
        // no further parsing here.
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callDeleteCartOnline() }
            when(response.status){
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callDeleteCartOnline", "callDeleteCartOnline ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * call delete account
     */
    fun callDeleteAccount(id: String): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        // id is forwarded unchanged. Like every method here, a caught exception leaves observers
        // without a success or error value.
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callDeleteAccount(id) }
            when(response.status){
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callDeleteAccount", "callDeleteAccount ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
