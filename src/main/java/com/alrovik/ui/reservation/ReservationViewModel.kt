/*
 * Drives four reservation-screen requests through the repository: fetching booking time slots,
 * loading the user profile, updating it and booking a table. Each public execute method stores its
 * arguments in private MutableLiveData fields and then sets a Boolean trigger. In the init block,
 * switchMap maps each trigger to a private call method, which reads those stored fields and
 * returns the repository's LiveData. The screen observes the four exposed LiveData fields for
 * Resource results. Arguments must be stored before the trigger fires, because the call methods
 * read them with !!.
 */
package com.alrovik.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReservationViewModel @Inject constructor(private val reservationRepo: ReservationRepo) :
    BaseViewModel<ReservationNavigator>() {

    /**
     * These are the exposed results. switchMap only runs the call method while one of these has an
     * active observer, so a trigger set while nobody observes waits until observation starts.
     */
    val lvGetBookingTimeSlots : LiveData<Resource<TimeSlotResponce>>
    val lvGetUserDetails : LiveData<Resource<UserDetails>>
    val lvUpdateProfile : LiveData<Resource<UserDetails>>
    val lvBookTable : LiveData<Resource<Reservation>>

    /**
     * These are the time-slot trigger and its inputs; _restaurantId here is separate from the
     * _restaurant_id used for booking.
     */
    private val _tagGetBookingTimeSlots = MutableLiveData<Boolean>()
    private val _date = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()


    /**
     * This is the user-profile trigger; the profile request takes no stored input.
     */
    private val _tagGetUser = MutableLiveData<Boolean>()


    /**
     * These are the profile-update trigger and its inputs; only _phone_verify may hold null, and
     * it is passed through without a check.
     */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()


    /**
     * These are the booking trigger and its twelve inputs, all read with !! in callBookTable.
     */
    private val _tagBookTable = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _booking_id = MutableLiveData<String>()
    private val _customer_name = MutableLiveData<String>()
    private val _guest_count = MutableLiveData<String>()
    private val _booking_email = MutableLiveData<String>()
    private val _booking_phone = MutableLiveData<String>()
    private val _booking_instruction = MutableLiveData<String>()
    private val _booking_date = MutableLiveData<String>()
    private val _booking_time = MutableLiveData<String>()
    private val _type = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()


    /**
     * A trigger's Boolean value is never read. Each new emission, even true again, starts a fresh
     * repository call, and its LiveData replaces the previous source.
     */
    init {
        lvGetBookingTimeSlots = _tagGetBookingTimeSlots.switchMap {
            callGetBookingTimeSlots() }

        lvGetUserDetails = _tagGetUser.switchMap {
            callGetUserProfile() }

        lvUpdateProfile = _tagUpdateProfile.switchMap {
            callUpdateProfile() }

        lvBookTable = _tagBookTable.switchMap {
            callBookTable() }

    }

    /**
     * These setValue calls must run on the main thread. The trigger is set last, so
     * callGetBookingTimeSlots already sees both inputs.
     */
    fun executeBookingTimeSlots(restaurantId: String, date: String){
        _restaurantId.value = restaurantId
        _date.value = date
        _tagGetBookingTimeSlots.value = true

    }
    /**
     * The inputs are read when the trigger is delivered, not when the execute method ran.
     */
    private fun callGetBookingTimeSlots() : LiveData<Resource<TimeSlotResponce>>{
        return reservationRepo.callGetBookingTimeSlot(
            _restaurantId.value!!,
            _date.value!!
        )
    }

    /**
     * Each call issues a new profile request, so two calls give two requests, and lvGetUserDetails
     * follows only the second.
     */
    fun executeGetUser(){
        _tagGetUser.value = true

    }
    private fun callGetUserProfile() : LiveData<Resource<UserDetails>>{
        return reservationRepo.getUserProfile()
    }


    fun executeUpdateProfile(id: String,
                             first_name: String,
                             last_name: String,
                             username: String,
                             phone_number: String,
                             phone_verify: String?) {

        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // postValue delivers the trigger on a later main-thread pass, so the fields set
        // synchronously above are in place before callUpdateProfile reads them. Several posts
        // before that pass collapse into one request that uses the last stored values.
        _tagUpdateProfile.postValue(true)
    }

    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        return reservationRepo.callUpdateProfile(
            id = _id.value!!,
            first_name = _first_name.value!!,
            last_name = _last_name.value!!,
            username = _username.value!!,
            phone_number = _phone_number.value!!,
            phone_verify = _phone_verify.value
        )
    }



    fun executeBookTable(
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
    ) {
        _customer_id.value = customer_id
        _restaurant_id.value = restaurant_id
        _booking_id.value = booking_id
        _customer_name.value = customer_name
        _guest_count.value = guest_count
        _booking_email.value = booking_email
        _booking_phone.value = booking_phone
        _booking_instruction.value = booking_instruction
        _booking_date.value = booking_date
        _booking_time.value = booking_time
        _type.value = type
        _status.value = status
        // This uses the same deferred post as executeUpdateProfile: the twelve fields are already
        // set when callBookTable runs.
        _tagBookTable.postValue(true)
    }

    /**
     * Named arguments pass each stored field to the repository parameter of the same name.
     */
    private fun callBookTable(): LiveData<Resource<Reservation>> {
        return reservationRepo.callBookTable(
            customer_id = _customer_id.value!!,
            restaurant_id = _restaurant_id.value!!,
            booking_id = _booking_id.value!!,
            customer_name = _customer_name.value!!,
            guest_count = _guest_count.value!!,
            booking_email = _booking_email.value!!,
            booking_phone = _booking_phone.value!!,
            booking_instruction = _booking_instruction.value!!,
            booking_date = _booking_date.value!!,
            booking_time = _booking_time.value!!,
            type = _type.value!!,
            status = _status.value!!
        )
    }


}
