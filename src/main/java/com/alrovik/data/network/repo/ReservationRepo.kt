/*
 * Wraps reservation, booking-slot and profile API calls in LiveData streams whose blocks run on
 * Dispatchers.IO once the LiveData is observed. Every method follows the same path: emit a loading
 * Resource, run the ApiHelper call inside getResult from BaseRepo, then map the returned status to
 * a success or error Resource. The two reservation-history lookups wrap each Resource in Event,
 * while the others emit the Resource directly. The injected apiHelper is the only state, and it is
 * shared with BaseRepo through the constructor.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same apiHelper instance is handed to BaseRepo and kept here, so getResult and the direct
 * calls inside it use one client.
 */
class ReservationRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {
    /**
     * Emits at most three values: loading, then a second loading or a success/error built from
     * getResult's status, data, message and code.
     */
    fun callGetBookingTimeSlot(restaurantId: String, date: String): LiveData<Resource<TimeSlotResponce>> =
        liveData(Dispatchers.IO) {
            try {
                // Loading goes out before the network call, so an observer sees progress as soon
                // as the block starts.
                emit(Resource.loading(null))
                // getResult wraps the suspend API call and returns an object carrying status,
                // data, message and code, which the when below reads.
                val result = getResult {
                    apiHelper.callGetBookingTimeSlots(
                        restaurantId, date
                    )
                }
                // The else branch takes every status other than LOADING and SUCCESS, so any new
                // status value is reported as an error.
                when (result.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    else -> {
                        // The message is passed through toNonNullString before it is used in both
                        // the log text and the error Resource.
                        Log.e("callGetBookingTimeSlot", "callGetBookingTimeSlot ${result.message.toNonNullString()}")
                        // The error keeps result.data and result.code, so an observer can read the
                        // server payload and response code along with the message.
                        emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                    }
                }


            } catch (e: Exception) {
                // An exception is only printed and nothing further is emitted, so observers keep
                // the loading value as the last one.
                e.printStackTrace()
            }
        }

    /**
     * phone_verify is the only nullable argument and is forwarded unchanged, while the other five
     * are required Strings.
     */
    fun callUpdateProfile(
        id :String,
        first_name :String,
        last_name :String,
        username :String,
        phone_number :String,
        phone_verify :String?
    ): LiveData<Resource<UserDetails>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val result = getResult {
                    apiHelper.callUpdateProfile(id, first_name, last_name, username, phone_number, phone_verify)
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    else -> {
                        Log.e("callUpdateProfile", "callUpdateProfile ${result.message.toNonNullString()}")
                        emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                    }
                }
            }
            catch (e :Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Takes no arguments, so the call to callGetUserProfile carries nothing from this layer.
     */
    fun getUserProfile() :LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO){
        try {
            emit(Resource.loading(null))
            val result = getResult {
                apiHelper.callGetUserProfile()
            }
            when (result.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(result.data))
                }
                else -> {
                    Log.e("getUserProfile", "getUserProfile ${result.message.toNonNullString()}")
                    emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                }
            }

        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    /**
     * All twelve arguments are Strings passed by position, so swapping two still compiles and the
     * order must match ApiHelper.callBookTable exactly.
     */
    fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String
    ): LiveData<Resource<Reservation>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val result = getResult {
                    apiHelper.callBookTable(
                        customer_id,
                        restaurant_id,
                        booking_id,
                        customer_name,
                        guest_count,
                        booking_email,
                        booking_phone,
                        booking_instruction,
                        booking_date,
                        booking_time,
                        type,
                        status
                    )
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    else -> {
                        Log.e("callBookTable", "callBookTable ${result.message.toNonNullString()}")
                        emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Unlike the plain Resource streams, each emission here is wrapped in a new Event, and the
     * data type is the nullable ReservationHistoryResponce.
     */
    fun callGetUpcomingReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        status: String
    ): LiveData<Event<Resource<ReservationHistoryResponce?>>> =
        liveData(Dispatchers.IO)
        {
            try {
                // The Event wrapping applies to the loading value too, so observers receive the
                // same Event type for all three states.
                emit(Event(Resource.loading(null)))
                val result = getResult {
                    apiHelper.callFetchUpcmoingReservation(customer_name, restaurantId, per_page, page, status)
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    else -> {
                        // The log tag is callUpcomingReservation, which differs from the method
                        // name, so log filters must use that tag.
                        Log.e(
                            "callUpcomingReservation",
                            "callGetUpcomingReservation ${result.message.toNonNullString()}"
                        )
                        emit(Event(Resource.error(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Has the same shape as callGetUpcomingReservation, but the last argument is previous_status
     * and the call goes to callFetchPreviousReservation.
     */
    fun callGetPreviousReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        previous_status: String
    ): LiveData<Event<Resource<ReservationHistoryResponce?>>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val result = getResult {
                    apiHelper.callFetchPreviousReservation(
                        customer_name, restaurantId, per_page, page, previous_status
                    )
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    else -> {
                        // The log tag is callPreviousReservation, which differs from the method
                        // name and the message prefix.
                        Log.e(
                            "callPreviousReservation",
                            "callGetPreviousReservation ${result.message.toNonNullString()}"
                        )
                        emit(Event(Resource.error(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Takes the booking id plus the full booking field set, the same ones as callBookTable, along
     * with a nullable cancel_reason that is forwarded as given.
     */
    fun callCancelReservation(
        id: String,
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_insturction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String,
        cancel_reason: String?
    ): LiveData<Resource<Reservation?>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val result = getResult {
                    // Fourteen positional arguments, thirteen of them Strings. The order must
                    // match ApiHelper.callCancelReservation, with id first and cancel_reason last.
                    apiHelper.callCancelReservation(
                        id,
                        customer_id,
                        restaurant_id,
                        booking_id,
                        customer_name,
                        guest_count,
                        booking_email,
                        booking_phone,
                        booking_insturction,
                        booking_date,
                        booking_time,
                        type,
                        status,
                        cancel_reason
                    )
                }
                when (result.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(result.data))
                    }
                    else -> {
                        // Logged under its own tag before the error Resource is emitted, with the
                        // message text passed through toNonNullString.
                        Log.e("callCancelReservation", "callCancelReservation ${result.message.toNonNullString()}")
                        emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                    }
                }
            } catch (e: Exception) {
                // As in the other methods, a thrown exception ends the block after the first
                // loading value and emits no error Resource.
                e.printStackTrace()
            }
        }
}
