/*
 * Robolectric tests of the login screen, driven through AccountScreens against a fresh Backend for
 * each test. Each test starts at Login, acts through views and waits with eventually for replies
 * that come later. It then checks what the app shows or saved and what the Backend recorded. The
 * tests cover a successful login, the forgot-password code and reset, and the errors for empty or
 * wrong input.
 */
package com.alrovik.account

import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.account.AccountScreens.currentDestination
import com.alrovik.account.AccountScreens.eventually
import com.alrovik.account.AccountScreens.error
import com.alrovik.account.AccountScreens.lastToast
import com.alrovik.account.AccountScreens.logIn
import com.alrovik.account.AccountScreens.prefs
import com.alrovik.account.AccountScreens.sheetRoot
import com.alrovik.account.AccountScreens.startAtLogin
import com.alrovik.account.AccountScreens.tap
import com.alrovik.account.AccountScreens.type
import com.alrovik.backend.Backend
import com.alrovik.backend.Otp
import com.alrovik.backend.bool
import com.alrovik.backend.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        // The Backend must run before startAtLogin launches the app, since startBackend points the
        // app's base URL at it.
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun logsInWithEmailAndPassword() {
        val activity = startAtLogin()
        logIn(activity, "jane@example.com", "secret123")

        // Login replies come later, so the saved user is polled; its username equals the email
        // typed.
        eventually { assertEquals("jane@example.com", prefs.loggedInUserDetails?.username) }
        // The saved x-token header must map to user 1 in the Backend's token table.
        assertEquals(1, backend.store.tokens[prefs.getHeaderTokens()["x-token"]])
    }

    @Test
    fun forgotPasswordSendsACodeThatAllowsAReset() {
        val activity = startAtLogin()
        tap(activity.window.decorView, R.id.tvForgotPassword)
        // Checked right after tap, whose settle lets the navigation finish.
        assertEquals(R.id.phone_email_verify_bottomsheet, currentDestination())

        val sheet = sheetRoot(activity)
        type(sheet, R.id.etForgotEmail, "jane@example.com")
        tap(sheet, R.id.btnSendEmailOtp)
        eventually { assertEquals("Please check your email, New password sent to your email!", lastToast()) }
        type(sheet, R.id.etEmailOtp, Otp.emailCode("jane@example.com"))
        tap(sheet, R.id.btnEmailVerify)

        eventually { assertEquals("You can now change your password", lastToast()) }
        assertTrue(backend.store.find("users", 1)!!.bool("_reset_allowed"))
        assertEquals(R.id.change_password, currentDestination())

        // change_password is a regular destination, so its fields are found from the activity's
        // decor view, not the sheet.
        val root = activity.window.decorView
        type(root, R.id.etPassword, "newsecret")
        type(root, R.id.etConfirmPassword, "newsecret")
        tap(root, R.id.btnChangePassword)
        eventually { assertEquals("Password changed successfully.", lastToast()) }
        assertEquals("newsecret", backend.store.find("users", 1)!!.str("_password"))
    }

    @Test
    fun mistakesAreShownAndNobodyIsLoggedIn() {
        val activity = startAtLogin()
        val root = activity.window.decorView

        // Each logIn retypes both fields, so every call has exactly one bad value; the first two
        // fail with a field error.
        logIn(activity, "", "secret123")
        assertEquals("Please enter email", error(root, R.id.etEmail))
        logIn(activity, "jane@example.com", "")
        assertEquals("Please enter password", error(root, R.id.etPassword))
        logIn(activity, "jane@example.com", "wrong-password")
        eventually { assertEquals("Invalid email or password.", lastToast()) }
        assertNull(prefs.loggedInUserDetails)

        tap(root, R.id.tvForgotPassword)
        tap(sheetRoot(activity), R.id.btnSendEmailOtp)
        assertEquals("Please enter email", error(sheetRoot(activity), R.id.etForgotEmail))
    }
}
