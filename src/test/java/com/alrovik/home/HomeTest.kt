package com.alrovik.home

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.Store
import com.alrovik.backend.postcode
import com.alrovik.backend.put
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Home shows the restaurant's menu by category, its offers and the last order. */
@RunWith(RobolectricTestRunner::class)
// Wide enough for every offer card at once, so the offers row's own auto-scroll changes nothing seen.
@Config(qualifiers = "w1600dp-h2000dp")
class HomeTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun homeShowsMenuByCategoryOffersAndLastOrder() {
        // Jane's seeded order is reviewed; an order on its way is the one Home shows.
        val order = backend.store.find("orders", 1)!!.deepCopy()
        order.addProperty("status", "Accepted")
        backend.store.insert("orders", order)
        backend.store.find("users", 1)!!.put("first_user", "yes")
        val activity = openHome(backend)
        val texts = AppLauncher.visibleTexts(activity.window.decorView)

        assertTrue(texts.contains("Hi, Jane"))
        assertEquals(listOf("Recommended", "Starters", "Mains", "Drinks"), texts(activity, R.id.rvMenuCategory))
        val menu = texts(activity, R.id.rvMenu)
        assertTrue(menu.toString(), menu.containsAll(listOf("Garlic Bread", "£3.50", "Chicken Wings", "Veggie Burger", "£6.75", "£7.50")))
        assertTrue(menu.indexOf("Starters") < menu.indexOf("Chicken Wings"))
        val offers = texts(activity, R.id.rvOffers)
        assertTrue(offers.containsAll(listOf("Earn loyalty points", "Recommend a friend", "Get 1 FREE Cola", "Get 1 FREE Lemonade")))
        // A first user sees the offer's first-user card and its normal card, each with its own text.
        assertTrue(offers.toString(), offers.containsAll(listOf("Get 15% OFF  on your next purchase", "Get 10% OFF  on your next purchase")))
        assertEquals(listOf("Delivery Order Accepted", "The Copper Pot", "Est. arrival - 07:45 PM", "View"), texts(activity, R.id.rvSnippetItems))
        assertEquals("Buckingham Palace Road,London,SW1A 1AA", activity.findViewById<TextView>(R.id.tvLocation).text.toString())
    }

    @Test
    fun postcodeSearchShowsTheErrorsAndSavesAKnownPostcode() {
        val activity = openHome(backend)
        activity.findViewById<View>(R.id.tvChangeLocation).performClick()
        val postcode = activity.findViewById<EditText>(R.id.etPostcode)

        postcode.setText("E1")
        activity.findViewById<View>(R.id.ivSearch).performClick()
        assertEquals("Please valid postcode", toast())

        postcode.setText("ZZ9 9ZZ")
        activity.findViewById<View>(R.id.ivSearch).performClick()
        AppLauncher.settle()
        assertEquals("We could not find the postcode ZZ9 9ZZ.", toast())

        postcode.setText("e1 6an")
        activity.findViewById<View>(R.id.ivSearch).performClick()
        AppLauncher.settle()
        assertEquals("E1 6AN", Application.myPreferences!!.currentPostcode!!.post_code)
        assertEquals("Commercial Street,London,E1 6AN", activity.findViewById<TextView>(R.id.tvLocation).text.toString())
    }

    companion object {
        /**
         * Stores what the app keeps after Jane logs in (her user, her tokens, her postcode, the
         * welcome seen), launches the app and lets Splash take it to Home.
         */
        fun openHome(backend: Backend): Activity {
            val prefs = Application.myPreferences!!
            val tokens = backend.store.issueTokens(1)
            prefs.saveHeaderTokens(tokens["x-token"], tokens["x-refresh-token"])
            prefs.saveLoggedInUserDetails(Gson().fromJson(Store.public(backend.store.find("users", 1)!!), UserDetails::class.java))
            prefs.saveCurrentPostcode(Gson().fromJson(Store.public(backend.store.postcode("SW1A 1AA")!!), Postcode::class.java))
            prefs.welcomed(true)
            val activity = AppLauncher.launch()
            repeat(10) {
                // The destination changes before Home's view exists.
                if (MainActivity.navController.currentDestination?.id != R.id.home || activity.findViewById<View>(R.id.rvMenu) == null) AppLauncher.settle()
            }
            assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
            repeat(10) {
                if (texts(activity, R.id.rvMenu).isEmpty()) AppLauncher.settle()
            }
            AppLauncher.settle()
            return activity
        }

        /** The text of the latest toast (the app's toasts carry their own view). */
        fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()

        /** The visible texts of the view [id], in layout order. */
        fun texts(activity: Activity, id: Int): List<String> = AppLauncher.visibleTexts(activity.findViewById(id))

        /** The visible view inside [root] whose text is [text]. */
        fun viewWithText(root: View, text: String): View? {
            if (root.isShown && root is TextView && root.text.toString() == text) return root
            if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
            return null
        }
    }
}
