/*
 * Robolectric tests of the order history screens: the upcoming and previous tabs with their row
 * actions, paging of previous orders, and the formatting of an order's time. They also cover
 * rating from the list, dine-in history and the searchable recent orders sheet. Each test starts a
 * backend, logs in through OrdersTestSupport and may add orders to the backend store, then
 * launches MainActivity and navigates. page() switches the ViewPager and returns that tab's view,
 * and row() forces a layout so the RecyclerView has child views to read. tearDown stops the
 * backend and restores the default time zone that one test changes.
 */
package com.alrovik.orders

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.orders.OrdersTestSupport.addOrder
import com.alrovik.orders.OrdersTestSupport.lastToast
import com.alrovik.orders.OrdersTestSupport.logInAsJane
import com.alrovik.orders.OrdersTestSupport.open
import com.alrovik.orders.OrdersTestSupport.text
import com.alrovik.ui.main.MainActivity
import com.google.gson.JsonObject
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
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
class OrderHistoryTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
        // null restores the system zone; without this the UTC set by one test would leak into
        // later tests in the same JVM.
        TimeZone.setDefault(null)
    }

    private fun page(root: View, index: Int): View {
        val pager = root.findViewById<ViewPager>(R.id.viewPager)
        pager.currentItem = index
        // The settle lets the selected page's fragment be created, since requireView throws if the
        // fragment has no view.
        AppLauncher.settle()
        return (pager.adapter as ViewpagerAdapter).getItem(index).requireView()
    }

    private fun row(list: View, index: Int): View {
        val rv = list.findViewById<RecyclerView>(R.id.rvOrders)
        // Robolectric does not lay out the list on its own; measuring at an exact fixed size and
        // laying out creates the child rows. getChildAt counts attached rows, not adapter
        // positions, and returns null past the last one.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return rv.getChildAt(index)
    }

    @Test
    fun upcomingAndPreviousOrdersOpenTrackingAndReceipt() {
        // A fixed zone makes the receipt time asserted below independent of the machine running
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        logInAsJane(backend)
        // The added pending order is the only upcoming one; the seeded order 1 appears under
        // previous.
        val pending = addOrder(backend, "Pending")
        val activity = OrdersTestSupport.launch()
        open(R.id.order_history)
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals("Order History", text(root, R.id.tvScreenTitle))

        val upcoming = page(root, 0)
        assertEquals(1, upcoming.findViewById<RecyclerView>(R.id.rvOrders).adapter!!.itemCount)
        // addOrder pads the id to six digits, e.g. id 2 gives CP000002, so "CP00000$pending" holds
        // only for a one-digit id.
        assertEquals("Order #CP00000$pending", text(row(upcoming, 0), R.id.tvOrderNumber))

        val previous = page(root, 1)
        val delivered = row(previous, 0)
        assertEquals("Order #CP000001", text(delivered, R.id.tvOrderNumber))
        // Hidden on the seeded delivered order, while a newly added delivered order shows it (see
        // the rating test).
        assertEquals(View.GONE, delivered.findViewById<View>(R.id.tvRate).visibility)
        delivered.findViewById<View>(R.id.tvReceipt).performClick()
        AppLauncher.settle()

        assertEquals(R.id.order_receipt, MainActivity.navController.currentDestination?.id)
        val receipt = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals("Order #CP000001", text(receipt, R.id.tvOrderId))
        assertEquals("10 Jan 2025 at 06:40 PM", text(receipt, R.id.tvTitle))
        assertEquals("Delivered", text(receipt, R.id.tvOrderStatus))
        assertTrue(AppLauncher.visibleTexts(receipt).contains("Delivered to Buckingham Palace Road, London "))
    }

    @Test
    fun previousOrdersLoadTheSecondPageAtTheEnd() {
        logInAsJane(backend)
        // 25 added orders plus the seeded one give the 26 expected once both pages have loaded.
        repeat(25) { addOrder(backend, "Delivered") }
        val activity = OrdersTestSupport.launch()
        open(R.id.order_history)
        val previous = page(activity.findViewById(R.id.nav_host_fragment), 1)
        val rv = previous.findViewById<RecyclerView>(R.id.rvOrders)
        // The first layout gives scrollToPosition a laid-out list; the second applies the scroll,
        // so the end of the loaded rows comes into view and the list asks for more.
        row(previous, 0)
        rv.scrollToPosition(19)
        row(previous, 0)
        AppLauncher.settle()
        assertEquals(26, rv.adapter!!.itemCount)
    }

    @Test
    fun anOrderPlacedAtHalfPastTwelveUtcShowsItsOwnTime() {
        logInAsJane(backend)
        // addProperty replaces the stored value, so the seeded order now has this creation time.
        backend.store.find("orders", 1)!!.addProperty("created", "2025-01-10T12:30:00.000000Z")
        val activity = OrdersTestSupport.launch()
        open(R.id.order_history)
        val previous = page(activity.findViewById(R.id.nav_host_fragment), 1)
        // Built with the default zone and locale, the same pattern the row must produce, so the
        // check holds in any zone.
        val expected = SimpleDateFormat("dd MMM yyyy 'at' hh:mm a", Locale.getDefault())
            .format(Date.from(Instant.parse("2025-01-10T12:30:00Z")))
        assertEquals(expected, text(row(previous, 0), R.id.tvOrderDate))
    }

    @Test
    fun aDeliveredOrderIsRatedFromPreviousOrders() {
        logInAsJane(backend)
        val delivered = addOrder(backend, "Delivered")
        val activity = OrdersTestSupport.launch()
        open(R.id.order_history)
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        // Both orders are delivered, so the upcoming tab shows its empty message.
        assertEquals("Seems like you don't have any upcoming orders.", text(page(root, 0), R.id.tvMessage))

        // Row 0 is the order added last, so the list is newest first.
        val newest = row(page(root, 1), 0)
        assertEquals("Order #CP00000$delivered", text(newest, R.id.tvOrderNumber))
        newest.findViewById<View>(R.id.tvRate).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Confirming before choosing a rating only shows a toast.
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        assertEquals("Please enter rating", lastToast())

        dialog.findViewById<SimpleRatingBar>(R.id.rating).rating = 5f
        dialog.findViewById<TextView>(R.id.tvConfirm).performClick()
        AppLauncher.settle()
        assertFalse(dialog.isShowing)
        // Exactly one review must exist for the order; a delta of 0.0 demands exactly 5.
        assertEquals(5.0, backend.store.where("reviews", "order_id" to delivered).single().get("rating").asDouble, 0.0)
    }

    @Test
    fun dineInHistoryListsTheTablesOrders() {
        logInAsJane(backend)
        val activity = OrdersTestSupport.launch()
        // scanTable stores the dine-in restaurant and returns its customer id; the order below is
        // then created with the token that logInAsJane saved.
        val customerId = OrdersTestSupport.scanTable(backend)
        val token = com.alrovik.ui.base.Application.myPreferences!!.getHeaderTokens()["x-token"]!!
        OrdersTestSupport.call(backend, "POST", "epos/orders", json = JsonObject().apply {
            addProperty("customer_id", customerId)
            addProperty("table_id", "1")
            addProperty("no_guest", "2")
        }, headers = mapOf("businessid" to "1", "x-token" to token))

        // The isDineIn argument turns the same destination into the dine-in history.
        open(R.id.order_history, Bundle().apply { putBoolean("isDineIn", true) })
        val root = activity.findViewById<View>(R.id.nav_host_fragment)
        assertEquals("Dine in History", text(root, R.id.tvScreenTitle))
        val active = row(page(root, 0), 0)
        // Dine-in orders show the bare id, without the padded prefix.
        assertEquals("Order #1", text(active, R.id.tvOrderNumber))
        assertEquals("active", text(active, R.id.tvOrderStatus))
        assertEquals("Seems like you don't have any dine in orders.", text(page(root, 1), R.id.tvMessage))
    }

    @Test
    fun recentOrdersAreSearchedByOrderNumber() {
        logInAsJane(backend)
        val activity = OrdersTestSupport.launch()
        open(R.id.recent_orders)
        // The recent orders screen opens as a dialog, so it is read through ShadowDialog.
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.rvRecentOrders)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(sheet.findViewById<View>(R.id.tvRecentOrders).isShown)
        assertEquals("The Copper Pot", text(list.getChildAt(0), R.id.tvRestaurant))

        // setText triggers the search at once, with no settle: "CP999" matches nothing, while the
        // prefix "CP0000" matches the seeded order number.
        sheet.findViewById<EditText>(R.id.etSearch).setText("CP999")
        assertEquals(0, list.adapter!!.itemCount)
        sheet.findViewById<EditText>(R.id.etSearch).setText("CP0000")
        assertEquals(1, list.adapter!!.itemCount)
    }
}
