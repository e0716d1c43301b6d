/*
 * Robolectric tests of the app's start-up path against a backend started fresh for each test. The
 * paths covered are a first start to the welcome screen, and a logged-in start that refreshes the
 * profile and loads account data. Also covered are a failed restaurant refresh with a cached
 * restaurant, a forced update, and an unreachable backend leading to the no-internet screen and a
 * retry. Tests seed the preferences or the backend's store before launch to choose which branch
 * start-up takes. Results are awaited with settleUntil, because start-up requests finish at
 * varying times.
 */
package com.alrovik.start

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.Store
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.nointernet.NoInternetActivity
import com.google.gson.Gson
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var backend: Backend
    /**
     * This is a getter, so each use reads the current Application.myPreferences. The `!!` throws
     * if the application has not set it.
     */
    private val prefs get() = Application.myPreferences!!

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    private fun texts(activity: Activity) = AppLauncher.visibleTexts(activity.window.decorView)

    private fun currentDestination() = MainActivity.navController.currentDestination?.id

    /** Settles the app until [done] holds or about thirty seconds have passed (a slow machine). */
    private fun settleUntil(done: () -> Boolean) {
        // The loop polls at most 600 times. Once done holds, it settles two more steps so that
        // work triggered by the final state completes, then returns. If done never holds, it
        // returns silently and the caller's assertions fail instead.
        repeat(600) {
            if (done()) return AppLauncher.settle(2)
            AppLauncher.settle(1)
        }
    }

    /** Stores Jane as the app does after login (user and tokens, welcomed), then renames her on the backend. */
    private fun logInJaneAndRenameHerOnTheBackend() {
        val user = backend.store.find("users", 1)!!
        // Tokens are issued straight from the store, so no HTTP login takes place.
        val tokens = backend.store.issueTokens(1)
        prefs.welcomed(true)
        prefs.saveHeaderTokens(tokens["x-token"], tokens["x-refresh-token"])
        // The user is saved through Store.public, the same view the backend's responses use, so
        // the stored details match what a real login would save.
        prefs.saveLoggedInUserDetails(Gson().fromJson(Store.public(user).toString(), UserDetails::class.java))
        // The rename happens after saving, so the preferences still hold the old name. Finding
        // "Janet" there later proves that start-up fetched the profile again.
        user.addProperty("first_name", "Janet")
    }

    @Test
    fun firstStartShowsWelcomeWithTheRestaurantAndGetStartedSavesSettings() {
        val activity = AppLauncher.launch()
        // The welcomed flag is not set here, so start-up is expected to end on the welcome
        // destination.
        settleUntil { currentDestination() == R.id.welcome }

        assertEquals(R.id.welcome, currentDestination())
        val restaurant = backend.store.find("restaurants", 1)!!
        assertTrue(texts(activity).contains(restaurant.get("restaurant_name").asString))
        assertTrue(texts(activity).contains(restaurant.get("restaurant_about").asString))

        activity.findViewById<TextView>(R.id.tvGetStarted).performClick()
        // "Get started" saves the site settings asynchronously, so the test waits until they
        // appear.
        settleUntil { prefs.siteSettings != null }

        assertTrue(prefs.isWelcomed)
        assertEquals("£", prefs.siteSettings!!.site_currency)
    }

    @Test
    fun loggedInStartRefreshesTheProfileAndLoadsTheAccountData() {
        logInJaneAndRenameHerOnTheBackend()

        AppLauncher.launch()
        // The test waits for the refreshed name, the reward points and the referral data, because
        // these arrive from separate requests in no fixed order.
        settleUntil { prefs.loggedInUserDetails!!.first_name == "Janet" && prefs.getRewardPoint() != null && prefs.referral != null }

        assertEquals("Janet", prefs.loggedInUserDetails!!.first_name)
        assertEquals(3, prefs.getGetGallery()!!.size)
        assertEquals("£", prefs.siteSettings!!.site_currency)
        assertEquals("50", prefs.referral!!.invite_amount)
        assertEquals(100, prefs.getRewardPoint()!!.reward_point)
    }

    @Test
    fun failedRestaurantRefreshWithACachedRestaurantGoesStraightToTheProfile() {
        val restaurant = backend.store.find("restaurants", 1)!!
        // The restaurant is cached in the preferences and then removed from the backend. The
        // refresh therefore fails while a cached copy still exists.
        prefs.saveCurrentRestaurant(Gson().fromJson(Store.public(restaurant).toString(), BusinessRestaurant::class.java))
        backend.store.remove("restaurants", restaurant)
        logInJaneAndRenameHerOnTheBackend()

        AppLauncher.launch()
        settleUntil { MainActivity.navController.currentDestination?.id == R.id.postcode }

        // The profile is refreshed and the gallery skipped; with no postcode stored, delivery asks for one.
        assertEquals("Janet", prefs.loggedInUserDetails!!.first_name)
        assertNull(prefs.getGetGallery())
        assertEquals(R.id.postcode, MainActivity.navController.currentDestination?.id)
    }

    @Test
    fun newerAppVersionOpensUpdateAppAndStopsTheStart() {
        prefs.welcomed(true)
        // This raises the app version the backend reports, so start-up sees a newer release than
        // the installed one.
        backend.store.obj("site_settings").addProperty("android_restaurant_app_version", 2.1)

        val activity = AppLauncher.launch()
        settleUntil { currentDestination() == R.id.update_app }

        assertEquals(R.id.update_app, currentDestination())
        assertTrue(texts(activity).contains(activity.getString(R.string.update_available)))
        // No site settings were saved, which shows that start-up stopped at the update screen.
        assertNull(prefs.siteSettings)

        activity.findViewById<TextView>(R.id.tvUpdate).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.takeaway"), store.data)
    }

    @Test
    fun backendDownOpensNoInternetAndRetryStartsAgainOnceItIsBack() {
        // The port is kept before stopping, so the restarted backend listens where the app already
        // points.
        val port = URI(backend.baseUrl).port
        backend.stop()

        val activity = AppLauncher.launch()
        // Robolectric only records started activities, so the test waits until the app has asked
        // to start one.
        settleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val noInternet = shadowOf(activity).nextStartedActivity
        assertEquals(NoInternetActivity::class.java.name, noInternet.component!!.className)

        backend = Backend().start(port)
        // The no-internet screen is built from the exact intent the app sent.
        val retryScreen = Robolectric.buildActivity(NoInternetActivity::class.java, noInternet).setup().get()
        retryScreen.findViewById<TextView>(R.id.tvRetry).performClick()
        val restart = shadowOf(retryScreen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, restart.component!!.className)
        // Retry starts MainActivity again and finishes the no-internet screen.
        assertTrue(retryScreen.isFinishing)

        // Robolectric does not launch recorded intents itself, so the restarted main activity is
        // built here from the retry's intent.
        Robolectric.buildActivity(MainActivity::class.java, restart).setup().get()
        settleUntil { currentDestination() == R.id.welcome }

        assertEquals(R.id.welcome, currentDestination())
        assertEquals("The Copper Pot", prefs.currentRestaurantDetail!!.restaurant_name)
    }
}
