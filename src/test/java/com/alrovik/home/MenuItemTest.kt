/*
 * Robolectric tests cover ordering from Home: a menu item going straight into the Room cart or
 * through a sheet with sizes and add-ons, the 25-item cap, the closed-restaurant dialog, the
 * free-item picker and the dine-in add-on and ingredient sheet. Each test starts a backend, edits
 * its store where a case needs it, then opens Home through HomeTest's openHome. Menu rows are
 * tapped with the clock moved on, because rows ignore quick repeat taps. Every click is followed
 * by settling the app. Results are read back from the Room database on a worker thread, from the
 * navigation controller or from the top dialog's view.
 */
package com.alrovik.home

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OrderItem
import com.alrovik.data.model.UsersList
import com.alrovik.home.HomeTest.Companion.openHome
import com.alrovik.home.HomeTest.Companion.texts
import com.alrovik.home.HomeTest.Companion.toast
import com.alrovik.home.HomeTest.Companion.viewWithText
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
import org.robolectric.shadows.ShadowSystemClock

/**
 * A menu item's sheet with variants and addons, adding to the Room cart, the free-item
 * picker, the restaurant-closed dialog and the dine-in addon and ingredient sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class MenuItemTest {

    /**
     * A fresh backend for each test; tests change its store before openHome so the app loads the
     * changed data.
     */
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
    fun itemsGoToTheCartDirectlyOrThroughTheSheetAndTheBadgeCountsThem() {
        val activity = openHome(backend)

        // Garlic Bread has no choices, so a tap puts one straight into the cart without a sheet.
        tapMenuItem(activity, "Garlic Bread")
        assertEquals(listOf("Garlic Bread" to 1), cart().map { it.menu_name to it.quantity })
        assertEquals("1", MainActivity.tvCartItemsCountBadge!!.text.toString())

        // Chicken Wings has a size and a required dip, so the tap opens the item sheet.
        tapMenuItem(activity, "Chicken Wings")
        assertEquals(R.id.menuitem, MainActivity.navController.currentDestination?.id)
        val sheet = sheet(activity)
        val shown = listOf("Chicken Wings", "6 pcs", "12 pcs", "Dip (required)", "£5.00")
        // The sheet fills in after it opens; await waits for the texts, and the assert reports a
        // clear failure if they never came.
        SignedIn.await { AppLauncher.visibleTexts(sheet).containsAll(shown) }
        assertTrue(AppLauncher.visibleTexts(sheet).containsAll(shown))
        // Adding stays disabled until the required dip is chosen.
        assertFalse(sheet.findViewById<View>(R.id.llAddToBasket).isEnabled)

        click(row(viewWithText(sheet, "Dip (required)")!!))
        assertTrue(AppLauncher.visibleTexts(sheet).containsAll(listOf("Dip Choose at least 1 add on(s)", "BBQ dip (Free)", "Hot dip (£0.5)")))
        // Worked price: £5.00 for 6 pcs plus £0.50 for the hot dip is £5.50, and two of them make
        // £11.00.
        click(row(viewWithText(sheet, "Hot dip (£0.5)")!!))
        click(sheet.findViewById(R.id.ivPlus))
        assertEquals("2", sheet.findViewById<TextView>(R.id.tvQuantity).text.toString())
        assertEquals("£11.00", sheet.findViewById<TextView>(R.id.tvAddOnTotal).text.toString())
        assertTrue(sheet.findViewById<View>(R.id.llAddToBasket).isEnabled)
        click(sheet.findViewById(R.id.llAddToBasket))

        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
        val wings = cart().single { it.menu_id == 102 }
        assertEquals(2, wings.quantity)
        assertEquals("6 pcs", wings.menu_size)
        assertEquals("Dip(Hot dip(£0.5))", wings.addon_name)
        assertEquals(11.0f, wings.total)
        // The badge counts quantities, not rows: 1 garlic bread plus 2 wings gives 3.
        assertEquals("3", MainActivity.tvCartItemsCountBadge!!.text.toString())
        // The snippet shows the cart total: £3.50 plus £11.00 is £14.50.
        assertTrue(texts(activity, R.id.rvSnippetItems).contains("£14.50"))

        // The same add-on again goes into the same row.
        tapMenuItem(activity, "Chicken Wings")
        val again = sheet(activity)
        SignedIn.await { viewWithText(again, "Dip (required)") != null }
        click(row(viewWithText(again, "Dip (required)")!!))
        click(row(viewWithText(again, "Hot dip (£0.5)")!!))
        click(again.findViewById(R.id.llAddToBasket))
        // The same size and add-on merge into one row: the quantity goes from 2 to 3 and the total
        // from 11.0 to 16.5.
        assertEquals(listOf(3 to 16.5f), cart().filter { it.menu_id == 102 }.map { it.quantity to it.total })
    }

    @Test
    fun theSheetStopsAnItemAt25() {
        val activity = openHome(backend)
        tapMenuItem(activity, "Margherita Pizza")
        val sheet = sheet(activity)
        // Starting from 1, 24 taps reach 25; two settle rounds per tap keep the loop short.
        repeat(24) { click(sheet.findViewById(R.id.ivPlus), rounds = 2) }
        assertEquals("25", sheet.findViewById<TextView>(R.id.tvQuantity).text.toString())

        // The 26th tap is refused with a toast, and the quantity stays at 25.
        click(sheet.findViewById(R.id.ivPlus))
        assertEquals("You can't add more then 25 item!", toast())
        assertEquals("25", sheet.findViewById<TextView>(R.id.tvQuantity).text.toString())
    }

    @Test
    fun aRestaurantNotTakingOrdersShowsTheClosedDialog() {
        // With online ordering switched off, tapping any item opens the closed dialog instead of
        // adding it.
        backend.store.find("restaurants", 1)!!.addProperty("online_order", "no")
        val activity = openHome(backend)
        tapMenuItem(activity, "Garlic Bread")

        assertEquals(R.id.resclose, MainActivity.navController.currentDestination?.id)
        val dialog = sheet(activity)
        assertEquals(
            "Unfortunately, The Copper Pot is currently not accepting online orders",
            dialog.findViewById<TextView>(R.id.tvInfo).text.toString()
        )
        click(dialog.findViewById(R.id.btnConfirm))
        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
        // Confirming the dialog only closes it; nothing goes into the cart.
        assertTrue(cart().isEmpty())
    }

    @Test
    fun theFreeItemPickerHandsBackTheChosenProducts() {
        val activity = openHome(backend)
        // The picker reports its choice as a local broadcast, so a receiver on "free_item_data"
        // keeps the last intent it got.
        var picked: Intent? = null
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                picked = intent
            }
        }, IntentFilter("free_item_data"))
        // As the cart opens it for a price offer of two free drinks.
        MainActivity.navController.navigate(
            R.id.freeitem,
            bundleOf("multiplePriceOffer" to "{\"offerQuantity\":2}", "offerProducts" to "[{\"name\":\"Cola\"},{\"name\":\"Lemonade\"}]")
        )
        AppLauncher.settle()
        val sheet = sheet(activity)
        assertEquals("Please select 2 quantity", sheet.findViewById<TextView>(R.id.tvSubtitle).text.toString())
        val confirm = sheet.findViewById<View>(R.id.btnConfirm)
        // Confirm stays disabled until the chosen quantity matches the offer's 2.
        assertFalse(confirm.isEnabled)

        click(row(viewWithText(sheet, "Cola")!!).findViewById(R.id.ivPlus))
        click(row(viewWithText(sheet, "Cola")!!).findViewById(R.id.ivPlus))
        assertTrue(confirm.isEnabled)
        // A third pick is over the offer's limit, so it only raises a toast.
        click(row(viewWithText(sheet, "Lemonade")!!).findViewById(R.id.ivPlus))
        assertEquals("You can select only 2 products", toast())
        click(confirm)

        val offer = Gson().fromJson(picked!!.getStringExtra("multiplePriceOffer"), OfferCheckOrder::class.java)
        // Every offered product comes back, including the one picked zero times.
        assertEquals(listOf("Cola" to 2, "Lemonade" to 0), offer.offerProducts!!.map { it.name to it.quantity })
        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
    }

    @Test
    fun theAddonSheetSavesTheChosenAddonsIngredientsAndQuantity() {
        val activity = openHome(backend)
        // Gives the first add-on group in the store a minimum of 1 before the sheet opens.
        backend.store.list("epos_addons")[0].asJsonObject.addProperty("min_quantity", 1)
        // As the dine-in menu stores its user and opens the sheet for a pizza.
        Application.myPreferences!!.saveDineinUser(UsersList("7"))
        val pizza = backend.store.find("epos_products", 901)!!
        // The line starts as one pizza at £9.
        val line = OrderItem(id = "901", order_id = "901", product_id = "901", product_name = "Margherita Pizza",
            quantity = 1, price = 9f, sub_total = 9f, total = 9f, updater_id = "7")
        MainActivity.navController.navigate(
            R.id.menu_addon_ingredients,
            bundleOf("product" to pizza.toString(), "orderItem" to Gson().toJson(line), "position" to 0,
                "businessId" to "1", "showMenuImage" to false)
        )
        AppLauncher.settle()
        val sheet = sheet(activity)
        assertTrue(AppLauncher.visibleTexts(sheet).containsAll(listOf("Margherita Pizza", "£9.00", "Toppings (Required)", "Max. 3")))

        // Confirming with no topping chosen is refused with a toast.
        click(sheet.findViewById(R.id.btnConfirm))
        assertEquals("Please select Toppings", toast())
        click(row(viewWithText(sheet, "Extra cheese")!!).findViewById(R.id.cvSubAddon))
        click(sheet.findViewById(R.id.llIngredientsSelect))
        // "Remove" inside Basil's row marks Basil as left out, which shows up later as without =
        // true.
        click(viewWithText(row(viewWithText(sheet, "Basil")!!), "Remove")!!)
        // Raises the quantity from 1 to 2.
        click(sheet.findViewById(R.id.ivPlusModify))
        click(sheet.findViewById(R.id.cvAddSpecialInstruction))
        sheet.findViewById<EditText>(R.id.etSpecialInstruction).setText("No onions")
        click(sheet.findViewById(R.id.btnConfirmInstruction))
        click(sheet.findViewById(R.id.btnConfirm))

        assertEquals(R.id.home, MainActivity.navController.currentDestination?.id)
        val saved = dineInLines().single()
        assertEquals(2, saved.quantity)
        assertEquals("No onions", saved.special_instruction)
        assertEquals(listOf("Toppings", "Extra cheese"), saved.order_item_addons!!.map { it.addon_name })
        assertEquals(listOf("Basil" to true), saved.order_item_ingredients!!.map { it.ingredient_name to it.without })
        // Two pizzas at £9 make 18, so the choices made in the sheet add the remaining 2 to the
        // total of 20.
        assertEquals(20f, saved.total)
    }

    /** Taps the menu row titled [name]; rows ignore taps less than a second apart. */
    private fun tapMenuItem(activity: Activity, name: String) {
        // Moving the clock on 2 seconds makes sure this tap is not ignored as too soon after the
        // last one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        click(row(viewWithText(activity.findViewById(R.id.rvMenu), name)!!))
    }

    /** The list row that holds [view]. */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    private fun click(view: View, rounds: Int = 20) {
        // Settles 20 rounds by default so the sheet, navigation and database work all finish
        // before the next check.
        view.performClick()
        AppLauncher.settle(rounds)
    }

    /** The view of the dialog fragment on top of the navigation host. */
    private fun sheet(activity: Activity): View {
        // Sheets are dialog fragments shown through navigation, so they sit in the nav host's
        // child fragment manager.
        val host = (activity as AppCompatActivity).supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The last dialog fragment is the one added most recently; requireView fails if it has no
        // view yet.
        return host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
    }

    private fun dineInLines(): List<OrderItem> {
        var items: List<OrderItem> = emptyList()
        // Room refuses queries on the main thread by default, so the read runs on a thread that is
        // joined right away, which makes it synchronous.
        Thread { items = Application.appDatabase!!.orderItemDao()!!.getAll() }.apply { start(); join() }
        return items
    }

    /** The Room cart, read off the main thread as the app reads it. */
    private fun cart(): List<CartItem> {
        var items: List<CartItem> = emptyList()
        // As above, the join returns only once the cart rows have been read.
        Thread { items = Application.appDatabase!!.cartDao().all }.apply { start(); join() }
        return items
    }
}
