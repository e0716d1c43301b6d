/*
 * Wraps server calls from ApiHelper in LiveData streams so observers can follow progress and
 * outcome for saved cards, the user profile, order placement, payment intent creation and profile
 * updates. Each method works the same way. A liveData block on the IO dispatcher emits a loading
 * Resource, runs the call through getResult from BaseRepo, then maps the returned status to a
 * loading, success or error Resource wrapped in an Event. No state is kept between calls, and each
 * invocation builds a new LiveData whose request runs only once it is observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * ApiHelper is handed to BaseRepo, which supplies getResult, and the same instance is also kept as
 * a property for the request lambdas below.
 */
class PaymentRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    //GET CUSTOMER CARDS FROM SERVER
    fun getCards(customer_id: String, nopaginate: String): LiveData<Event<out Resource<ArrayList<SavedCard>>>> {
        // The block starts when the returned LiveData gains an active observer and runs its
        // network work on Dispatchers.IO instead of the main thread.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted first so the UI can show progress before getResult suspends
                // on the request.
                emit(Event(Resource.loading(null)))
                val response = getResult { apiHelper.callGetCards(customer_id = customer_id, nopaginate = nopaginate) }
                // Each status leads to exactly one more emission, so with LOADING the observer
                // sees two loading events in a row.
                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        // The error branch logs the message and then forwards it, made non-null
                        // through toNonNullString, together with any data and the code, so
                        // observers can tell failures apart by code.
                        Log.e("getCards", "getCards ${response?.message.toNonNullString()}")
                        emit(Event(Resource.error(response?.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (exception: Exception) {
                // An exception is only printed and nothing more is emitted, so if getResult
                // throws, the last value observers receive is the loading event.
                exception.printStackTrace()
            }
        }
    }

    //GET USER PROFILE DATA FROM SERVER
    fun getUserProfile(): LiveData<Event<out Resource<UserDetails>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult { apiHelper.callGetUserProfile() }
                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${response?.message.toNonNullString()}")
                        emit(Event(Resource.error(response?.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    //CREATE PLACE ORDER
    fun callPlaceOrder(value: HashMap<String, String?>): LiveData<Event<out Resource<PlaceOrderResponce>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                // The map is forwarded unchanged, so null values reach ApiHelper as they are, and
                // the keys are whatever the caller supplied.
                val response = getResult { apiHelper.callPlaceOrder(value) }
                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callPlaceOrder", "callPlaceOrder ${response?.message.toNonNullString()}")
                        emit(Event(Resource.error(response?.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    //CREATE PAYMENT INTENT REQUEST
    fun callCreatePaymentIntent(restaurant_id: String,
                                customer_id: String,
                                stripe_token_id: String,
                                stripe_customer_id: String,
                                service_type: String,
                                amount: String): LiveData<Event<out Resource<PaymentIntentResponce>>> {
        return liveData(Dispatchers.IO) {
            try {
                // The explicit type argument fixes the Event type for this first emit, while the
                // other methods leave it to inference.
                emit(Event<Resource<PaymentIntentResponce>>(Resource.loading(null)))
                // Arguments are passed by position, so their order must match ApiHelper's
                // callCreatePaymentIntent parameters, and amount is sent as a String with no
                // conversion here.
                val response = getResult { apiHelper.callCreatePaymentIntent(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount) }
                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${response?.message.toNonNullString()}")
                        emit(Event(Resource.error(response?.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    //UPDATE USER PROFILE
    fun callUpdateProfile(id: String,
                          first_name: String,
                          last_name: String,
                          username: String,
                          phone_number: String,
                          phone_verify: String?): LiveData<Event<out Resource<UserDetails>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                // phone_verify is the only nullable argument and is passed through by position,
                // null included.
                val response = getResult { apiHelper.callUpdateProfile(id, first_name, last_name, username, phone_number, phone_verify) }
                when (response.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                    else -> {
                        Log.e("callUpdateProfile", "callUpdateProfile ${response?.message.toNonNullString()}")
                        emit(Event(Resource.error(response?.message.toNonNullString(), response.data, response.code)))
                    }
                }
            } catch (exception: Exception) {
                // Exceptions thrown during the update end the stream after its loading event, just
                // as in the other methods.
                exception.printStackTrace()
            }
        }
    }
}
