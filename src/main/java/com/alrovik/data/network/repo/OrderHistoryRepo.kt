/*
 * Wraps order-history, rating, order-detail and dine-in network calls in LiveData objects that
 * stream Resource states to observers. Every public method follows one pattern. A liveData block
 * on Dispatchers.IO emits a loading state, hands a suspend call to getResult, then maps the
 * returned status to a loading, success or error Resource. All methods except
 * callFetchOrderDetails wrap each Resource in an Event before emitting. No state is shared between
 * calls, and each call builds a fresh LiveData whose request runs once it is observed, not when
 * the method returns.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Built by constructor injection; the same ApiHelper instance is handed to BaseRepo and also kept
 * as a public property.
 */
class OrderHistoryRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {


    /**
     * All five arguments are strings passed unchanged to fetchUpComingOrdersResponse; per_page and
     * page are not parsed or checked here, so a page value of "2" reaches the call exactly as
     * given.
     */
    fun callFetchUpComingOrders(customer_id : String, restaurant_id : String, previous_status : String, per_page : String, page : String): LiveData<Event<Resource<OrderHistoryResponce>>> {
        // The liveData builder starts this block only when the returned LiveData gains an active
        // observer, and runs it on the IO dispatcher so the network call stays off the main
        // thread.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request so an observer can show progress at once;
                // its data is null because nothing has been fetched yet.
                emit(Event(Resource.loading(null)))
                // getResult suspends until the call finishes and yields an object with status,
                // data, message and code, which the when below reads.
                val response = getResult { fetchUpComingOrdersResponse(customer_id, restaurant_id, previous_status, per_page, page) }

                when (response.status) {
                    // A LOADING status coming back from getResult is re-emitted as loading with no
                    // data, so observers stay in the progress state.
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        // Any status other than LOADING or SUCCESS is treated as failure; the
                        // message, passed through toNonNullString, is logged under the method name
                        // before the error is emitted.
                        Log.e("callFetchUpComingOrders", "callFetchUpComingOrders ${response.message.toNonNullString()}")
                        // The error Resource keeps the result's data and code next to the message,
                        // so an observer can still read whatever body and code came back with the
                        // failure.
                        emit(Event(Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )))

                    }
                }

            } catch (exception: Exception) {
                // If the block throws, the stack trace is printed and nothing further is emitted,
                // so observers are left with the loading value sent before the request.
                exception.printStackTrace()

            }
        }
    }


    /**
     * Same flow as callFetchUpComingOrders but calls fetchPreviousOrdersResponse; both take
     * previous_status, so which orders come back depends on that value and the called method, not
     * on anything this wrapper does.
     */
    fun callFetchPreviousOrders(customer_id : String, restaurant_id : String, previous_status : String, per_page : String, page : String): LiveData<Event<Resource<OrderHistoryResponce>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { fetchPreviousOrdersResponse(customer_id, restaurant_id, previous_status, per_page, page) }

                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callFetchPreviousOrders", "callFetchPreviousOrders ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )))

                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()

            }
        }
    }



    /**
     * rating is the only non-string argument; it and the other values, including responce, go
     * unchanged to sendRatingsResponse, and a success carries a raw JSONObject rather than a typed
     * model.
     */
    fun callSendRatings(order_id : String,restaurant_id : String,customer_id : String,order_type : String,rating : Int,message : String,responce : String): LiveData<Event<Resource<JSONObject>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { sendRatingsResponse(order_id, restaurant_id, customer_id, order_type, rating, message, responce) }

                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callSendRatings", "callSendRatings ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )))

                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()

            }
        }
    }


    /**
     * Unlike every other method here, this emits bare Resource values with no Event wrapper, so
     * observers read the Resource directly and the LiveData type differs from its neighbours.
     */
    fun callFetchOrderDetails(orderId : String): LiveData<Resource<OrderDetail>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { fetchOrderDetailsResponse(orderId) }

                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(response.data))
                    else -> {
                        Log.e("callFetchOrderDetails", "callFetchOrderDetails ${response.message.toNonNullString()}")
                        emit(Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        ))

                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()

            }
        }
    }


    /**
     * The three ids go straight through to fetchDineInHistoryResponse; a success emits the
     * DineInHistoryResponce as returned.
     */
    fun callFetchDineInHistory(user_id : String, customer_id : String, business_id : String): LiveData<Event<Resource<DineInHistoryResponce>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { fetchDineInHistoryResponse(user_id, customer_id, business_id) }

                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callFetchDineInHistory", "callFetchDineInHistory ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )))

                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()

            }
        }
    }


    /**
     * The four dine-in lookups from here down share one signature, taking nopaginate and
     * businessid as strings, and each emits an ArrayList of its matching model on success.
     */
    fun callDineinSiteSettings(nopaginate : String, businessid : String) : LiveData<Event<Resource<ArrayList<DineinSiteSettings>>>>{
        return liveData(Dispatchers.IO){
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { dineinSiteSettingsResponse(nopaginate, businessid) }

                when(response.status){
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callDineinSite", "callDineinSiteSettings ${response.message.toNonNullString()}")
                        // Carries the same message, data and code as the multi-line error branches
                        // above, just packed onto one line.
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            }catch (exception : Exception){
                exception.printStackTrace()
            }
        }
    }


    /**
     * Same flow as callDineinSiteSettings, calling dineinPaymentMethodsResponse and emitting a
     * list of DineinPaymentMethods on success.
     */
    fun callDineinPaymentMethods(nopaginate : String, businessid : String) : LiveData<Event<Resource<ArrayList<DineinPaymentMethods>>>>{
        return liveData(Dispatchers.IO){
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { dineinPaymentMethodsResponse(nopaginate, businessid) }

                when(response.status){
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else->{
                        Log.e("callDineinPayment", "callDineinPaymentMEthods ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            }catch (exception : Exception){
                exception.printStackTrace()
            }
        }
    }

    /**
     * Same flow again, calling dineinTableStatusResponse; a success emits the list of
     * TablesStatuses unchanged.
     */
    fun callDineinTableStatus(nopaginate : String, businessid : String) : LiveData<Event<Resource<ArrayList<TablesStatuses>>>>{
        return liveData(Dispatchers.IO){
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { dineinTableStatusResponse(nopaginate, businessid) }

                when(response.status){
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            }catch (exception : Exception){
                exception.printStackTrace()
            }
        }
    }


    /**
     * Same flow, calling getDineinUserMiniResponse; a success emits the ArrayList of UsersList as
     * returned.
     */
    fun callGetDineinUserMini(nopaginate : String, businessid : String) : LiveData<Event<Resource<ArrayList<UsersList>>>>{
        return liveData(Dispatchers.IO){
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { getDineinUserMiniResponse(nopaginate, businessid) }

                when(response.status){
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                }
            }catch (exception : Exception){
                // Once the block ends here, whether after an exception or normally, the liveData
                // builder does not run it again for this LiveData; a new request needs a new call
                // to the method.
                exception.printStackTrace()
            }
        }
    }

}
