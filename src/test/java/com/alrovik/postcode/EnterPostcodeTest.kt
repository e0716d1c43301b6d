/*
 * Checks postcode entry for a user who is logged in but has no postcode. setUp writes the user
 * details, the backend-issued tokens and the welcomed flag straight into MyPreferences, so
 * launching goes through Splash to the postcode destination. Tests type a postcode, press confirm
 * or search, and wait with waitFor for the background lookups. The result shows either as a stored
 * currentPostcode or as a toast.
 */
package com.alrovik.postcode

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.Store
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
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
import org.robolectric.shadows.ShadowToast

/** A logged-in user without a postcode is sent from Splash to EnterPostcode and checks one. */
@RunWith(RobolectricTestRunner::class)
class EnterPostcodeTest {

    private lateinit var backend: Backend
    private lateinit var prefs: MyPreferences

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        prefs = MyPreferences(RuntimeEnvironment.getApplication())
        // The tokens are issued by the backend for user 1 and saved below under the x-token and
        // x-refresh-token names.
        val tokens = backend.store.issueTokens(1)
        // Store.public gives user 1 as JSON, which is parsed into the UserDetails the app keeps
        // after a login.
        prefs.saveLoggedInUserDetails(Gson().fromJson(Store.public(backend.store.find("users", 1)!!), UserDetails::class.java))
        prefs.saveHeaderTokens(tokens["x-token"], tokens["x-refresh-token"])
        prefs.welcomed(true)
    }

    @After
    fun tearDown() = backend.stop()

    /** Runs the app until [done] holds (background calls finish at their own pace), failing if it never does. */
    private fun waitFor(done: () -> Boolean) {
        // Runs up to 300 rounds of one settle each; once the condition holds, it settles twice
        // more and returns.
        repeat(300) {
            if (done()) return AppLauncher.settle(2)
            AppLauncher.settle(1)
        }
        // After 300 rounds the condition gets one last check, and the message explains the
        // failure.
        assertTrue("the app never got there", done())
    }

    /** Splash stores the restaurant, then sends a user with no postcode to EnterPostcode. */
    private fun launchAtPostcode(): Activity {
        val activity = AppLauncher.launch()
        waitFor { MainActivity.navController.currentDestination?.id == R.id.postcode }
        return activity
    }

    private fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

    @Test
    fun deliverablePostcodeIsLookedUpAndStored() {
        val activity = launchAtPostcode()
        // Typed in lower case with a space, it comes back stored as SW1A 1AA.
        activity.findViewById<EditText>(R.id.etPostcode).setText("sw1a 1aa")
        val confirm = activity.findViewById<Button>(R.id.btnConfirm)
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        waitFor { prefs.currentPostcode != null }

        val stored = prefs.currentPostcode!!
        assertEquals("SW1A 1AA", stored.post_code)
        assertEquals("Buckingham Palace Road", stored.street)
    }

    @Test
    fun mistakesShowTheirErrorsAndStoreNothing() {
        val activity = launchAtPostcode()
        val field = activity.findViewById<EditText>(R.id.etPostcode)
        val search = activity.findViewById<ImageView>(R.id.ivSearch)

        // Search with an empty field shows its toast at once.
        search.performClick()
        assertEquals("Please enter postcode", lastToast())

        // A 1 leaves confirm disabled and is rejected as invalid on search.
        field.setText("A 1")
        assertFalse(activity.findViewById<Button>(R.id.btnConfirm).isEnabled)
        search.performClick()
        assertEquals("Please valid postcode", lastToast())

        // ZZ9 9ZZ passes the format check, so a lookup runs; the wait ends when its not-found
        // toast replaces the earlier one.
        field.setText("ZZ9 9ZZ")
        search.performClick()
        waitFor { lastToast() != "Please valid postcode" }
        assertEquals("We could not find the postcode ZZ9 9ZZ.", lastToast())
        // The failed lookup stores no postcode and leaves the app on the postcode destination.
        assertNull(prefs.currentPostcode)
        assertEquals(R.id.postcode, MainActivity.navController.currentDestination?.id)
    }
}
