package com.alrovik.cart

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.home.HomeTest.Companion.openHome
import com.alrovik.home.HomeTest.Companion.texts
import com.alrovik.home.HomeTest.Companion.viewWithText
import com.alrovik.ui.main.MainActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Job 11: the cart checkout, opened from Home's cart tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CartCheckoutTest {

    private lateinit var backend: Backend

    @Before fun setUp() { backend = AppLauncher.startBackend() }

    @After fun tearDown() = backend.stop()

    @Test
    fun cartOpensFromHomeWithItsItemsAndKeepsTheOnlineCart() {
        val activity = openCartWith("Garlic Bread")

        assertEquals(R.id.cart_checkout, MainActivity.navController.currentDestination?.id)
        val items = texts(activity, R.id.rvCartItems)
        assertEquals(listOf("Garlic Bread (Regular)", "1", "£3.50"), items.take(3))
        assertEquals(listOf("Garlic Bread"), backend.store.where("carts", "customer_id" to "1").map { it.get("menu_name").asString })
    }

    private fun openCartWith(vararg names: String): Activity {
        val activity = openHome(backend)
        for (name in names) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            row(viewWithText(activity.findViewById(R.id.rvMenu), name)!!).performClick()
            AppLauncher.settle()
        }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        repeat(5) { AppLauncher.settle() }
        return activity
    }

    /** The list row that holds [view]. */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)
}
