/*
 * Collects a table reservation in a bottom sheet (date, time slot, guest count, name, email, phone
 * and instructions) and submits it through ReservationViewModel, with this fragment registered as
 * its navigator for the click callbacks. Picking a date clears any earlier time and requests
 * slots; the slot observer stores the raw slot string, and the chosen slot comes back as a
 * fragment result. Confirming validates the form, then either asks for a phone number, opens phone
 * verification or books at once. A profile update or a verification result sets afterUpdate and
 * refetches the profile, and that observer resumes the booking. A successful booking opens order
 * tracking and closes the sheet.
 */
package com.alrovik.ui.reservation

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.GuestCountAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentMakeReservationBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MakeReservation :
    Hilt_MakeReservation<FragmentMakeReservationBinding?, ReservationViewModel?>(),
    ReservationNavigator {

    /**
     * Scoped to this fragment; getViewModel hands the same instance to the base class after
     * attaching this fragment as navigator.
     */
    private val reservationViewModel: ReservationViewModel by viewModels()

    /**
     * Copied from preferences in setupUI and replaced by every successful profile fetch; booking,
     * verification and profile updates all read it with a non-null assertion.
     */
    private var loggedInCustomer: UserDetails? = null
    private var rest_id: String? = null
    /**
     * Builds up the request: booking_date as dd-MM-yyyy text, booking_time from the chosen slot,
     * guest_count from the adapter. A successful booking replaces it with the server's
     * Reservation.
     */
    private var reservation = Reservation()
    private var guestCountAdapter: GuestCountAdapter? = null
    private var selectedTimeSlot: TimeSlot? = null
    /**
     * Raw booking value from the last slot response, passed as is to the time-slot screen; null or
     * empty means no slots for the chosen date.
     */
    private var restaurantTimeSlots: String? = null

    /**
     * When true, the next successful profile fetch goes on to verification or booking instead of
     * only refreshing the stored user. Set by a profile update or a verification result, cleared
     * once it is consumed.
     */
    private var afterUpdate = false
    /**
     * Set when the time selector is tapped before a date exists, so the slot response can open the
     * selector by itself once slots arrive.
     */
    private var moveNext = false
    /**
     * Guest-count labels "1" up to the restaurant's no_of_guest, shown by guestCountAdapter.
     */
    var array = ArrayList<String>()
    private var datepicker: DatePickerDialog? = null

    /**
     * Read once when the fragment is built; day, month and year are the date the picker opens on,
     * and month counts from zero as Calendar does.
     */
    val calendar: Calendar = Calendar.getInstance()
    val day = calendar[Calendar.DAY_OF_MONTH]
    val month = calendar[Calendar.MONTH]
    val year = calendar[Calendar.YEAR]
    val hour = calendar[Calendar.HOUR_OF_DAY]
    val minute = calendar[Calendar.MINUTE]
    val second = calendar[Calendar.SECOND]


    override fun getViewModel(): ReservationViewModel {
        // Registered on every call, so the view model always reports clicks to the current
        // fragment instance.
        reservationViewModel.setNavigator(this)
        return reservationViewModel
    }

    override fun getBindingVariable(): Int {
        return 37
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_make_reservation
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Once shown, the sheet is set to STATE_EXPANDED so the whole form is visible instead of
        // stopping at the peek height.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog1 ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
                R.id.design_bottom_sheet
            )
            bottomSheet?.let {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun setupUI() {
        // The restaurant id must be in the arguments; fetchTimeSlots and bookATable assert it is
        // non-null.
        rest_id = requireArguments().getString("rest_id")

        if (myPreferences.loggedInUserDetails != null) {
            loggedInCustomer = myPreferences.loggedInUserDetails
        }

        // Order: fill the contact labels, build the date picker, register result listeners, attach
        // the guest adapter. The guest labels are added afterwards.
        updateViews()
        setPickers()
        getFragmentResults()
        setAdapters()

        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etInstructions)

        // For no_of_guest 4 the list becomes "1","2","3","4"; for 0 or less the range is empty and
        // no guest choices are added.
        val no_of_guest = myPreferences.currentRestaurantDetail!!.no_of_guest
        for (i in 1..no_of_guest) {
            array.add(i.toString())
        }

        // Starts enabled because llTimeClick does nothing while the row is disabled.
        viewDataBinding!!.llReservationTime.isEnabled = true

        Log.e("no_of_guest", Gson().toJson(array))
    }

    private fun setAdapters() {
        guestCountAdapter =
            GuestCountAdapter(array, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // The label text is the count itself, so tapping "3" stores "3" as
                    // guest_count.
                    reservation.guest_count = data as String?
                    Log.e("selected guest", reservation.guest_count!!)
                }
            })


        viewDataBinding!!.rvGuest.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        viewDataBinding!!.rvGuest.adapter = guestCountAdapter
    }

    private fun getFragmentResults() {
        // Listeners are on the activity's fragment manager and tied to the view lifecycle, so
        // results from sibling destinations arrive while this view exists.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "phone_email_verify", viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("verified")) {
                // Marks the coming profile fetch as part of a booking, so the user observer goes
                // on to bookATable.
                afterUpdate = true
                fetchProfile()
            }
        }

        // The time-slot screen returns the chosen slot as JSON under "data"; its time is sent with
        // the booking and its name is shown.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots", viewLifecycleOwner
        ) { _, result ->
            selectedTimeSlot = Gson().fromJson(
                result.getString("data").toString(),
                TimeSlot::class.java
            )

            reservation.booking_time = selectedTimeSlot!!.time
            viewDataBinding!!.tvReservationTime.text = selectedTimeSlot!!.name
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close", viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("shouldGoBack")) {
                // Closes this screen when the closed-restaurant notice asks to go back.
                requireActivity().onBackPressed()
            }
        }

        // Only the shown name and phone change here; the saved profile stays as it is, and
        // bookATable sends the label texts.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "change_reservation_detail", viewLifecycleOwner
        ) { _, result ->
            viewDataBinding!!.tvName.text = result.getString("name")
            viewDataBinding!!.tvPhone.text = result.getString("phone")
        }

    }


    private fun setPickers() {
        datepicker = DatePickerDialog(
            requireActivity(),
            { _, year, monthOfYear, dayOfMonth ->
                val dd = String.format("%02d", dayOfMonth)
                // DatePicker months count from zero, so monthOfYear 2 becomes "03"; dayOfMonth 5
                // becomes "05".
                val mm = String.format("%02d", monthOfYear + 1)

                reservation.booking_date = "$dd-$mm-$year"

                viewDataBinding!!.tvReservationDate.text = reservation.booking_date
                // A new date makes the old slot invalid, so the time label, selectedTimeSlot and
                // booking_time are all cleared before slots are fetched again.
                viewDataBinding!!.tvReservationTime.text = ""
                selectedTimeSlot = null
                reservation.booking_time = null

                fetchTimeSlots()
            }, year, month, day
        )
    }

    private fun updateViews() {
        // With no stored user the labels keep their layout defaults.
        if (loggedInCustomer != null) {
            viewDataBinding!!.tvName.text =
                loggedInCustomer!!.first_name + " " + loggedInCustomer!!.last_name
            viewDataBinding!!.tvEmail.text = loggedInCustomer!!.username
            viewDataBinding!!.tvPhone.text = loggedInCustomer!!.phone_number
        }
    }

    private fun fetchTimeSlots() {
        // Called only from the date callback, after booking_date has been set, so the non-null
        // assertion holds on that path.
        reservationViewModel.executeBookingTimeSlots(rest_id!!, reservation.booking_date!!)
    }

    override fun setupObserver() {
        // Observers use the fragment itself as lifecycle owner. Each handles LOADING by showing
        // progressDialog and SUCCESS or ERROR by dismissing it.
        reservationViewModel.lvGetUserDetails.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog!!.dismiss() }

                    try {
                        // The fetched user is saved to preferences and becomes loggedInCustomer
                        // before any booking decision.
                        myPreferences.saveLoggedInUserDetails(it.data as UserDetails)
                        loggedInCustomer = it.data as UserDetails

                        if (afterUpdate) {
                            afterUpdate = false
                            // Fills the phone label only when it is still empty, so a number typed
                            // in the change-details screen is kept.
                            if (Validators.isNullOrEmpty(viewDataBinding!!.tvPhone.text.toString())) {
                                viewDataBinding!!.tvPhone.text = loggedInCustomer!!.phone_number
                            }
                            // With booking_verify "1", a user with a phone number whose
                            // phone_verify is "false" is sent to verification instead of booking;
                            // return@observe stops this update before bookATable.
                            if (myPreferences.siteSettings!!.booking_verify.equals("1", true)) {
                                if (!Validators.isNullOrEmpty(loggedInCustomer!!.phone_number)) {
                                    if (loggedInCustomer!!.phone_verify.equals("false", true)) {
                                        openPhoneOrEmailVerificationFragment()
                                        return@observe
                                    }
                                }
                            }

                            bookATable()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    // The no-internet notice appears only when the device is offline; other errors
                    // just close the progress dialog.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }

                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog!!.show() }
                }

                else -> {}
            }
        }

        reservationViewModel.lvGetBookingTimeSlots.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog!!.dismiss() }

                    try {
                        val timeSlot = it.data as TimeSlotResponce
                        Log.e("time slots", Gson().toJson(it.data))

                        // An empty booking value means no slots on that date: the label shows
                        // "Closed" and the user is told to choose another date.
                        restaurantTimeSlots = timeSlot.booking
                        if (Validators.isNullOrEmpty(restaurantTimeSlots)) {
                            viewDataBinding!!.tvReservationTime.text = "Closed"
                            showToast(
                                "Timeslots not available, Please select another date",
                                requireActivity()
                            )
                        } else {
                            // Reopens the time selector for a tap that was waiting for a date,
                            // then clears the flag so later slot responses do not reopen it.
                            if (moveNext) {
                                viewDataBinding!!.llReservationTime.performClick()
                                moveNext = false
                            }
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        // On a JSONException the date is dropped along with the slots, so the user
                        // has to pick it again.
                        restaurantTimeSlots = null
                        reservation.booking_date = null

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.tvReservationDate.text = null
                            }
                        }
                    }
                }

                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                }

                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog!!.show() }
                }

                else -> {}
            }
        }

        reservationViewModel.lvUpdateProfile.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    }

                    showToast("Your details have been updated", requireActivity())

                    // After a phone number is saved, the profile is fetched again with afterUpdate
                    // set, and the user observer then books or asks for verification.
                    afterUpdate = true
                    fetchProfile()
                }

                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    showToast(it.message, requireActivity())
                }

                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog!!.show() }
                    }
                }

                else -> {}
            }
        }

        reservationViewModel.lvBookTable.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    }

                    // The server's reservation replaces the local one; its id and booking_id go to
                    // order tracking.
                    reservation = it.data as Reservation

                    try {
                        findNavController().navigate(
                            MakeReservationDirections.actionReservationToTrackorder(
                                reservation.id!!,
                                reservation.booking_id!!
                            )
                        )
                    } catch (e: Exception) {
                    }

                    // Runs even when navigation throws, so the sheet always closes after a
                    // successful booking.
                    dismiss()
                }

                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }

                    showToast(it.message, requireActivity())
                }

                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread { progressDialog!!.show() }
                    }
                }

                else -> {}
            }
        }


    }

    private fun openPhoneOrEmailVerificationFragment() {
        try {
            // Asks for phone verification ("phone", false) with the stored user's details; a null
            // name, username or phone fails the assertion, which the catch absorbs.
            findNavController().navigate(
                MakeReservationDirections.actionReservationToVerifyfragment(
                    loggedInCustomer!!.id,
                    loggedInCustomer!!.first_name!!,
                    loggedInCustomer!!.last_name!!,
                    loggedInCustomer!!.username!!,
                    loggedInCustomer!!.phone_number!!,
                    "phone",
                    false
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Closes any open progress dialog so it does not stay over the screen behind the sheet.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
        }
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen reloads the profile. A pending afterUpdate is kept so a
        // verification result can still carry on with the booking.
        fetchProfile()
    }

    private fun fetchProfile() {
        reservationViewModel.executeGetUser()
    }


    override fun llDateClick() {
        // Dates run from now to four months ahead; the picker shows the range and the callback
        // sets the date.
        val c1 = Calendar.getInstance()
        c1.add(Calendar.MONTH, 4)

        datepicker!!.datePicker.minDate = System.currentTimeMillis()
        datepicker!!.datePicker.maxDate = c1.timeInMillis
        datepicker!!.show()
    }

    override fun llTimeClick() {
        if (viewDataBinding!!.llReservationTime.isEnabled) {
            // The row stays disabled for two seconds so repeated taps cannot open the selector
            // twice.
            viewDataBinding!!.llReservationTime.isEnabled = false
            // Without a date, the tap opens the date picker and sets moveNext, so the slot
            // response opens the time screen next.
            if (Validators.isNullOrEmpty(reservation.booking_date)) {
                moveNext = true
                llDateClick()
                showToast("Please select reservation date", requireActivity())
            } else if (!Validators.isNullOrEmpty(restaurantTimeSlots)) {
                try {
                    // Passes the slot string, true and the current choice as JSON; with nothing
                    // chosen the JSON is "null".
                    findNavController().navigate(
                        MakeReservationDirections.actionReservationToTimeslot(
                            restaurantTimeSlots!!,
                            true,
                            Gson().toJson(selectedTimeSlot)
                        )
                    )
                } catch (e: Exception) {
                }
            } else {
                viewDataBinding!!.tvReservationTime.text = "Closed"
                showToast(
                    "Timeslots not available, Please select another date",
                    requireActivity()
                )
            }

            // Re-enable the time selector after a short delay to ignore repeated taps
            lifecycleScope.launch {
                delay(2000)
                viewDataBinding!!.llReservationTime.isEnabled = true
            }
        }
    }

    /**
     * Opens the closed-restaurant notice; its "res_close" result with shouldGoBack true makes the
     * listener in getFragmentResults leave this screen.
     */
    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        try {
            findNavController().navigate(
                MakeReservationDirections.actionReservationToResclose(
                    message,
                    shouldGoBack
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun btnConfirmClick() {
        if (isValid()) {
            // With an empty phone the user enters one; saving it leads through lvUpdateProfile and
            // fetchProfile back into the booking.
            if (Validators.isNullOrEmpty(viewDataBinding!!.tvPhone.text.toString())) {
                showToast("Please enter your phone number", requireActivity())
                openPhoneDialog()
            } else {
                // Only booking_verify "1" with phone_verify "false" leads to verification; every
                // other case books straight away.
                if (myPreferences.siteSettings!!.booking_verify.equals("1", true)) {
                    if (loggedInCustomer!!.phone_verify.equals("false", true)) {
                        openPhoneOrEmailVerificationFragment()
                    } else {
                        bookATable()
                    }
                } else {
                    bookATable()
                }
            }
        }
    }

    private fun bookATable() {
        // The third argument is sent empty and the last two are fixed as "Android" and "Pending";
        // contact fields come from the label texts, not from loggedInCustomer.
        reservationViewModel.executeBookTable(
            loggedInCustomer!!.id.toString(),
            rest_id!!,
            "",
            viewDataBinding!!.tvName.text.toString(),
            reservation.guest_count!!,
            viewDataBinding!!.tvEmail.text.toString(),
            viewDataBinding!!.tvPhone.text.toString(),
            viewDataBinding!!.etInstructions.text.toString(),
            CommonFunctions.formatDate(
                reservation.booking_date,
                "dd-MM-yyyy",
                "yyyy-MM-dd"
            )!!,
            reservation.booking_time!!,
            "Android",
            "Pending"
        )
    }

    private fun openPhoneDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogView = inflater.inflate(R.layout.dialog_enter_phonenumber, null)
        val etPhoneNumber = dialogView.findViewById<EditText>(R.id.etPhoneNumber)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            if (Validators.isNullOrEmpty(etPhoneNumber.text.toString())) {
                showToast("Please enter your phone number", requireActivity())
            } else if (etPhoneNumber.text.toString().length < 8 || etPhoneNumber.text.toString().length > 13) {
                showToast("Please valid phone number", requireActivity())
            } else {
                // A fresh UserDetails with the current name, username and id and the new phone;
                // only these fields are sent.
                val user = UserDetails()
                user.first_name = loggedInCustomer!!.first_name
                user.last_name = loggedInCustomer!!.last_name
                user.username = loggedInCustomer!!.username
                user.phone_number = etPhoneNumber.text.toString()
                user.id = loggedInCustomer!!.id
                updateProfile(user)

                alertDialog.dismiss()
            }
        }
        alertDialog.setView(dialogView)
        // Not cancelable, so it closes only after a number is accepted.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun updateProfile(user: UserDetails) {
        reservationViewModel.executeUpdateProfile(
            user.id.toString(),
            user.first_name!!,
            user.last_name!!,
            user.username!!,
            user.phone_number!!,
            "0"
        )
    }

    /**
     * Checks run in a fixed order, date, time, name, email, phone, guests, and stop at the first
     * failure with its own toast. With no date chosen only the date message shows.
     */
    private fun isValid(): Boolean {
        var isValid = true

        if (Validators.isNullOrEmpty(reservation.booking_date)) {
            isValid = false
            showToast("Please select reservation date", requireActivity())
            return isValid
        } else if (Validators.isNullOrEmpty(reservation.booking_time)) {
            isValid = false
            showToast("Please select reservation time", requireActivity())
            return isValid
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.tvName.text.toString())) {
            isValid = false
            showToast("Please enter name", requireActivity())
            return isValid
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.tvEmail.text.toString())) {
            isValid = false
            showToast("Please enter email", requireActivity())
            return isValid
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.tvPhone.text.toString())) {
            isValid = false
            showToast("Please enter phone number", requireActivity())
            return isValid
        } else if (Validators.isNullOrEmpty(reservation.guest_count)) {
            isValid = false
            showToast("Please select number of guests", requireActivity())
            return isValid
        }

        return isValid
    }


    /**
     * The change-details screen gets the stored first name, last name and phone; its result
     * updates only the name and phone labels.
     */
    override fun tvChangeClick() {
        try {
            findNavController().navigate(
                MakeReservationDirections.actionReservationToChangeReservationDetail(
                    loggedInCustomer!!.first_name.toString(),
                    loggedInCustomer!!.last_name.toString(),
                    loggedInCustomer!!.phone_number.toString()
                )
            )
        } catch (e: Exception) {
        }
    }


}
