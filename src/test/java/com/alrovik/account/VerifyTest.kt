/*
 * Tests phone verification for user 2, whose log-in leads to the phone_email_verify screen instead
 * of the main screens. Each test logs in through the login screen, waits until the code has been
 * sent, types a code and taps verify. It then checks the toast or fragment result, and the user's
 * phone_verify field in the backend store. One test changes the number first, one opens the same
 * check as a bottom sheet through navigation arguments, and one feeds empty and wrong codes.
 */
package com.alrovik.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.account.AccountScreens.currentDestination
import com.alrovik.account.AccountScreens.error
import com.alrovik.account.AccountScreens.eventually
import com.alrovik.account.AccountScreens.lastToast
import com.alrovik.account.AccountScreens.logIn
import com.alrovik.account.AccountScreens.sheetRoot
import com.alrovik.account.AccountScreens.startAtLogin
import com.alrovik.account.AccountScreens.tap
import com.alrovik.account.AccountScreens.type
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import com.alrovik.ui.main.MainActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Tom's phone is not verified and the site asks for verification at sign-in (signup_verify "1"). */
@RunWith(RobolectricTestRunner::class)
class VerifyTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Reads user 2 from the store on every call, so each assert sees the latest record; the !!
     * fails the test if the user is missing.
     */
    private fun tom() = backend.store.find("users", 2)!!

    @Test
    fun loginAsksForThePhoneCodeAndVerifiesIt() {
        val activity = startAtLogin()
        logIn(activity, "tom@example.com", "secret456")
        eventually { assertEquals(R.id.phone_email_verify, currentDestination()) }
        val root = activity.window.decorView
        // The number field starts filled with the phone stored for the account.
        assertEquals("07700900456", root.findViewById<TextView>(R.id.etType).text.toString())
        // Waits for the part of the screen shown once a code is sent before typing into it.
        eventually { assertEquals(View.VISIBLE, root.findViewById<View>(R.id.llAfterOtpSend).visibility) }

        // 0456 is the last four digits of the stored number; the changed-number test likewise
        // types 0789 for its new number.
        type(root, R.id.etOtp, "0456")
        tap(root, R.id.btnVerify)

        eventually { assertEquals("phoneVerified!!", lastToast()) }
        assertEquals("true", tom().str("phone_verify"))
    }

    @Test
    fun aChangedNumberIsSavedAndItsCodeVerifiesIt() {
        val activity = startAtLogin()
        logIn(activity, "tom@example.com", "secret456")
        eventually { assertEquals(R.id.phone_email_verify, currentDestination()) }
        val root = activity.window.decorView
        eventually { assertEquals(View.VISIBLE, root.findViewById<View>(R.id.llAfterOtpSend).visibility) }
        // Moves the main looper 30 seconds on, so delayed work posted since the first send has run
        // before the code is sent again.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS)

        type(root, R.id.etType, "07700900789")
        tap(root, R.id.btnSend)
        // Sending to a new number saves it on the user before its code is checked.
        eventually { assertEquals("07700900789", tom().str("phone_number")) }
        type(root, R.id.etOtp, "0789")
        tap(root, R.id.btnVerify)

        eventually { assertEquals("phoneVerified!!", lastToast()) }
        assertEquals("true", tom().str("phone_verify"))
    }

    @Test
    fun bottomSheetVerifiesThePhoneAndReportsIt() {
        val activity = startAtLogin() as FragmentActivity
        logIn(activity, "tom@example.com", "secret456")
        eventually { assertEquals(R.id.phone_email_verify, currentDestination()) }
        var verified = false
        // Registered before the sheet opens so that its result, a boolean under verified, is
        // caught; it is delivered while the activity is at least started.
        activity.supportFragmentManager.setFragmentResultListener("phone_email_verify", activity) { _, result ->
            verified = result.getBoolean("verified")
        }
        // As Payment and MakeReservation open it for an unverified phone.
        MainActivity.navController.navigate(R.id.phone_email_verify_bottomsheet, Bundle().apply {
            // The arguments describe user 2 and its stored phone.
            putInt("customer_id", 2)
            putString("first_name", "Tom")
            putString("last_name", "Brown")
            putString("username", "tom@example.com")
            putString("customer_phone", "07700900456")
            putString("type", "phone")
        })
        AppLauncher.settle()

        val sheet = sheetRoot(activity)
        eventually { assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llAfterOtpSend).visibility) }
        type(sheet, R.id.etOtp, "0456")
        tap(sheet, R.id.btnVerify)

        eventually { assertTrue(verified) }
        assertEquals("true", tom().str("phone_verify"))
    }

    @Test
    fun aMissingOrWrongCodeIsRefused() {
        val activity = startAtLogin()
        logIn(activity, "tom@example.com", "secret456")
        eventually { assertEquals(R.id.phone_email_verify, currentDestination()) }
        val root = activity.window.decorView

        tap(root, R.id.btnVerify)
        // An empty code shows as an error on the code field, while a wrong one shows only as a
        // toast.
        assertEquals("Please enter verification code", error(root, R.id.etOtp))
        type(root, R.id.etOtp, "1234")
        tap(root, R.id.btnVerify)
        eventually { assertEquals("Invalid verification code.", lastToast()) }
        assertEquals(R.id.phone_email_verify, currentDestination())
        // A refused code leaves the user on this screen and the flag unset.
        assertEquals("false", tom().str("phone_verify"))
    }
}
