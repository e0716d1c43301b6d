/*
 * Robolectric tests of the reservation-history screen. Before each test, the local backend is
 * started and a pending booking two days ahead is inserted. Jane is logged in, the app is
 * launched, and navigation moves to the history destination. The screen's child fragments are read
 * in order as the upcoming list and the previous list. One test takes the cancel dialog through an
 * empty-reason error and then a real reason, and checks the stored booking, the toast and the
 * emptied upcoming list. The other test checks that "Book again" moves navigation to the booking
 * form.
 */
package com.alrovik.reservation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.put
import com.alrovik.backend.str
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.reservation_history.ReservationHistory
import com.google.gson.JsonObject
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ReservationHistoryTest {
    private lateinit var backend: Backend
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // The date is always two days after today, so the booking counts as upcoming on whatever
        // day the test runs. Its "Pending" status goes with the "Cancel booking" action that the
        // first test expects.
        backend.store.insert("reservations", JsonObject().put("booking_id", "BK000002").put("customer_id", "1")
            .put("restaurant_id", "1").put("customer_name", "Jane Doe").put("booking_email", "jane@example.com")
            .put("booking_phone", "07700900123").put("guest_count", "2")
            .put("booking_date", LocalDate.now().plusDays(2).toString()).put("booking_time", "07:00 PM")
            .put("booking_instruction", "").put("type", "Android").put("status", "Pending"))
        // The login runs before launch, so the stored user and tokens are already in the
        // preferences when the app starts.
        logInJane(backend)
        activity = AppLauncher.launch() as FragmentActivity
        MainActivity.navController.navigate(R.id.reservation_history)
        AppLauncher.settle()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun listsUpcomingAndPreviousAndCancelsWithAReason() {
        val screen = activity.topFragment() as ReservationHistory
        // The destructuring takes the first two child fragments in the fragment manager's order,
        // upcoming then previous, and fails if fewer than two exist. requireView throws if either
        // has no view yet.
        val (upcoming, previous) = screen.childFragmentManager.fragments.map { it.requireView() }
        assertTrue(AppLauncher.visibleTexts(upcoming).containsAll(listOf("Booking #BK000002", "Cancel booking")))
        assertTrue(AppLauncher.visibleTexts(previous).containsAll(listOf("Booking #BK000001", "Book again")))

        upcoming.findViewById<View>(R.id.tvCancel).performClick()
        AppLauncher.settle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // A blank reason only sets an error on the field. The dialog stays open, which the next
        // steps rely on.
        assertEquals("Please enter cancellation reason", dialog.findViewById<EditText>(R.id.etReason).error)

        dialog.findViewById<EditText>(R.id.etReason).setText("Plans changed")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        AppLauncher.settle()

        // The booking inserted in setUp is looked up as id 2 in the store, not by its booking_id.
        val booking = backend.store.find("reservations", 2)!!
        assertEquals("Cancel", booking.str("status"))
        assertEquals("Plans changed", booking.str("cancel_reason"))
        assertEquals("Booking cancelled successfully", latestToastText())
        // The upcoming list falls back to its empty message after the cancel, so the cancelled
        // booking must leave that list.
        assertEquals("Seems like you don't have any reservations yet.",
            upcoming.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun bookAgainOpensTheBookingForm() {
        val screen = activity.topFragment() as ReservationHistory
        // Index 1 is the previous-bookings list, which shows BK000001 with its "Book again"
        // action.
        screen.childFragmentManager.fragments[1].requireView().findViewById<View>(R.id.tvRebook).performClick()
        AppLauncher.settle()

        assertEquals(R.id.reservation, MainActivity.navController.currentDestination?.id)
    }
}
