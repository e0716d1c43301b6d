/*
 * Places orders from the Payment screen and checks what reaches the backend's orders table, the
 * Room cart and the cart badge. openPayment builds the screen the way checkout would: it opens
 * Home, adds Garlic Bread to the cart, then navigates to payment with a Bundle of order data under
 * place_order_data. Tests choose a method with pick, press place order with placeOrder, and
 * compare the toast and the newest orders row. assertTracked then checks the order-tracking screen
 * the app moves to after a successful order. Card attempts depend on the store's paymentSucceeds
 * flag, and the chosen method is reset both on the adapter and in preferences before each test.
 */
package com.alrovik.payment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.num
import com.alrovik.backend.put
import com.alrovik.backend.str
import com.alrovik.data.adapter.PaymentMethodsAdapter
import com.alrovik.home.HomeTest
import com.alrovik.profile.SignedIn
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** Choosing how to pay and placing the order (cash, and a card through the payment stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class PaymentTest {

    /**
     * Created per test in setUp and stopped in tearDown; the orders and users the tests read come
     * from its store.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        Application.myPreferences?.saveDefaultPaymentMethod(null)
        // selectedPaymentMethod is reached through the adapter class rather than an instance, so
        // it would keep the last test's choice unless it is reset here.
        PaymentMethodsAdapter.selectedPaymentMethod = null
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Re-queries customer 1's orders on every call; tests compare its size before and after, and
     * read the last row as the new order.
     */
    private fun orders() = backend.store.where("orders", "customer_id" to "1")

    /**
     * Clicks the row two levels above the title text, then settles so that the selection takes
     * effect before the order is placed.
     */
    private fun pick(activity: Activity, title: String) {
        (SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), title)!!.parent.parent as View).performClick()
        AppLauncher.settle()
    }

    private fun placeOrder(activity: Activity) {
        SignedIn.view<View>(activity, R.id.llPlaceOrder).performClick()
        AppLauncher.settle()
    }

    /**
     * Room rejects queries on the main thread unless it is configured otherwise, so the cart is
     * read on a new thread; join makes the count visible here, and -1 remains only if that thread
     * throws.
     */
    private fun cartSize(): Int {
        var size = -1
        Thread { size = Application.appDatabase!!.cartDao().all.size }.apply { start(); join() }
        return size
    }

    /** Once its dialog's animation ends, the placed order is tracked, with the Room cart emptied and its badge hidden. */
    private fun assertTracked(activity: Activity) {
        // Ending the dialog animation lets the app move past the success dialog; the wait then
        // covers the cart clearing and the badge hiding.
        AppLauncher.endDialogAnimation()
        SignedIn.await { cartSize() == 0 && MainActivity.tvCartItemsCountBadge!!.visibility == View.GONE }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(R.id.track_order, SignedIn.currentDestination())
        // The title is ORD00 followed by the stored id, so id 7 gives Order #ORD007.
        assertEquals("Order #ORD00${orders().last().str("id")}", SignedIn.textOf(activity, R.id.tvOrderTitle))
        assertEquals("Your order has been placed", SignedIn.textOf(activity, R.id.tvTitle))
        assertEquals(0, cartSize())
        // The badge is hidden, but its text is still reset to 0.
        assertEquals("0", MainActivity.tvCartItemsCountBadge!!.text.toString())
    }

    @Test
    fun cashOrderIsPlacedAtTheRestaurant() {
        // The count is taken before the screen opens, so a placed order shows up as exactly one
        // more row.
        val before = orders().size
        val activity = openPayment(backend)
        // £3.60 is the £3.50 Garlic Bread plus the 10p charge passed in the bundle.
        assertEquals("Total: £3.60", SignedIn.textOf(activity, R.id.tvOrderTotal))
        // Place order stays disabled until a payment method is picked.
        assertFalse(SignedIn.view<View>(activity, R.id.llPlaceOrder).isEnabled)
        // One Room cart row and a badge of 1, both from the Garlic Bread added in openPayment.
        assertEquals(1 to "1", cartSize() to MainActivity.tvCartItemsCountBadge!!.text.toString())

        pick(activity, "Cash on delivery")
        placeOrder(activity)

        assertEquals("Your order placed successfully", SignedIn.lastToast())
        val order = orders().last()
        assertEquals(before + 1, orders().size)
        // A cash order is stored as cod, with status NP and the whole 3.6 still due.
        assertEquals("cod", order.str("payment_method"))
        assertEquals("NP", order.str("payment_status"))
        assertEquals("3.6", order.str("amount_due"))
        assertTracked(activity)
    }

    @Test
    fun cardOrderIsPlacedOnlyOnceThePaymentSucceeds() {
        val before = orders().size
        val activity = openPayment(backend)
        pick(activity, "**** 4242")
        placeOrder(activity)
        assertEquals("Card authentication failed, Please retry", SignedIn.lastToast())
        // A failed card payment creates no order, and the button is re-enabled so the user can
        // retry.
        assertEquals(before, orders().size)
        assertTrue(SignedIn.view<View>(activity, R.id.llPlaceOrder).isEnabled)

        // Payments now succeed; the Payment screen is opened again from Home before the retry.
        backend.store.paymentSucceeds = true
        val again = openPayment(backend)
        pick(again, "**** 4242")
        placeOrder(again)
        val order = orders().last()
        assertEquals(before + 1, orders().size)
        // Status P and a transaction id with the payment intent's prefix mark a paid card order.
        assertEquals("P", order.str("payment_status"))
        assertTrue(order.str("transaction_id")!!.startsWith("pi_standin"))
        assertTracked(again)
    }

    @Test
    fun cashAfterCreditLeavesTheWalletAlone() {
        val activity = openPayment(backend)
        // Picking Credit first and then switching to cash must leave the wallet at its starting
        // 20.
        pick(activity, "Credit")
        pick(activity, "Cash on delivery")
        placeOrder(activity)
        assertEquals("Your order placed successfully", SignedIn.lastToast())
        assertEquals("cod", orders().last().str("payment_method"))
        assertEquals(20.0, backend.store.find("users", 1)!!.num("wallet_amount"), 0.001)
    }

    @Test
    fun aMissingPhoneNumberIsAskedForBeforeTheOrder() {
        // An empty phone number on user 1 makes placing the order ask for a phone number first.
        backend.store.find("users", 1)!!.put("phone_number", "")
        val activity = openPayment(backend)
        pick(activity, "Cash on delivery")
        placeOrder(activity)
        assertEquals("Please enter your phone number", SignedIn.lastToast())

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etPhoneNumber)!!.setText("123")
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        // 123 is rejected by the phone check, and no order is stored with it.
        assertEquals("Please valid phone number", SignedIn.lastToast())
        assertTrue(orders().none { it.str("customer_phone") == "123" })
    }

    companion object {
        /**
         * Opens Payment with the order data the cart checkout hands it (a collection order of one
         * Garlic Bread, £3.50 plus the 10p bag charge), from Home, where the Garlic Bread goes into the cart.
         */
        fun openPayment(backend: Backend): Activity {
            val activity = HomeTest.openHome(backend)
            // Moves the test clock on two seconds before the menu is used.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            // Walks up from the Garlic Bread text to the menu row sitting directly under the
            // RecyclerView, and clicks that row.
            generateSequence(HomeTest.viewWithText(activity.findViewById(R.id.rvMenu), "Garlic Bread")) { it.parent as View }
                .first { it.parent is RecyclerView }.performClick()
            // The restaurant and user that the app saved while opening Home supply the bundle's
            // ids and settings.
            val restaurant = Application.myPreferences!!.currentRestaurantDetail!!
            val user = Application.myPreferences!!.loggedInUserDetails!!
            val data = Bundle().apply {
                putString("restaurant", Gson().toJson(restaurant.business))
                putString("restaurant_payment_methods", Gson().toJson(restaurant.payment_methods))
                putString("wallet_payment", restaurant.wallet_payment)
                putString("customer_id", user.id.toString())
                putString("restaurant_id", restaurant.id.toString())
                putString("customer_name", "${user.first_name} ${user.last_name}")
                putString("order_type", "pickup")
                putString("assoonas", "now")
                putString("order_sub_total", "3.50")
                putString("offer_amount", "0")
                // A JSON array with one line matching the cart: one Garlic Bread at 3.5.
                putString("carts", """[{"restaurant_id":"1","menu_id":"101","menu_name":"Garlic Bread","menu_price":"3.5","quantity":"1","total_price":"3.5","subaddons_name":""}]""")
                putString("surcharges", Gson().toJson(restaurant.surcharges))
                // The 3.50 subtotal plus this 0.1 surcharge gives the 3.6 order_total below.
                putFloat("surcharge_amount", 0.1f)
                putFloat("card_minimum_order", restaurant.card_minimum_order)
                putFloat("order_total", 3.6f)
            }
            // Payment reads everything from the nested place_order_data bundle.
            SignedIn.open(R.id.payment, Bundle().apply { putBundle("place_order_data", data) })
            // The cash entry appearing shows that the method list has loaded.
            SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), "Cash on delivery") != null }
            return activity
        }
    }
}
