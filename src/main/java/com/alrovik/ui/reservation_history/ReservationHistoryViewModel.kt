/*
 * Runs three reservation requests (fetch upcoming, fetch previous, cancel) through ReservationRepo
 * and exposes each result as LiveData. Each execute method stores its arguments in MutableLiveData
 * fields and then sets a Boolean tag. The matching switchMap reads those fields and returns the
 * repository's LiveData. Customer, restaurant, paging and status fields are shared, so each
 * execute call overwrites what an earlier one stored. The execute methods set LiveData values
 * directly, so they must be called on the main thread.
 */
package com.alrovik.ui.reservation_history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReservationHistoryViewModel @Inject constructor(
    private val reservationRepo: ReservationRepo
) : BaseViewModel<ReservationHistoryNavigator>() {

    // Setting a tag value triggers a new repository call through switchMap
    private val _tagUpcomingHistroy = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    private val _per_page = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()
    /**
     * The arguments are stored before the tag is set. With an active observer, setting the tag
     * runs the switchMap at once, so setting it first would read stale or null fields.
     */
    fun executeUpcomingOrder(customer_id: String, restaurantId: String, per_page: String, page: String, status: String) {
        _customer_id.value = customer_id
        _restaurantId.value = restaurantId
        _per_page.value = per_page
        _page.value = page
        _status.value = status
        _tagUpcomingHistroy.value = true
    }

    /**
     * The Boolean value is ignored. Each new tag value swaps in a fresh repository source, and the
     * previous source stops being forwarded even if its request is still pending.
     */
    val lvGetUpcomingReservation: LiveData<Event<Resource<ReservationHistoryResponce?>>> = _tagUpcomingHistroy.switchMap {
        callGetUpcomingReservation()
    }

    private fun callGetUpcomingReservation(): LiveData<Event<Resource<ReservationHistoryResponce?>>> {
        // Every !! holds only after executeUpcomingOrder has set all five fields. The tag can be
        // set only there, so the switchMap never runs earlier.
        return reservationRepo.callGetUpcomingReservation(_customer_id.value!!,_restaurantId.value!!,_per_page.value!!,_page.value!!,_status.value!!)
    }

    private val _tagPreviousHistroy = MutableLiveData<Boolean>()
    private val _previous_status = MutableLiveData<String>()
    /**
     * The status goes into _previous_status rather than _status, so an upcoming or cancel call
     * never changes it. Customer, restaurant and paging values are still shared with the other
     * requests.
     */
    fun executePreviousOrder(customer_id: String, restaurantId: String, per_page: String, page: String, previous_status: String) {
        _customer_id.value = customer_id
        _restaurantId.value = restaurantId
        _per_page.value = per_page
        _page.value = page
        _previous_status.value = previous_status
        _tagPreviousHistroy.value = true
    }

    val lvGetPreviousReservation: LiveData<Event<Resource<ReservationHistoryResponce?>>> = _tagPreviousHistroy.switchMap {
        callGetPreviousReservation()
    }

    private fun callGetPreviousReservation(): LiveData<Event<Resource<ReservationHistoryResponce?>>> {
        // This reads the same shared fields as the upcoming request, but with the previous-status
        // value.
        return reservationRepo.callGetPreviousReservation(_customer_id.value!!,_restaurantId.value!!,_per_page.value!!,_page.value!!,_previous_status.value!!)
    }

    private val _tagCancelReservation = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _booking_id = MutableLiveData<String>()
    private val _customer_name = MutableLiveData<String>()
    private val _guest_count = MutableLiveData<String>()
    private val _booking_email = MutableLiveData<String>()
    private val _booking_phone = MutableLiveData<String>()
    private val _booking_insturction = MutableLiveData<String>()
    private val _booking_date = MutableLiveData<String>()
    private val _booking_time = MutableLiveData<String>()
    private val _type = MutableLiveData<String>()
    private val _cancel_reason = MutableLiveData<String>()
    /**
     * cancel_reason may be null; it is stored as is and is the only field passed without !!. The
     * status argument overwrites _status, which the upcoming request also uses.
     */
    fun executeCancleReservation(
        id: String, customer_id: String, restaurant_id: String, booking_id: String, customer_name: String, guest_count: String, booking_email: String, booking_phone: String, booking_insturction: String, booking_date: String, booking_time: String, type: String, status: String, cancel_reason: String?
    ) {
        _id.value = id
        _customer_id.value = customer_id
        _restaurantId.value = restaurant_id
        _booking_id.value = booking_id
        _customer_name.value = customer_name
        _guest_count.value = guest_count
        _booking_email.value = booking_email
        _booking_phone.value = booking_phone
        _booking_insturction.value = booking_insturction
        _booking_date.value = booking_date
        _booking_time.value = booking_time
        _type.value = type
        _status.value = status
        _cancel_reason.value = cancel_reason
        _tagCancelReservation.value = true
    }

    /**
     * The result is not wrapped in Event, so an observer that attaches again receives the last
     * cancel result again.
     */
    val lvCancelReservation: LiveData<Resource<Reservation?>> = _tagCancelReservation.switchMap {
        callCancleReservation()
    }

    private fun callCancleReservation(): LiveData<Resource<Reservation?>> {
        // The arguments must keep the order of the repository's parameter list. Every value except
        // the cancel reason must be non-null.
        return reservationRepo.callCancelReservation(
            _id.value!!,_customer_id.value!!,_restaurantId.value!!,_booking_id.value!!,_customer_name.value!!,_guest_count.value!!,_booking_email.value!!,_booking_phone.value!!,_booking_insturction.value!!,_booking_date.value!!,_booking_time.value!!,_type.value!!,_status.value!!,_cancel_reason.value)

    }
}
