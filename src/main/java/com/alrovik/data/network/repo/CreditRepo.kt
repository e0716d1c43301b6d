/*
 * Wraps five backend calls as LiveData streams: wallet history, the user profile, payment intent
 * creation, adding funds and saved cards. Every method follows the same sequence. It emits a
 * loading resource, runs its ApiHelper call through getResult inherited from BaseRepo, then maps
 * the returned status to a loading, success or error resource. No state is shared between the
 * methods, and each call builds its own LiveData, which starts its request when it first gains an
 * active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

/**
 * The same injected ApiHelper is kept here for the calls and also handed to BaseRepo. A finished
 * LiveData does not repeat its request when observed again, so a refresh needs a new method call.
 */
class CreditRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The three strings go to ApiHelper unchanged and in this order, customer first. On success
     * the emitted value is the list held in the response data.
     */
    fun getWalletHistory(
        customer_id: String,
        restaurant_id: String,
        nopaginate:String
    ): LiveData<com.alrovik.data.local.data_source.Resource<ArrayList<WalletHistory>>> {
        // The liveData builder runs this block on Dispatchers.IO while emit delivers each value to
        // observers on the main thread, so the network call never blocks the UI.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request so observers can show progress while
                // getResult waits for the server.
                emit(com.alrovik.data.local.data_source.Resource.loading(null))
                val response = getResult {
                    apiHelper.callGetWalletHistory(
                        customer_id,
                        restaurant_id,
                        nopaginate
                    )
                }
                // Only LOADING and SUCCESS get their own branches, so any other status, including
                // ones added later, falls into the error branch.
                when (response.status) {
                    com.alrovik.data.local.data_source.Status.LOADING -> emit(
                        com.alrovik.data.local.data_source.Resource.loading(
                            null
                        )
                    )
                    com.alrovik.data.local.data_source.Status.SUCCESS -> emit(
                        com.alrovik.data.local.data_source.Resource.success(response.data)
                    )
                    else -> {
                        // The tag and message both carry the method name, which tells the five
                        // repository calls apart in logcat.
                        Log.e("getWalletHistory", "getWalletHistory ${response.message.toNonNullString()}")
                        // The error keeps the message, any data the response carried and its code,
                        // so observers can react to a specific code rather than only a text.
                        emit(
                            com.alrovik.data.local.data_source.Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception from the request or the mapping is only printed and nothing more is
                // emitted, so observers keep the loading value sent at the start.
                e.printStackTrace()
            }
        }
    }

    /**
     * Takes no arguments, so any user identity must come from ApiHelper or its setup. The steps
     * and the error handling match getWalletHistory, and success carries the UserDetails from the
     * response.
     */
    fun getUserProfile(): LiveData<com.alrovik.data.local.data_source.Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(com.alrovik.data.local.data_source.Resource.loading(null))
                val response = getResult {
                    apiHelper.callGetUserProfile()
                }
                when (response.status) {
                    com.alrovik.data.local.data_source.Status.LOADING -> emit(
                        com.alrovik.data.local.data_source.Resource.loading(
                            null
                        )
                    )
                    com.alrovik.data.local.data_source.Status.SUCCESS -> emit(
                        com.alrovik.data.local.data_source.Resource.success(
                            response.data
                        )
                    )
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${response.message.toNonNullString()}")
                        emit(
                            com.alrovik.data.local.data_source.Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Arguments are forwarded by position with restaurant_id first, while callAddFund and
     * getWalletHistory take customer_id first, so callers must match the order for each method.
     * The amount travels as a string, so its formatting is decided by the caller.
     */
    fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): LiveData<com.alrovik.data.local.data_source.Resource<PaymentIntentResponce>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(com.alrovik.data.local.data_source.Resource.loading(null))
                val response = getResult {
                    apiHelper.callCreatePaymentIntent(
                        restaurant_id,
                        customer_id,
                        stripe_token_id,
                        stripe_customer_id,
                        service_type,
                        amount
                    )
                }

                // The same three-way mapping as the other methods, with success passing the
                // PaymentIntentResponce from the response data as it stands.
                when (response.status) {
                    com.alrovik.data.local.data_source.Status.LOADING -> emit(
                        com.alrovik.data.local.data_source.Resource.loading(
                            null
                        )
                    )
                    com.alrovik.data.local.data_source.Status.SUCCESS -> emit(
                        com.alrovik.data.local.data_source.Resource.success(
                            response.data
                        )
                    )
                    else -> {
                        Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${response.message.toNonNullString()}")
                        emit(
                            com.alrovik.data.local.data_source.Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown exception ends the block after printing, so observers keep the loading
                // value and see no error for this payment intent.
                e.printStackTrace()
            }
        }
    }

    /**
     * The success value is a raw JSONObject, so each observer must read its fields itself. The six
     * strings are forwarded positionally, starting with customer_id.
     */
    fun callAddFund(
        customer_id: String,
        restaurant_id: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ): LiveData<com.alrovik.data.local.data_source.Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(com.alrovik.data.local.data_source.Resource.loading(null))
                val response = getResult {
                    apiHelper.callAddFund(
                        customer_id,
                        restaurant_id,
                        purpose,
                        transation_type,
                        transation_detail,
                        amount
                    )
                }
                when (response.status) {
                    com.alrovik.data.local.data_source.Status.LOADING -> emit(
                        com.alrovik.data.local.data_source.Resource.loading(
                            null
                        )
                    )
                    // The data is passed on without checking its contents, so a success can still
                    // carry a null or an empty object if the response held one.
                    com.alrovik.data.local.data_source.Status.SUCCESS -> emit(
                        com.alrovik.data.local.data_source.Resource.success(response.data)
                    )
                    else -> {
                        Log.e("callAddFund", "callAddFund ${response.message.toNonNullString()}")
                        emit(
                            com.alrovik.data.local.data_source.Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions are handled the same way as in the other methods: printed, and no
                // further value is emitted.
                e.printStackTrace()
            }
        }
    }
    /**
     * Forwards the customer and the nopaginate flag to callGetCards, and on success emits the list
     * of SavedCard from the response.
     */
    fun getCards(
        customer_id: String,
        nopaginate:String
    ): LiveData<com.alrovik.data.local.data_source.Resource<ArrayList<SavedCard>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(com.alrovik.data.local.data_source.Resource.loading(null))
                val response = getResult {
                    apiHelper.callGetCards(
                        customer_id,
                        nopaginate
                    )
                }
                when (response.status) {
                    com.alrovik.data.local.data_source.Status.LOADING -> emit(
                        com.alrovik.data.local.data_source.Resource.loading(
                            null
                        )
                    )
                    // Success emits the card list from the response without change, so any sorting
                    // or filtering is left to the observer.
                    com.alrovik.data.local.data_source.Status.SUCCESS -> emit(
                        com.alrovik.data.local.data_source.Resource.success(response.data)
                    )
                    else -> {
                        Log.e("getCards", "getCards ${response.message.toNonNullString()}")
                        emit(
                            com.alrovik.data.local.data_source.Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // If the card request throws, the stack trace is printed and observers stay on the
                // loading value.
                e.printStackTrace()
            }
        }
    }
}
