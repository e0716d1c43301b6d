/*
 * Drives the address book screen and the address dialog for user 1. The user is signed in by
 * writing backend-issued tokens and the user's details straight into preferences, not through the
 * login screen. After launch the test waits for the postcode screen, then navigates with
 * MainActivity's navController to the destination under test. Background calls finish at their own
 * pace, so every check of the screen goes through waitFor, which settles the app until a condition
 * holds. Helpers read list rows by their title text and compare them with the addresses the
 * backend store holds for user 1.
 */
package com.alrovik.address

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.Store
import com.alrovik.backend.str
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.address_dialog.AddressDialog
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The address book (list, add, edit, delete) and the address dialog's list of deliverable
 * addresses, for jane, seeded with Home at SW1A 1AA (deliverable) and Work at E1 6AN (not).
 */
@RunWith(RobolectricTestRunner::class)
class AddressBookTest {

    private lateinit var backend: Backend
    private lateinit var prefs: MyPreferences
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        prefs = MyPreferences(RuntimeEnvironment.getApplication())
        val tokens = backend.store.issueTokens(1)
        // Store.public's JSON of user 1 is parsed by Gson into the UserDetails that preferences
        // keep.
        prefs.saveLoggedInUserDetails(Gson().fromJson(Store.public(backend.store.find("users", 1)!!), UserDetails::class.java))
        prefs.saveHeaderTokens(tokens["x-token"], tokens["x-refresh-token"])
        prefs.welcomed(true)
        activity = AppLauncher.launch()
        // Splash stores the restaurant, then sends a user with no postcode to EnterPostcode.
        waitFor { MainActivity.navController.currentDestination?.id == R.id.postcode }
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the app until [done] holds (background calls finish at their own pace), failing if it never does. */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            // repeat is inline, so this return leaves waitFor, and once done holds one more
            // settle(2) runs. If done first holds on the third check, two settle(1) rounds came
            // before it.
            if (done()) return AppLauncher.settle(2)
            AppLauncher.settle(1)
        }
        // After 300 failed rounds, one last check fails the test with this message.
        assertTrue("the app never got there", done())
    }

    private fun destination() = MainActivity.navController.currentDestination?.id

    private fun openAddressBook() {
        MainActivity.navController.navigate(R.id.address_book)
        waitFor { bookRows().isNotEmpty() }
    }

    /** The address dialog (the navigation destination), not the progress dialog it may show. */
    private fun addressDialogOrNull(): Dialog? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<AddressDialog>().singleOrNull()?.dialog

    private fun addressDialog(): Dialog = addressDialogOrNull()!!

    /** The list's rows by title, as the user sees them. */
    private fun rows(root: View): Map<String, View> {
        // Only laid-out children count, and only those with a cvAddress card; when two rows share
        // a title, the later row is kept.
        val list = root.findViewById<RecyclerView>(R.id.rvAddress) ?: return emptyMap()
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.cvAddress) != null }
            .associateBy { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    private fun bookRows() = rows(activity.window.decorView)

    /**
     * Sorted, so the check does not depend on store order.
     */
    private fun storedTitles() = backend.store.where("addresses", "user_id" to 1).mapNotNull { it.str("title") }.sorted()

    /**
     * Reads the text view inside the toast's custom view; the result is null when no toast has
     * been shown.
     */
    private fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    @Test
    fun addressBookListsAndAddsAnAddress() {
        openAddressBook()
        assertEquals(setOf("Home", "Work"), bookRows().keys)

        activity.findViewById<View>(R.id.tvAddAddress).performClick()
        waitFor { addressDialogOrNull() != null }
        val form = addressDialog()
        form.findViewById<EditText>(R.id.etPostcode).setText("sw1e 5ja")
        form.findViewById<EditText>(R.id.etAddress).setText("Palace Street")
        form.findViewById<EditText>(R.id.etFlatNo).setText("Flat 9")
        form.findViewById<RadioButton>(R.id.rbOther).isChecked = true
        form.findViewById<View>(R.id.tvConfirm).performClick()
        // Two seeded addresses plus the new one.
        waitFor { bookRows().size == 3 }

        assertEquals(R.id.address_book, destination())
        val added = backend.store.where("addresses", "user_id" to 1, "flat_no" to "Flat 9").single()
        // The lower-case postcode typed above is stored upper-cased, and the Other radio button
        // sets the title.
        assertEquals("SW1E 5JA", added.str("zipcode"))
        assertEquals("Other", added.str("title"))
        // The saved address also becomes the current one in preferences.
        assertEquals("Flat 9", prefs.currentAddress?.flat_no)
        assertEquals(setOf("Home", "Work", "Other"), bookRows().keys)
    }

    @Test
    fun addressBookEditsAndDeletesAnAddress() {
        openAddressBook()
        bookRows().getValue("Work").findViewById<View>(R.id.llEdit).performClick()
        waitFor { addressDialogOrNull() != null }
        val form = addressDialog()
        assertEquals("Unit 5", form.findViewById<EditText>(R.id.etFlatNo).text.toString())
        form.findViewById<EditText>(R.id.etFlatNo).setText("Unit 7")
        form.findViewById<View>(R.id.tvConfirm).performClick()
        // Waits for both the dialog closing and the book screen, since either alone may come
        // first.
        waitFor { destination() == R.id.address_book && !form.isShowing }
        assertEquals("Unit 7", backend.store.find("addresses", 2)!!.str("flat_no"))

        // Saving can make an address current, as the add test shows, and the current address can't
        // be deleted, as the mistakes test shows, so it is cleared first.
        prefs.saveCurrentAddress(null)
        waitFor { bookRows().isNotEmpty() }
        bookRows().getValue("Work").findViewById<View>(R.id.llDelete).performClick()
        // The delete confirmation is the latest dialog shown.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        waitFor { bookRows().keys == setOf("Home") }
        assertEquals("Address deleted successfully", lastToast())
        assertNull(backend.store.find("addresses", 2))
    }

    @Test
    fun addressMistakesShowTheirErrors() {
        openAddressBook()
        activity.findViewById<View>(R.id.tvAddAddress).performClick()
        waitFor { addressDialogOrNull() != null }
        val form = addressDialog()
        form.findViewById<View>(R.id.tvConfirm).performClick()
        // Postcode is checked first and reported as a toast; a missing address is set as the
        // field's error.
        assertEquals("Please enter postcode", lastToast())
        form.findViewById<EditText>(R.id.etPostcode).setText("SW1E 5JA")
        form.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("Please enter address", form.findViewById<EditText>(R.id.etAddress).error)
        form.findViewById<View>(R.id.tvCancel).performClick()
        waitFor { destination() == R.id.address_book }

        // Tapping Home's card makes it the current address, so its delete is refused and both
        // stored titles remain.
        bookRows().getValue("Home").findViewById<View>(R.id.cvAddress).performClick()
        bookRows().getValue("Home").findViewById<View>(R.id.llDelete).performClick()
        assertEquals("Default address can't be deleted,please change default address first", lastToast())
        assertEquals(listOf("Home", "Work"), storedTitles())
    }

    @Test
    fun addressDialogPicksOnlyADeliverableAddress() {
        MainActivity.navController.navigate(R.id.address_dialog, Bundle().apply { putString("res_id", "1"); putBoolean("cancellable", false) })
        waitFor { addressDialogOrNull()?.let { rows(it.window!!.decorView).isNotEmpty() } == true }
        val dialog = addressDialog()
        val list = rows(dialog.window!!.decorView)
        assertEquals(setOf("Home", "Work"), list.keys)

        list.getValue("Work").performClick()
        // Work is not deliverable, so it is refused and the dialog stays; Home is then picked,
        // becomes current and closes the dialog.
        assertEquals("Could not deliver to this address", lastToast())
        list.getValue("Home").performClick()
        waitFor { !dialog.isShowing }
        assertEquals(1, prefs.currentAddress?.id)
        assertFalse(destination() == R.id.address_dialog)
    }
}
