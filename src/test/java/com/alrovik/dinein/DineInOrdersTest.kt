package com.alrovik.dinein

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.orders.OrdersTestSupport
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DineInOrdersTest {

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
    fun theDineInHistoryOpensAnOrderWithItsItems() {
        OrdersTestSupport.logInAsJane(backend)
        val activity = OrdersTestSupport.launch()
        val customerId = OrdersTestSupport.scanTable(backend)
        val token = Application.myPreferences!!.getHeaderTokens()["x-token"]!!
        val items = JsonArray().apply { add(JsonObject().apply { addProperty("product_id", "901"); addProperty("quantity", 2) }) }
        OrdersTestSupport.call(backend, "POST", "epos/orders", json = JsonObject().apply {
            addProperty("customer_id", customerId)
            addProperty("table_id", "2")
            addProperty("no_guest", "3")
            addProperty("order_items", items.toString())
        }, headers = mapOf("businessid" to "1", "x-token" to token))

        OrdersTestSupport.open(R.id.order_history, Bundle().apply { putBoolean("isDineIn", true) })
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val list = (pager.adapter as ViewpagerAdapter).getItem(0).requireView().findViewById<RecyclerView>(R.id.rvOrders)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.tvViewOrder).performClick()
        AppLauncher.settle()

        assertEquals(R.id.dine_in_orderview, MainActivity.navController.currentDestination?.id)
        val texts = AppLauncher.visibleTexts(activity.findViewById(R.id.nav_host_fragment))
        assertTrue(texts.toString(), texts.containsAll(listOf("Order #1", "Table #2", "3 Guests", "Open", "2 x Margherita Pizza", "£18.00", "Total: £19.80")))
    }
}
