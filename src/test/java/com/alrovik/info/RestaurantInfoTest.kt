/*
 * Robolectric tests cover the Info tab: the restaurant's general details, its delivery and
 * collection opening times, its reviews and its gallery. Each test clears the restaurant the app
 * keeps in memory, marks the welcome as seen, then edits the backend store before openInfo
 * launches the app. openInfo waits until Splash has saved the site settings, navigates to Info and
 * lets the delayed pager build. page looks up one pager fragment by type through the nav host and
 * the Info fragment's child fragments.
 */
package com.alrovik.info

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.put
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.ui.info.GalleryFragment
import com.alrovik.ui.info.RestaurantInfoFragment
import com.alrovik.ui.info.RestaurantReviewsFragment
import com.alrovik.ui.main.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Info tab with the restaurant's details, opening times, reviews and gallery. */
@RunWith(RobolectricTestRunner::class)
class RestaurantInfoTest {

    /**
     * A fresh backend for each test, stopped in tearDown.
     */
    private lateinit var backend: Backend
    /**
     * A getter, so every use asks AppModule for the preferences again.
     */
    private val prefs get() = AppModule.providePreferences(Application.context!!)
    /**
     * Restaurant 1 in the store; edits made to it before openInfo are what the app loads.
     */
    private val restaurant: JsonObject get() = backend.store.find("restaurants", 1)!!

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // A fresh process: the restaurant another test's Home opened is not kept in memory.
        Application.openedRestaurantDetails = null
        // Past the welcome screen, as a returning user is.
        prefs.welcomed(true)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /** Starts the app, lets Splash store what it loads, then opens the Info tab. */
    private fun openInfo(): Activity {
        val activity = AppLauncher.launch()
        var rounds = 0
        // Settles one round at a time until the site settings are saved, giving up after 100
        // rounds; if they never arrive, the later assertions fail.
        while (prefs.siteSettings == null && rounds++ < 100) AppLauncher.settle(1)
        MainActivity.navController.navigate(R.id.info)
        // Info builds its pager 100 ms after it opens.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        AppLauncher.settle()
        return activity
    }

    /**
     * Goes from the nav host to its primary fragment, the Info screen, and returns the view of the
     * first child page of type F; reified is what lets the is F check run, and first fails if
     * there is no such page.
     */
    private inline fun <reified F : Fragment> page(activity: Activity): View {
        val host = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        val info = host.childFragmentManager.primaryNavigationFragment!!
        return info.childFragmentManager.fragments.first { it is F }.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Reads every tab's title in order, for checking which pages exist.
     */
    private fun tabs(activity: Activity) = activity.findViewById<TabLayout>(R.id.tabLayout).let { t ->
        (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun infoTabShowsDetailsOpeningTimesReviewsAndGallery() {
        val activity = openInfo()
        assertEquals(listOf("General", "Reviews", "Gallery"), tabs(activity))

        val general = page<RestaurantInfoFragment>(activity)
        assertEquals("12 Palace Street, London SW1E 5JA", general.text(R.id.tvAddress))
        assertEquals("Family kitchen serving pizzas, burgers and sides since 2009.", general.text(R.id.tvInfo))
        // The minimum order is shown with one decimal place, as "£10.0".
        assertEquals("£10.0 min cost", general.text(R.id.tvMinOrder))
        assertEquals("00:00-23:59", general.text(R.id.tvMondayTime))
        assertEquals("00:00-23:59", general.text(R.id.tvPickupSundayTime))
        // Tapping "call us" starts a dial intent, which the shadow activity records instead of
        // running.
        general.findViewById<View>(R.id.llCallUs).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:02070000001", dial.data.toString())

        val reviews = page<RestaurantReviewsFragment>(activity)
        // The average of the two seeded reviews is shown as 4/5.
        assertEquals("4/5", reviews.text(R.id.tvAverageRating))
        assertEquals("Based on 2 reviews from customers", reviews.text(R.id.tvRatingInfo))
        val rvReviews = reviews.findViewById<RecyclerView>(R.id.rvReviews)
        assertEquals(2, rvReviews.adapter!!.itemCount)
        // The first row is the newest review.
        val newest = rvReviews.getChildAt(0)
        assertEquals("Tom", newest.text(R.id.tvRatingUserName))
        assertEquals("Wings were a bit cold.", newest.text(R.id.tvReview))
        // A review without a reply hides its reply block.
        assertEquals(View.GONE, newest.findViewById<View>(R.id.llRestaurantReply).visibility)
        assertEquals("Thank you Jane!", rvReviews.getChildAt(1).text(R.id.tvRestaurantReply))

        // Selecting the third tab creates the gallery page, so the app is settled before the page
        // is looked up.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        AppLauncher.settle()
        val rvGallery = page<GalleryFragment>(activity).findViewById<RecyclerView>(R.id.rvGallery)
        assertEquals(3, rvGallery.adapter!!.itemCount)
        assertEquals(View.GONE, rvGallery.getChildAt(0).findViewById<View>(R.id.ivPlay).visibility)
        // Only the third gallery item shows the play icon; the first does not.
        assertEquals(View.VISIBLE, rvGallery.getChildAt(2).findViewById<View>(R.id.ivPlay).visibility)
    }

    @Test
    fun openingTimesJoinSlotsAndMarkClosedDays() {
        // Monday gets two slots, Tuesday is closed, Wednesday's times are empty, and Thursday's
        // first slot opens and closes at the same time.
        restaurant.put("monday_first_opentime", "11:00").put("monday_first_closetime", "14:00")
            .put("monday_second_opentime", "17:00").put("monday_second_closetime", "22:00")
            .put("tuesday_status", "close")
            .put("wednesday_first_opentime", "").put("wednesday_first_closetime", "")
            .put("thursday_first_opentime", "09:00").put("thursday_first_closetime", "09:00")
            .put("thursday_second_opentime", "18:00").put("thursday_second_closetime", "23:00")
        val general = page<RestaurantInfoFragment>(openInfo())

        // Two slots are joined with ", ".
        assertEquals("11:00-14:00, 17:00-22:00", general.text(R.id.tvMondayTime))
        // A closed day stays visible, showing CLOSED in red.
        assertEquals("CLOSED", general.text(R.id.tvTuesdayTime))
        assertEquals(View.VISIBLE, general.findViewById<View>(R.id.llTuesday).visibility)
        assertEquals(
            ContextCompat.getColor(general.context, R.color.colorRed),
            general.findViewById<TextView>(R.id.tvTuesdayTime).currentTextColor
        )
        // A day with empty times is hidden.
        assertEquals(View.GONE, general.findViewById<View>(R.id.llWed).visibility)
        // Thursday's zero-length 09:00-09:00 slot is dropped, so only the evening slot is shown.
        assertEquals("18:00-23:00", general.text(R.id.tvThursdayTime))
        // Both lists have hours: delivery shows first, collection waits behind its tab.
        assertEquals(View.VISIBLE, general.findViewById<View>(R.id.llOpeningTimes).visibility)
        assertEquals(View.GONE, general.findViewById<View>(R.id.llPickupTimes).visibility)
        // The collection tab swaps which of the two lists is visible.
        general.findViewById<View>(R.id.llPickupTimesTab).performClick()
        assertEquals(View.GONE, general.findViewById<View>(R.id.llOpeningTimes).visibility)
        assertEquals(View.VISIBLE, general.findViewById<View>(R.id.llPickupTimes).visibility)
    }

    @Test
    fun withoutDeliveryOnlyCollectionTimesShow() {
        // With delivery off, the delivery tab and its list are hidden, and collection shows
        // without a tap.
        restaurant.put("restaurant_delivery", "no")
        val general = page<RestaurantInfoFragment>(openInfo())

        assertEquals(View.GONE, general.findViewById<View>(R.id.llOpeningTimesTab).visibility)
        assertEquals(View.GONE, general.findViewById<View>(R.id.llOpeningTimes).visibility)
        assertEquals(View.VISIBLE, general.findViewById<View>(R.id.llPickupTimesTab).visibility)
        assertEquals(View.VISIBLE, general.findViewById<View>(R.id.llPickupTimes).visibility)
    }

    @Test
    fun noReviewsAndNoGallery() {
        // Removes every review of restaurant 1 and every gallery item.
        backend.store.removeWhere("reviews") { it.get("restaurant_id").asInt == 1 }
        backend.store.removeWhere("galleries") { true }
        val activity = openInfo()

        // With no gallery items there is no Gallery tab at all.
        assertEquals(listOf("General", "Reviews"), tabs(activity))
        val reviews = page<RestaurantReviewsFragment>(activity)
        // With no reviews the average is 0/5 and the rating line reads "No rating yet".
        assertEquals("0/5", reviews.text(R.id.tvAverageRating))
        assertEquals("No rating yet", reviews.text(R.id.tvRatingInfo))
        assertEquals(0, reviews.findViewById<RecyclerView>(R.id.rvReviews).adapter!!.itemCount)
    }
}
