/*
 * Tests the cart checkout for a signed-in user. openCartWith opens Home through HomeTest's helper,
 * taps menu rows to add items, then taps the cart tab. Each tap goes through tap, which clicks and
 * settles the app three times, and dialogs or sheets opened by the checkout are reached through
 * top, the newest fragment in the nav host. Assertions read the on-screen texts and the carts and
 * orders the backend store holds for customer 1, whose id the store keeps as a string. The tall
 * screen qualifier gives lists room to lay out more rows as children.
 */
package com.alrovik.cart

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.profile.SignedIn
import com.alrovik.backend.Backend
import com.alrovik.backend.put
import com.alrovik.home.HomeTest.Companion.openHome
import com.alrovik.home.HomeTest.Companion.texts
import com.alrovik.home.HomeTest.Companion.toast
import com.alrovik.home.HomeTest.Companion.viewWithText
import com.alrovik.ui.address_dialog.AddressDialog
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.multiple_free_item.MultipleFreeItemsOffer
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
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
import org.robolectric.shadows.ShadowSystemClock

/** The cart checkout, opened from Home's cart tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CartCheckoutTest {

    private lateinit var backend: Backend

    @Before fun setUp() { backend = AppLauncher.startBackend() }

    @After
    fun tearDown() {
        // The launched app is closed before the backend it talks to stops.
        AppLauncher.close()
        backend.stop()
    }

    @Test
    fun cartOpensFromHomeWithItsItemsAndKeepsTheOnlineCart() {
        val activity = openCartWith("Garlic Bread")

        assertEquals(R.id.cart_checkout, MainActivity.navController.currentDestination?.id)
        val items = texts(activity, R.id.rvCartItems)
        // A row's texts run name with size, then quantity, then price.
        assertEquals(listOf("Garlic Bread (Regular)", "1", "£3.50"), items.take(3))
        assertTrue(texts(activity, R.id.llData).containsAll(listOf("Edit order", "Delivery", "Collection", "Change", "View vouchers", "Subtotal", "Total", "Place order")))
        assertEquals(listOf("Garlic Bread"), backend.store.where("carts", "customer_id" to "1").map { it.get("menu_name").asString })
    }

    @Test
    fun plusAndMinusChangeTheQuantityHereAndInTheOnlineCart() {
        val activity = openCartWith("Garlic Bread")

        tap(firstItem(activity).findViewById(R.id.ivPlus))
        // Plus doubles the line, 2 × £3.50 = £7.00, and the online cart's quantity follows.
        assertEquals(listOf("Garlic Bread (Regular)", "2", "£7.00"), texts(activity, R.id.rvCartItems).take(3))
        assertEquals(2, onlineQuantity())
        tap(firstItem(activity).findViewById(R.id.ivMinus))
        assertEquals("1", firstItem(activity).findViewById<TextView>(R.id.tvQuantity).text.toString())
    }

    @Test
    fun vouchersAreCheckedByTheBackendAndAgainstTheBasket() {
        val activity = openCartWith("Garlic Bread")

        // NOPE is unknown to the backend. SAVE5 is refused first as not applicable at one item,
        // then, with three items at £10.50, for its £20 minimum. JANE3 is accepted and the button
        // turns to Remove.
        applyCode(activity, "NOPE")
        assertEquals("Invalid voucher code.", toast())
        applyCode(activity, "SAVE5")
        assertEquals("Promo code is not applicable", toast())
        repeat(2) { tap(firstItem(activity).findViewById(R.id.ivPlus)) }
        applyCode(activity, "SAVE5")
        assertEquals("Minimum order value is £20.0", toast())
        applyCode(activity, "JANE3")
        assertEquals("Promo code applied successfully", toast())
        assertEquals("Remove", activity.findViewById<TextView>(R.id.btnApplyPromocode).text.toString())
    }

    @Test
    fun aTimeSlotAndADeliveryAddressArePicked() {
        val activity = openCartWith("Garlic Bread")

        tap(activity.findViewById(R.id.tvDeliveryDate))
        // The second slot's label is read before tapping, and must then show in tvDeliveryDate.
        val slot = (top(activity) as TimeSlotsBottomsheet).requireView().findViewById<RecyclerView>(R.id.rvTime).getChildAt(1)
        val name = slot.findViewById<TextView>(R.id.tvTime).text.toString()
        tap(slot)
        assertEquals(name, activity.findViewById<TextView>(R.id.tvDeliveryDate).text.toString())

        tap(activity.findViewById(R.id.tvChangeLocation))
        val dialog = (top(activity) as AddressDialog).requireDialog()
        // row climbs from the Home text to its list row, which is what takes the tap.
        tap(row(viewWithText(dialog.window!!.decorView, "Home")!!))
        assertFalse(dialog.isShowing)
        assertEquals("Flat 2, Buckingham Palace Road, London", activity.findViewById<TextView>(R.id.tvAddress).text.toString())
        // Picking Home closes the dialog and makes address 1 the current one.
        assertEquals(1, Application.myPreferences!!.currentAddress?.id)
    }

    @Test
    fun anOrderUnderTheMinimumIsNotPlaced() {
        val activity = openCartWith("Garlic Bread")

        tap(activity.findViewById(R.id.llPlaceOrder))
        // One item at £3.50 is under the £10.00 minimum, so checkout stays put.
        assertEquals("Minimum order value is £10.00", toast())
        assertEquals(R.id.cart_checkout, MainActivity.navController.currentDestination?.id)
    }

    @Test
    fun anOrderOverTheMinimumGoesOnToPaymentAndIsPlacedThere() {
        val activity = openCartWith("Garlic Bread")
        // Three items make £10.50, over the minimum. With no address picked yet, placing the order
        // first opens the address dialog, and the second tap reaches payment.
        repeat(2) { tap(firstItem(activity).findViewById(R.id.ivPlus)) }
        tap(activity.findViewById(R.id.llPlaceOrder))
        assertEquals(R.id.address_dialog, MainActivity.navController.currentDestination?.id)
        tap(row(viewWithText((top(activity) as AddressDialog).requireDialog().window!!.decorView, "Home")!!))

        tap(activity.findViewById(R.id.llPlaceOrder))
        assertEquals(R.id.payment, MainActivity.navController.currentDestination?.id)
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), "Cash on delivery") != null }
        // The method's row is the grandparent of its label.
        tap(SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), "Cash on delivery")!!.parent.parent as View)
        tap(SignedIn.view(activity, R.id.llPlaceOrder))

        val order = backend.store.where("orders", "customer_id" to "1").last()
        assertEquals("cod", order.get("payment_method").asString)
        // The single line carries all three items.
        assertEquals(3, order.getAsJsonArray("_lines").single().asJsonObject.get("quantity").asInt)
    }

    @Test
    fun freeProductsPickedUnderAPriceOfferGoIntoTheOrderAtNoCharge() {
        // Offer 3's purchase_price is lowered to 10.0 in the store, under the £10.50 basket, so
        // placing the order opens the free item picker.
        backend.store.find("offers", 3)!!.put("purchase_price", 10.0)
        val activity = openCartWith("Garlic Bread")
        repeat(2) { tap(firstItem(activity).findViewById(R.id.ivPlus)) }
        tap(activity.findViewById(R.id.tvChangeLocation))
        tap(row(viewWithText((top(activity) as AddressDialog).requireDialog().window!!.decorView, "Home")!!))
        tap(activity.findViewById(R.id.llPlaceOrder))
        val picker = (top(activity) as MultipleFreeItemsOffer).requireView()
        // Adds one of the first offered free item before confirming.
        tap(picker.findViewById<RecyclerView>(R.id.rvOffers).getChildAt(0).findViewById(R.id.ivPlus))
        tap(picker.findViewById(R.id.btnConfirm))

        assertEquals(R.id.payment, MainActivity.navController.currentDestination?.id)
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), "Cash on delivery") != null }
        tap(SignedIn.withText(SignedIn.view(activity, R.id.rvMethods), "Cash on delivery")!!.parent.parent as View)
        tap(SignedIn.view(activity, R.id.llPlaceOrder))
        val lines = backend.store.where("orders", "customer_id" to "1").last().getAsJsonArray("_lines").map { it.asJsonObject }
        assertEquals(listOf("Garlic Bread", "Lemonade"), lines.map { it.get("menu_name").asString })
        // The free item is the last line, at a total of 0.0 with no tolerance.
        assertEquals(0.0, lines.last().get("total_price").asDouble, 0.0)
    }

    private fun applyCode(activity: Activity, code: String) {
        activity.findViewById<EditText>(R.id.etPromocode).setText(code)
        tap(activity.findViewById(R.id.btnApplyPromocode))
    }

    private fun tap(view: View) {
        view.performClick()
        // Three settle rounds follow each click, so views read next reflect the click's follow-up
        // work.
        repeat(3) { AppLauncher.settle() }
    }

    private fun firstItem(activity: Activity): View = activity.findViewById<RecyclerView>(R.id.rvCartItems).getChildAt(0)

    private fun onlineQuantity(): Int = backend.store.where("carts", "customer_id" to "1").single().get("quantity").asInt

    /**
     * The nav host's newest child fragment, which is the dialog or sheet shown over the checkout.
     */
    private fun top(activity: Activity) = ((activity as AppCompatActivity).supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    private fun openCartWith(vararg names: String): Activity {
        val activity = openHome(backend)
        for (name in names) {
            // The system clock moves 2 seconds before each menu tap, so taps are spaced apart on
            // the app's clock.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            row(viewWithText(activity.findViewById(R.id.rvMenu), name)!!).performClick()
            AppLauncher.settle()
        }
        activity.findViewById<View>(R.id.cart_checkout).performClick()
        // Five settle rounds let the checkout load before it is returned.
        repeat(5) { AppLauncher.settle() }
        return activity
    }

    /** The list row that holds [view]. */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)
}
