/*
 * Tests the dine-in cart: sending the order to the kitchen, promo codes, cash and card payment,
 * and opening the result from the dine-in order history. openCart first reaches Home and fetches
 * restaurant, site settings, payment methods, table statuses and staff from the backend's EPOS
 * endpoints with the signed-in token. It saves these where the dine-in screens read them, inserts
 * two pizzas into the local dine-in cart table and navigates to the cart. Tests then click views
 * and check the shown totals and the backend's epos_orders, epos_payments and epos_tables rows.
 * The activity field is set only inside openCart, so openDineInHistory must run after it.
 */
package com.alrovik.dinein

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.home.HomeTest.Companion.openHome
import com.alrovik.home.HomeTest.Companion.toast
import com.alrovik.orders.OrdersTestSupport
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** The dine-in cart at table 2 with two pizzas (£18.00, service 10%: £19.80), from Home; the dine-in history. */
@RunWith(RobolectricTestRunner::class)
class DineInCartTest {

    private lateinit var backend: Backend
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Reads x-token from the saved header tokens, so it only works once openHome has signed in,
     * and the !! fails otherwise. The reified T lets TypeToken keep element types such as
     * ArrayList<TablesStatuses> when Gson decodes the body.
     */
    private inline fun <reified T> epos(path: String): T {
        val token = Application.myPreferences!!.getHeaderTokens()["x-token"]!!
        val (_, body) = OrdersTestSupport.call(backend, "GET", path, headers = mapOf("businessid" to "1", "x-token" to token))
        return Gson().fromJson(body, object : TypeToken<T>() {}.type)
    }

    /**
     * Stores what the dine-in scan and menu leave behind (restaurant, EPOS settings, payment
     * methods, table statuses, staff user, the [payment] chosen before, the cart lines) and opens
     * the cart as the dine-in menu does.
     */
    private fun openCart(payment: PaymentMethod? = null): View {
        activity = openHome(backend)
        val prefs = Application.myPreferences!!
        val restaurant = epos<BusinessRestaurant>("epos/restaurant?customer_id=1&qr_code=CP1&table_id=2")
        prefs.saveCurrentDineinRestaurant(restaurant)
        prefs.saveQrCode("CP1")
        // The settings list is cleared before it is filled, so it holds only what this test's
        // backend returned.
        Application.dineinSiteSettings.apply { clear(); addAll(epos<ArrayList<DineinSiteSettings>>("epos/site-settings?nopaginate=1")) }
        prefs.saveDineinPaymentMethods(epos("epos/payment-methods?nopaginate=1"))
        prefs.saveDineinTablesStatus(epos<ArrayList<TablesStatuses>>("epos/table-statuses?nopaginate=1"))
        prefs.saveDineinUser(epos<ArrayList<UsersList>>("epos/users?nopaginate=1")[0])
        // The pay tests pass cash or a card here, and every other test leaves it null.
        prefs.saveDefaultPaymentMethod(payment)
        // The insert runs on its own thread and join() waits for it, so two pizzas at £9 each, £18
        // in all, are stored before the cart opens.
        Thread {
            Application.appDatabase!!.dineinCartItemDao().insertAll(DineInCartItem(id = 901, menu_id = 901, res_id = 1,
                menu_name = "Margherita Pizza", menu_price = 9f, addon_name = "", quantity = 2, total = 18f))
        }.apply { start(); join() }
        // These are the arguments the dine-in menu passes: table 2, two guests, and the restaurant
        // as JSON. createdOrder is the text "null", not a null value.
        MainActivity.navController.navigate(R.id.dine_in_cart, bundleOf("qrCode" to "CP1", "tableNumber" to "2",
            "tableId" to "2", "guests" to 2, "businessId" to "1", "createdOrder" to "null", "restaurant" to Gson().toJson(restaurant)))
        AppLauncher.settle()
        // Moving the clock 200 ms and settling again lets work the cart posts with a short delay
        // finish before any view is read.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        AppLauncher.settle()
        return activity.findViewById(R.id.nav_host_fragment)
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        AppLauncher.settle()
    }

    /**
     * single() fails unless exactly one EPOS order exists, and each test here relies on that.
     */
    private fun order() = backend.store.list("epos_orders").single().asJsonObject

    private fun payments() = backend.store.list("epos_payments").map { it.asJsonObject }

    private fun tableStatus() = backend.store.find("epos_tables", "2")!!.get("table_status_id").asInt

    @Test
    fun sendToKitchenCreatesTheTablesOrder() {
        val cart = openCart()
        val texts = AppLauncher.visibleTexts(cart)
        // £18.00 plus the 10% service charge of £1.80 gives the £19.80 total.
        assertTrue(texts.toString(), texts.containsAll(listOf("Table #2", "2 Guest", "Margherita Pizza", "£18.00", "£1.80", "Total: £19.80")))

        click(cart, R.id.llPlaceOrder)
        // Sending returns to Home and stores one order for table 2 at the full £19.80, with one
        // line of quantity 2.
        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
        val order = order()
        assertEquals("2" to 2, order.get("table_id").asString to order.get("order_status_id").asInt)
        assertEquals(19.8, order.get("total").asDouble, 0.001)
        assertEquals(2, order.getAsJsonArray("order_items").single().asJsonObject.get("quantity").asInt)
        assertEquals(2, tableStatus())
    }

    /** The dine-in history's open orders, laid out. */
    private fun openDineInHistory(): RecyclerView {
        MainActivity.navController.navigate(R.id.order_history, bundleOf("isDineIn" to true))
        AppLauncher.settle()
        // The first pager page holds the open dine-in orders, and its fragment view must already
        // exist for requireView().
        val list = (activity.findViewById<ViewPager>(R.id.viewPager).adapter as ViewpagerAdapter).getItem(0).requireView()
            .findViewById<RecyclerView>(R.id.rvOrders)
        // Measuring and laying out at 1080×1920 gives the list real children, so getChildAt(0)
        // returns the first order row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun theDineInHistoryOpensTheOrderSentToTheKitchen() {
        click(openCart(), R.id.llPlaceOrder)
        val list = openDineInHistory()
        click(list.getChildAt(0), R.id.tvViewOrder)

        assertEquals(R.id.dine_in_orderview, MainActivity.navController.currentDestination?.id)
        val texts = AppLauncher.visibleTexts(activity.findViewById(R.id.nav_host_fragment))
        assertTrue(texts.toString(), texts.containsAll(listOf("Order #1", "Table #2", "2 Guests", "Open", "2 x Margherita Pizza", "£18.00", "Total: £19.80")))
    }

    @Test
    fun orderingMoreOverADeliveryBasketClearsItAndAddsEachLineAtItsOwnAddonPrice() {
        click(openCart(), R.id.llPlaceOrder)
        // Each pizza came with a £0.50 add-on, £1.00 for the order.
        order().getAsJsonArray("order_items")[0].asJsonObject.addProperty("addons_price", 0.5)
        order().addProperty("addon_total", 1.0)
        val cartDao = Application.appDatabase!!.cartDao()
        // A delivery basket; the dine-in lines sent are left empty, so the lines read below are the reorder's.
        Thread {
            cartDao.insertAll(CartItem(menu_id = 101, res_id = 1, menu_name = "Garlic Bread", quantity = 1, total = 3.5f))
            Application.appDatabase!!.dineinCartItemDao().nukeTable()
        }.apply { start(); join() }
        val list = openDineInHistory()
        click(list.getChildAt(0), R.id.tvOrderMore)
        // Confirming the dialog starts the reorder.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        // Read before the main looper runs again: dine-in home then reloads the cart from the order.
        var lines: List<DineInCartItem> = emptyList()
        var basket: List<CartItem> = emptyList()
        // Polls up to 100 times, 50 ms apart (about 5 s), reading both tables on another thread.
        // It stops at the first read that finds dine-in lines.
        for (i in 1..100) {
            Thread { lines = Application.appDatabase!!.dineinCartItemDao().all; basket = cartDao.all }.apply { start(); join() }
            if (lines.isNotEmpty()) break
            Thread.sleep(50)
        }
        // The reorder emptied the delivery basket.
        assertEquals(emptyList<CartItem>(), basket)
        // One line of 2 pizzas at (£9.00 + £0.50) × 2 = £19.00, so the add-on price comes from the
        // order line and not from the order's addon_total.
        assertEquals(listOf(2 to 19f), lines.map { it.quantity to it.total })
    }

    @Test
    fun aPromoCodeIsNeededThenApplied() {
        val cart = openCart()
        click(cart, R.id.btnPromoApply)
        // Applying with an empty field only shows a toast.
        assertEquals("Please enter promo code first", toast())

        cart.findViewById<EditText>(R.id.etPromocode).setText("DINE10")
        click(cart, R.id.btnPromoApply)
        assertEquals("Promo code applied successfully", toast())
        assertEquals("Remove", cart.findViewById<TextView>(R.id.btnPromoApply).text.toString())
        // 10% of £19.80 is £1.98, leaving £17.82, and the apply button now reads Remove.
        assertTotals(cart, "Voucher Discount (10.0%)", "-£1.98", "Total: £17.82")

        // A third pizza: 10% of the new £29.70, not of the discounted total.
        click(cart.findViewById<RecyclerView>(R.id.rvCartItems).getChildAt(0), R.id.ivPlus)
        assertTotals(cart, "Voucher Discount (10.0%)", "-£2.97", "Total: £26.73")
        click(cart, R.id.btnPromoApply)
        // Pressed again as Remove, it drops the discount: £29.70 and no discount line.
        assertTotals(cart, "Total: £29.70")
        assertFalse(AppLauncher.visibleTexts(cart).contains("-£2.97"))

        cart.findViewById<EditText>(R.id.etPromocode).setText("DINE10")
        click(cart, R.id.btnPromoApply)
        click(cart, R.id.llPlaceOrder)
        // Once the code is reapplied, the order stores the £2.97 taken from the three-pizza total,
        // and its total is £26.73.
        assertEquals(2.97, order().get("discount").asDouble, 0.001)
        assertEquals(26.73, order().get("total").asDouble, 0.001)
    }

    /**
     * Passes when all the given texts are visible anywhere in the cart, in any order; on failure
     * it lists everything that was shown.
     */
    private fun assertTotals(cart: View, vararg shown: String) {
        val texts = AppLauncher.visibleTexts(cart)
        assertTrue(texts.toString(), texts.containsAll(shown.toList()))
    }

    @Test
    fun payingByCashRecordsThePaymentAndFreesTheTable() {
        val cart = openCart(PaymentMethod(type = "cod", title = "Cash"))
        click(cart, R.id.tvPayOrder)
        // One cash payment of the full £19.80, recorded with payment method id 1.
        assertEquals(listOf(1 to 19.8), payments().map { it.get("payment_method_id").asInt to it.get("amount").asDouble })
        assertEquals(5, order().get("order_status_id").asInt)
        assertEquals(1, tableStatus())
        // A dialog shows after paying and closes only once its animation is ended; the app is then
        // back on Home.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        AppLauncher.endDialogAnimation()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
    }

    /**
     * The saved card used by both card tests, where the store's paymentSucceeds flag decides
     * whether the charge goes through.
     */
    private val card = PaymentMethod(type = "stripe", title = "Visa", stripe_token_id = "pm_standin_jane_visa",
        stripe_customer_id = "cus_standin_jane")

    @Test
    fun payingByCardRecordsTheCardPayment() {
        backend.store.paymentSucceeds = true
        val cart = openCart(card)
        click(cart, R.id.tvPayOrder)
        // The recorded payment carries payment method id 10 and the transaction id the backend
        // returned.
        assertEquals(listOf(10 to "pi_standin1"), payments().map { it.get("payment_method_id").asInt to it.get("txn_id").asString })
    }

    @Test
    fun anUnpaidCardIsReportedAndNothingIsRecorded() {
        // paymentSucceeds is not set to true here, so paying reports a failure toast and writes no
        // payment row.
        val cart = openCart(card)
        click(cart, R.id.tvPayOrder)
        assertEquals("Card authentication failed, Please retry", toast())
        assertEquals(emptyList<Any>(), payments())
    }
}
