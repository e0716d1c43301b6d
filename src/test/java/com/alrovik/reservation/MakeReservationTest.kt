/*
 * Books table reservations through the reservation form for user 1 and reads the resulting rows
 * from the backend's reservations table. setUp logs in, launches the app and navigates to the
 * reservation destination with rest_id 1, so every test starts on the MakeReservation form.
 * pickFourGuestsTomorrowAtNoon fills in the guests, the date and the first time slot the way a
 * user would, through the guest list, the DatePickerDialog and the TimeSlotsBottomsheet. The tests
 * then confirm, and check either the stored booking or the error that is shown.
 */
package com.alrovik.reservation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.put
import com.alrovik.backend.str
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.reservation.ChangeReservationDetail
import com.alrovik.ui.reservation.MakeReservation
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MakeReservationTest {
    private lateinit var backend: Backend
    /**
     * Cast once in setUp so that the tests can call topFragment on it.
     */
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        logInJane(backend)
        activity = AppLauncher.launch() as FragmentActivity
        // rest_id 1 selects the restaurant whose booking settings the second test changes.
        MainActivity.navController.navigate(R.id.reservation, bundleOf("rest_id" to "1"))
        AppLauncher.settle()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun booksTheChosenGuestsDateAndTime() {
        val form = (activity.topFragment() as MakeReservation).requireView()
        assertEquals("Jane Doe", form.findViewById<TextView>(R.id.tvName).text.toString())
        val day = pickFourGuestsTomorrowAtNoon(form)
        form.findViewById<View>(R.id.btnConfirm).performClick()
        AppLauncher.settle()

        // single() fails unless exactly one Pending booking of customer 1 exists, so a duplicate
        // submission fails the test as well.
        val booking = backend.store.where("reservations", "customer_id" to "1", "status" to "Pending").single()
        assertEquals("4", booking.str("guest_count"))
        // The date is stored in the yyyy-MM-dd form that LocalDate.toString produces.
        assertEquals(day.toString(), booking.str("booking_date"))
        // The 12:00 slot chosen from the sheet is stored in 12-hour form as 12:00 PM.
        assertEquals("12:00 PM", booking.str("booking_time"))
        // Leaving the reservation destination shows that confirm went through.
        assertNotEquals(R.id.reservation, MainActivity.navController.currentDestination?.id)
    }

    @Test
    fun missingDateAndDayWithoutSlotsAreReported() {
        val form = activity.topFragment().requireView()
        form.findViewById<View>(R.id.btnConfirm).performClick()
        AppLauncher.settle()
        assertEquals("Please select reservation date", latestToastText())
        // One reservation exists before this test, so a count still at 1 means nothing was
        // created.
        assertEquals(1, backend.store.where("reservations").size)

        // With restaurant_booktable set to no, the next date choice gets no time slots.
        backend.store.find("restaurants", 1)!!.put("restaurant_booktable", "no")
        val day = LocalDate.now().plusDays(1)
        form.findViewById<View>(R.id.llReservationDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, hence monthValue - 1.
        picker.datePicker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.settle()
        // With no slots, the time field shows Closed and a toast asks for another date.
        assertEquals("Closed", form.findViewById<TextView>(R.id.tvReservationTime).text.toString())
        assertEquals("Timeslots not available, Please select another date", latestToastText())
    }

    @Test
    fun changedNameAndPhoneAreShownAndBooked() {
        val form = (activity.topFragment() as MakeReservation).requireView()
        form.findViewById<View>(R.id.tvChange).performClick()
        AppLauncher.settle()
        val change = (activity.topFragment() as ChangeReservationDetail).requireView()
        // The three fields of the change screen, destructured in the order of the id list.
        val (firstName, lastName, phone) = listOf(R.id.etFirstName, R.id.etLastName, R.id.etPhone).map { change.findViewById<EditText>(it) }
        assertEquals(listOf("Jane", "Doe", "07700900123"), listOf(firstName, lastName, phone).map { it.text.toString() })
        firstName.setText("")
        change.findViewById<View>(R.id.btnSave).performClick()
        // An empty first name is rejected on the field before anything is saved.
        assertEquals("Please enter first name", firstName.error)
        firstName.setText("Ann")
        phone.setText("0770")
        change.findViewById<View>(R.id.btnSave).performClick()
        AppLauncher.settle()
        // 0770 fails the phone check, and the form behind keeps the original name.
        assertEquals("Please enter valid phone number", phone.error)
        assertEquals("Jane Doe", form.findViewById<TextView>(R.id.tvName).text.toString())

        lastName.setText("Lee")
        phone.setText("07700900456")
        change.findViewById<View>(R.id.btnSave).performClick()
        AppLauncher.settle()
        // Valid edits return to the reservation form and replace the name and phone shown there.
        assertEquals("Ann Lee", form.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("07700900456", form.findViewById<TextView>(R.id.tvPhone).text.toString())
        assertEquals(R.id.reservation, MainActivity.navController.currentDestination?.id)

        pickFourGuestsTomorrowAtNoon(form)
        form.findViewById<View>(R.id.btnConfirm).performClick()
        AppLauncher.settle()
        val booking = backend.store.where("reservations", "customer_id" to "1", "status" to "Pending").single()
        // The booking carries the edited name and phone rather than the profile's.
        assertEquals("Ann Lee", booking.str("customer_name"))
        assertEquals("07700900456", booking.str("booking_phone"))
    }

    /** Picks 4 guests, tomorrow and its first slot (12:00) on the booking form; returns the day. */
    private fun pickFourGuestsTomorrowAtNoon(form: View): LocalDate {
        // Guest choices are the TextView children of rvGuest; only rows already laid out are
        // searched for 4.
        val guests = form.findViewById<RecyclerView>(R.id.rvGuest)
        (0 until guests.childCount).map { guests.getChildAt(it) as TextView }.first { it.text == "4" }.performClick()

        val day = LocalDate.now().plusDays(1)
        form.findViewById<View>(R.id.llReservationDate).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.datePicker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppLauncher.settle()

        form.findViewById<View>(R.id.llReservationTime).performClick()
        AppLauncher.settle()
        // The bottom sheet is now the top fragment, and its first row must be 12:00.
        val slots = (activity.topFragment() as TimeSlotsBottomsheet).requireView()
            .findViewById<RecyclerView>(R.id.rvTime)
        assertEquals("12:00", (slots.getChildAt(0).findViewById<TextView>(R.id.tvTime)).text.toString())
        slots.getChildAt(0).performClick()
        AppLauncher.settle()
        assertEquals("12:00", form.findViewById<TextView>(R.id.tvReservationTime).text.toString())
        return day
    }
}
