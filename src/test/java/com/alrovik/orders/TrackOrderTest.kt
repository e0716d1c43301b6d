/*
 * Robolectric tests of the track order screen, reached both from a push-style launch intent and
 * from navigation with an order id argument. The second test changes the order's status in the
 * backend store and sends the push refresh broadcast so the open screen reloads. It then completes
 * the review dialog and checks the stored review.
 */
package com.alrovik.orders

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.setOrderStatus
import com.alrovik.orders.OrdersTestSupport.addOrder
import com.alrovik.orders.OrdersTestSupport.lastToast
import com.alrovik.orders.OrdersTestSupport.logInAsJane
import com.alrovik.orders.OrdersTestSupport.text
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsDirections
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TrackOrderTest {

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
    fun trackOrderPushOpensTrackingOfThatOrder() {
        logInAsJane(backend)
        // The launch intent carries the same destination and order_id extras that a tapped
        // notification's intent does.
        val activity = OrdersTestSupport.launchFromPush("trackOrder", "1")

        assertEquals(R.id.track_order, MainActivity.navController.currentDestination?.id)
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals("Order #ORD001", text(root, R.id.tvOrderTitle))
        // The seeded order 1 is already delivered.
        assertEquals("Your order has been delivered", text(root, R.id.tvTitle))
        assertTrue(AppLauncher.visibleTexts(root).contains("1 x Margherita Pizza"))
    }

    @Test
    fun orderIsTrackedUntilDeliveredAndThenRated() {
        logInAsJane(backend)
        val orderId = addOrder(backend, "Pending")
        val activity = OrdersTestSupport.launch()
        // Arguments come from the generated directions, so the bundle keys match those the screen
        // reads.
        OrdersTestSupport.open(R.id.track_order, OrderHistoryTabsDirections.ordersToTrackOrders(orderId.toString()).arguments)
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals("Your order has been placed", text(root, R.id.tvTitle))
        // The review option is hidden while the order is pending.
        assertEquals(View.GONE, root.findViewById<View>(R.id.llAddReview).visibility)

        backend.store.setOrderStatus(orderId, "Delivered")
        // Changing the store alone does not update the screen; the refresh broadcast makes it
        // reload.
        OrdersTestSupport.pushRefresh()
        assertEquals("Your order has been delivered", text(root, R.id.tvTitle))
        root.findViewById<View>(R.id.llAddReview).performClick()
        AppLauncher.settle()

        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_Reviewtext).setText("Hot and quick")
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        // Text alone is not enough: without a rating a toast appears and the dialog stays open.
        assertEquals("Please enter rating", lastToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<SimpleRatingBar>(R.id.rating).rating = 4f
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        AppLauncher.settle()
        // single() also checks that only one review was stored, carrying both the rating and the
        // text.
        val review = backend.store.where("reviews", "order_id" to orderId).single()
        assertEquals(4.0, review.get("rating").asDouble, 0.0)
        assertEquals("Hot and quick", review.get("message").asString)
        val done = ShadowDialog.getLatestDialog()
        assertEquals("Review submitted successfully", done.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The success dialog closes only after its animation, so the animation is ended before
        // checking.
        AppLauncher.endDialogAnimation()
        assertFalse(done.isShowing)
        // Once reviewed, the review option is hidden again.
        assertEquals(View.GONE, root.findViewById<View>(R.id.llAddReview).visibility)
    }
}
