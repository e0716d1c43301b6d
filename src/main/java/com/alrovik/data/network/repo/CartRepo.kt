/*
 * Exposes cart, menu, time slot, offer, voucher and reward requests as LiveData streams backed by
 * ApiHelper. Every method follows the same path: a liveData block on Dispatchers.IO emits a
 * loading Event, runs its ApiHelper call through the inherited getResult, then emits one more
 * Event chosen from the result's status. That second Event is loading, success with the data, or
 * error with the message, data and code. The methods share only the injected apiHelper, so they
 * can be called in any order. Each call returns a fresh LiveData whose block starts once it gains
 * an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same ApiHelper is handed to BaseRepo, which supplies getResult, and is kept here as a
 * property so each method can call its endpoint directly inside the getResult lambda.
 */
class CartRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Requests the details of one restaurant for a postcode; both strings go to the endpoint
     * unchanged.
     */
    fun callRestaurantDetails(
        restaurantId: String,
        postcode: String
    ) = liveData(Dispatchers.IO) {
        // If anything in the block throws, the stack trace is printed and no further Event is
        // emitted, so observers keep the last value they received, usually the loading one.
        try {
            // Loading is emitted before the request starts, so an observer can show progress while
            // getResult is still suspended.
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.restaurantDetailsResponse(restaurantId, postcode) }

            // Three cases map onto three emissions: a LOADING result emits loading again, SUCCESS
            // passes response.data on, and any other status falls to the error branch.
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    // The message goes through toNonNullString here and again in the error
                    // Resource below, so the log line and the observer get the same text.
                    Log.e("callRestaurantDetails", "callRestaurantDetails ${toNonNullString(response.message)}")
                    // The error Resource keeps response.data and response.code as well as the
                    // message, so an observer can act on the status code or on any partial body.
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            // Only the trace is printed here; nothing is emitted and nothing is rethrown.
            e.printStackTrace()
        }
    }

    /**
     * Fetches a restaurant's menu. The three strings reach the endpoint in the order prefilled,
     * restaurantId, nopaginate, so changing the parameter order here changes what the server
     * receives.
     */
    fun callRestaurantMenuDetails(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.restaurantMenuDetailsResponse(prefilled, restaurantId, nopaginate) }

            when (response.status) {
                // Same status mapping as callRestaurantDetails; only the endpoint and the log tag
                // differ.
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    Log.e("callRestaurantMenu", "callRestaurantMenuDetails ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for the time slots of a restaurant on a date. The date string is passed through as
     * given, with no format check in this method.
     */
    fun callGetTimeSlot(
        restaurantId: String,
        date: String
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.getTimeSlotResponse(restaurantId, date) }

            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    // The log tag matches the method name, which helps tell the repository's calls
                    // apart in the log.
                    Log.e("callGetTimeSlot", "callGetTimeSlot ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads all offers for one restaurant, using the restaurant id alone as the request input.
     */
    fun callGetAllOffers(
        restaurantId: String
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.getAllOffersResponse(restaurantId) }

            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    Log.e("callGetAllOffers", "callGetAllOffers ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the checkout list filtered by restaurant, order type and status, passed to the
     * endpoint in that order.
     */
    fun callGetCheckoutList(
        restaurantId: String,
        orderType: String,
        status: String
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.getCheckoutListResponse(restaurantId, orderType, status) }

            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    Log.e("callGetCheckoutList", "callGetCheckoutList ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the cart to the server for a customer. The carts value is a single string, so the
     * caller must encode the cart contents before calling.
     */
    fun callUpdateCartOnline(
        customer_id: String,
        carts: String
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.updateCartOnlineResponse(customer_id, carts) }

            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    Log.e("callUpdateCartOnline", "callUpdateCartOnline ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks offers using a map of string fields. The map may be null and is passed to
     * offerCheckResponse as it is, with no check in this method.
     */
    fun callOfferCheck(
        value: HashMap<String, String>?
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.offerCheckResponse(value) }

            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(response.data)))
                }
                else -> {
                    Log.e("callOfferCheck", "callOfferCheck ${toNonNullString(response.message)}")
                    emit(
                        Event(
                            Resource.error(
                                toNonNullString(response.message),
                                response.data,
                                response.code
                            )
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches rewards and takes no arguments. This block has no try, so an exception from
     * getResult or emit is not caught here and leaves the liveData block.
     */
    fun callGetRewards() = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading(null)))
        val response =
            getResult { apiHelper.getRewardsResponse() }

        when (response.status) {
            Status.LOADING -> emit(Event(Resource.loading(null)))
            Status.SUCCESS -> {
                emit(Event(Resource.success(response.data)))
            }
            else -> {
                Log.e("callGetRewards", "callGetRewards ${toNonNullString(response.message)}")
                emit(
                    Event(
                        Resource.error(
                            toNonNullString(response.message),
                            response.data,
                            response.code
                        )
                    )
                )
            }
        }
    }

    /**
     * Applies a voucher code for a restaurant and order type. Like callGetRewards it has no try
     * block, so the same propagation holds. A rejected code reaches the observer as the error
     * Event with the message and code from the result.
     */
    fun callApplyVoucherCode(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ) = liveData(Dispatchers.IO) {
        emit(Event(Resource.loading(null)))
        val response =
            getResult { apiHelper.applyVoucherCodeResponse(voucherCode, restaurantId, orderType) }

        // A SUCCESS status carries the endpoint's data unchanged. Any other status except LOADING
        // is reported through the error branch below.
        when (response.status) {
            Status.LOADING -> emit(Event(Resource.loading(null)))
            Status.SUCCESS -> {
                emit(Event(Resource.success(response.data)))
            }
            else -> {
                Log.e("callApplyVoucherCode", "callApplyVoucherCode ${toNonNullString(response.message)}")
                emit(
                    Event(
                        Resource.error(
                            toNonNullString(response.message),
                            response.data,
                            response.code
                        )
                    )
                )
            }
        }
    }
}
