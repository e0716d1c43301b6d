/*
 * Robolectric tests of the notification settings screen against a backend started fresh for each
 * test. setUp signs the seeded user in and tearDown stops the backend. Each test launches the app
 * and navigates to the screen, then flips a switch. It checks that the new value reaches the
 * backend's user record and the locally stored user details, or that the switch flips back when
 * the backend is unreachable. The switch helper finds a toggle inside whichever tab fragment has
 * the requested class.
 */
package com.alrovik.notification

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager.widget.ViewPager
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.profile.SignedIn
import com.alrovik.ui.notification.Notification
import com.alrovik.ui.notification.PushNotificationFragment
import com.alrovik.ui.notification.SmsNotification
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        SignedIn.jane(backend)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Fetches user 1 from the backend store on every call, so each assertion reads the latest
     * saved values; !! fails the test outright if the record is missing.
     */
    private fun jane() = backend.store.find("users", 1)!!

    /**
     * reified T lets the filter test each child fragment's runtime class. single throws unless
     * exactly one such fragment exists, so a tab must already be created before it is queried.
     * requireView throws if that fragment has no view yet.
     */
    private inline fun <reified T> switch(activity: Activity, id: Int): SwitchCompat {
        val screen = SignedIn.screen(activity) as Notification
        return screen.childFragmentManager.fragments.single { it is T }.requireView().findViewById(id)
    }

    @Test
    fun aSwitchTurnedOffIsSavedAndShownOnTheOtherTabs() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.notification)
        val tabs = SignedIn.view<TabLayout>(activity, R.id.tabLayout)
        // Tab order matters: index 1, used below, is the SMS tab.
        assertEquals(listOf("Push", "SMS", "E-mail"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val orderPlaced = switch<PushNotificationFragment>(activity, R.id.swOrderPlace)
        // The switch starts on, so the click turns the setting off ("0").
        assertTrue(orderPlaced.isChecked)
        orderPlaced.performClick()
        // The save is asynchronous; wait until local preferences show "0" before reading the
        // backend. order_accept staying "1" shows only the flipped field was sent.
        SignedIn.await { MyPreferences(RuntimeEnvironment.getApplication()).loggedInUserDetails!!.order_place == "0" }
        assertEquals("0", jane().str("order_place"))
        assertEquals("1", jane().str("order_accept"))
        assertEquals("0", MyPreferences(RuntimeEnvironment.getApplication()).loggedInUserDetails!!.order_place)

        SignedIn.view<ViewPager>(activity, R.id.viewPager).currentItem = 1
        // Lets the SMS fragment be created and laid out, so switch<SmsNotification> can find it.
        AppLauncher.settle()
        // The value saved from the Push tab is shown on the SMS tab too.
        assertFalse(switch<SmsNotification>(activity, R.id.swOrderPlace).isChecked)
        switch<SmsNotification>(activity, R.id.swImportantUpdate).performClick()
        SignedIn.await { jane().str("important_update") == "0" }
        assertEquals("0", jane().str("important_update"))
    }

    @Test
    fun aSwitchFlippedWhileOfflineSaysWhyAndFlipsBack() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.notification)
        // Stopped after the screen has loaded, so the switch shows its saved state but the save
        // fails.
        backend.stop()
        val orderPlaced = switch<PushNotificationFragment>(activity, R.id.swOrderPlace)
        orderPlaced.performClick()
        // The click turns the switch off; the failed save turns it back on, and the toast explains
        // why.
        SignedIn.await { orderPlaced.isChecked }
        assertTrue(SignedIn.lastToast()!!.isNotEmpty())
        assertTrue(orderPlaced.isChecked)
        // The stored value is untouched.
        assertEquals("1", jane().str("order_place"))
    }
}
