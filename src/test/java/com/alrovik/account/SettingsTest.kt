/*
 * Runs the Settings tab end to end under Robolectric, against a backend that setUp starts and
 * tearDown stops for each test. The logout and delete tests log in through the login screen, open
 * a Settings row and confirm its dialog. They then capture the activity the app starts and check
 * preferences and the backend store, before restart launches that intent and waits for the login
 * screen. The third test seeds stored credentials whose token the backend does not know, and
 * checks that launching the app ends on login with the user cleared.
 */
package com.alrovik.account

import android.content.Intent
import android.view.View
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.account.AccountScreens.currentDestination
import com.alrovik.account.AccountScreens.eventually
import com.alrovik.account.AccountScreens.lastToast
import com.alrovik.account.AccountScreens.logIn
import com.alrovik.account.AccountScreens.prefs
import com.alrovik.account.AccountScreens.startAtLogin
import com.alrovik.account.AccountScreens.tap
import com.alrovik.backend.Backend
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /** Logs Jane in and opens the Settings tab; returns the restart intent the app sends on logout. */
    private fun confirmInSettings(row: Int): Intent {
        val activity = startAtLogin()
        logIn(activity, "jane@example.com", "secret123")
        // Log-in finishes in the background, so eventually retries until the user's details are
        // stored before Settings is opened.
        eventually { assertNotNull(prefs.loggedInUserDetails) }
        MainActivity.navController.navigate(R.id.settings)
        AppLauncher.settle()
        val root = activity.window.decorView
        assertEquals(View.VISIBLE, root.findViewById<View>(row).visibility)

        tap(root, row)
        // The confirm dialog is the latest one shown, and tapping its tvConfirm carries out the
        // logout or delete.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, R.id.tvConfirm)
        lateinit var restart: Intent
        // nextStartedActivity is null until the app starts something, so the !! throws and
        // eventually tries again; the lateinit local lets the lambda hand the intent out.
        eventually { restart = shadowOf(activity).nextStartedActivity!! }
        return restart
    }

    /** Starts the activity the app asked for and waits for the screen it settles on. */
    private fun restart(intent: Intent) {
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        // CLEAR_TASK must be set so the restarted MainActivity does not sit on top of the old
        // signed-in task.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        eventually { assertEquals(R.id.login, currentDestination()) }
    }

    @Test
    fun logOutReturnsToLogin() {
        val intent = confirmInSettings(R.id.llLogout)

        assertEquals("Logout successfully", lastToast())
        assertNull(prefs.loggedInUserDetails)
        assertTrue(prefs.getHeaderTokens().isEmpty())
        restart(intent)
    }

    @Test
    fun deleteAccountRemovesItAndReturnsToLogin() {
        val intent = confirmInSettings(R.id.llDeleteAccount)

        // User 1 is the account confirmInSettings logs in, so its record must be gone from the
        // store.
        assertNull(backend.store.find("users", 1))
        assertNull(prefs.loggedInUserDetails)
        restart(intent)
    }

    @Test
    fun anExpiredSessionReturnsToLogin() {
        // Jane's details and a token the backend no longer knows, as a past log-in left them.
        prefs.saveLoggedInUserDetails(UserDetails(id = 1, first_name = "Jane", last_name = "Doe", username = "jane@example.com"))
        prefs.saveHeaderTokens("expired-token", "expired-refresh-token")
        prefs.welcomed(true)
        AppLauncher.launch()

        eventually { assertEquals(R.id.login, currentDestination()) }
        assertNull(prefs.loggedInUserDetails)
        // With no entry below login, back cannot return to the signed-in screens.
        assertNull(MainActivity.navController.previousBackStackEntry)
    }
}
