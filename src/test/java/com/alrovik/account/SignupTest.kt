/*
 * Exercises the signup screen reached from login, against a per-test backend. openSignup taps
 * through from login and fillIn overwrites every form field. Each test then either signs up or
 * taps signup with bad input and reads the field errors and toasts. Afterwards the backend store
 * is checked for the user it created, or for the unchanged count of seeded users.
 */
package com.alrovik.account

import android.view.View
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.account.AccountScreens.currentDestination
import com.alrovik.account.AccountScreens.error
import com.alrovik.account.AccountScreens.eventually
import com.alrovik.account.AccountScreens.lastToast
import com.alrovik.account.AccountScreens.prefs
import com.alrovik.account.AccountScreens.startAtLogin
import com.alrovik.account.AccountScreens.tap
import com.alrovik.account.AccountScreens.type
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignupTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun openSignup(): View {
        val root = startAtLogin().window.decorView
        tap(root, R.id.tvSignUp)
        // Navigation happens on the tap itself, so the destination is checked at once without
        // waiting.
        assertEquals(R.id.signup, currentDestination())
        return root
    }

    /**
     * The names stay fixed, and every field is rewritten on each call, so a later attempt replaces
     * the earlier input.
     */
    private fun fillIn(root: View, email: String, mobile: String, password: String, confirm: String) {
        type(root, R.id.etFirstName, "Ann")
        type(root, R.id.etLastName, "Lee")
        type(root, R.id.etEmail, email)
        type(root, R.id.etMobile, mobile)
        type(root, R.id.etPassword, password)
        type(root, R.id.etConfirmPassword, confirm)
    }

    @Test
    fun signsUpWithAReferralCode() {
        val root = openSignup()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.etReferral).visibility)
        fillIn(root, "ann@example.com", "07700900789", "secret789", "secret789")
        type(root, R.id.etReferral, "JANE1")
        tap(root, R.id.btnSignup)

        // Signup returns in the background, and the new user is stored as logged in once it does.
        eventually { assertEquals("ann@example.com", prefs.loggedInUserDetails?.username) }
        assertEquals("Signup successfully", lastToast())
        // single fails on zero or several matches, so this also shows that exactly one user has
        // this username.
        val user = backend.store.list("users").map { it.asJsonObject }.single { it.str("username") == "ann@example.com" }
        assertEquals("Lee", user.str("last_name"))
        assertEquals("07700900789", user.str("phone_number"))
        assertEquals("JANE1", user.str("referred_by"))
    }

    @Test
    fun mistakesAreShownAndNoAccountIsMade() {
        val root = openSignup()

        tap(root, R.id.btnSignup)
        assertEquals("Please enter first name", error(root, R.id.etFirstName))
        // A seven-digit number is refused, while the eleven-digit one used below is accepted.
        fillIn(root, "ann@example.com", "0770090", "secret789", "secret789")
        tap(root, R.id.btnSignup)
        assertEquals("Please enter valid mobile number", error(root, R.id.etMobile))
        fillIn(root, "ann@example.com", "07700900789", "secret789", "secret780")
        tap(root, R.id.btnSignup)
        assertEquals("Password does not match", error(root, R.id.etConfirmPassword))
        fillIn(root, "tom@example.com", "07700900789", "secret789", "secret789")
        tap(root, R.id.btnSignup)
        eventually { assertEquals("This email is already registered.", lastToast()) }

        // The store still holds only the two seeded users, so none of the four taps made an
        // account.
        assertEquals(2, backend.store.list("users").size())
        assertNull(prefs.loggedInUserDetails)
    }
}
