/*
 * Walks the dine-in entry flow with Robolectric, from Home through the dine-in tile to the QR
 * scanner, then table choice, guest count and the dine-in menu. A backend is started and stopped
 * around each test. Codes reach the screen through CodeScannerView.decode or the typed etCode
 * field. A code holding only the restaurant opens the tables dialog. A code with a table number
 * after a comma skips that dialog and goes back to the scan screen with the table set, but only if
 * the table is vacant. Every helper click settles the app before the test reads any view.
 */
package com.alrovik.dinein

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.data.adapter.TableSelectAdapater
import com.alrovik.home.HomeTest.Companion.openHome
import com.alrovik.home.HomeTest.Companion.texts
import com.alrovik.home.HomeTest.Companion.toast
import com.alrovik.home.HomeTest.Companion.viewWithText
import com.alrovik.profile.SignedIn
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.budiyev.android.codescanner.CodeScannerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** Scan a table's QR code, pick a vacant table, and order from the dine-in menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class DineInTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // selectedTable is read through the adapter class rather than an instance, so it is reset
        // here to keep a table picked in one test from carrying into the next.
        TableSelectAdapater.selectedTable = null
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun scanningTheQrCodeAndPickingAVacantTableOpensTheDineInMenu() {
        val activity = openScan()
        scan(activity, "CP1")

        assertEquals(R.id.tables_dialog, SignedIn.currentDestination())
        // Two tables are listed by number and floor. Table 3, which another test shows is not
        // vacant, is absent.
        assertEquals(listOf("1(Ground)", "2(Ground)"), AppLauncher.visibleTexts(SignedIn.view(activity, R.id.rvTables)))
        click(SignedIn.view(activity, R.id.btnConfirm))
        // Confirming with no table picked only shows a toast.
        assertEquals("Please select a table", toast())
        pickTable(activity, "2(Ground)")

        assertEquals(R.id.dine_in_scan, SignedIn.currentDestination())
        assertEquals("The Copper Pot", SignedIn.textOf(activity, R.id.tvRestaurant))
        assertEquals("2", SignedIn.textOf(activity, R.id.tvTableNumber))
        click(SignedIn.view(activity, R.id.ivIncrease))
        // One tap on ivIncrease makes the guests argument 2.
        click(SignedIn.view(activity, R.id.btnConfirm))

        assertEquals(R.id.dine_in_home, SignedIn.currentDestination())
        val args = MainActivity.navController.currentBackStackEntry!!.arguments!!
        // The menu receives the code, the table number and table id (both "2"), two guests and
        // restaurant id "1".
        assertEquals(listOf("CP1", "2", "2", 2, "1"),
            listOf(args.getString("qrCode"), args.getString("tableNumber"), args.getString("tableId"), args.getInt("guests"), args.getString("restaurantId")))
        // Entering the menu saves staff user 7 as the dine-in user and creates one EPOS customer
        // for business 1 linked to user 1.
        assertEquals("7", Application.myPreferences!!.dineinUser!!.id)
        assertEquals("1", backend.store.where("epos_customers", "business_id" to "1").single().get("user_id").asString)
    }

    @Test
    fun theDineInMenuListsTheCategoryAndAddsAnItemWithItsAddonToTheBasket() {
        val activity = openScan()
        scan(activity, "CP1")
        pickTable(activity, "1(Ground)")
        click(SignedIn.view(activity, R.id.btnConfirm))

        assertEquals("Hi, Jane", SignedIn.textOf(activity, R.id.tvUserName))
        assertEquals(listOf("Food", "Drinks"), texts(activity, R.id.rvMenuCategory))
        assertEquals(listOf("Pizzas"), texts(activity, R.id.rvMenuSubCategory))
        // The menu list starts with its subcategory header, followed by the item's name,
        // description and price.
        assertEquals(listOf("Pizzas", "Margherita Pizza", "Tomato, mozzarella and basil.", "£9.00"), texts(activity, R.id.rvMenu))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        click(row(viewWithText(activity.findViewById(R.id.rvMenu), "Margherita Pizza")!!))
        assertEquals(R.id.menu_addon_ingredients, SignedIn.currentDestination())
        val sheet = SignedIn.screen(activity).requireView()
        click(viewWithText(sheet, "Toppings (Optional)")!!)
        // The click goes to the topping row's cvSubAddon card rather than to its text.
        click(row(viewWithText(sheet, "Extra cheese")!!).findViewById(R.id.cvSubAddon))
        click(sheet.findViewById(R.id.btnConfirm))

        assertEquals(R.id.dine_in_home, SignedIn.currentDestination())
        SignedIn.await { activity.findViewById<View>(R.id.llCheckout).isShown }
        // £10.00 is the £9.00 pizza plus the chosen topping.
        assertEquals("Total: £10.00", activity.findViewById<TextView>(R.id.tvTotal).text.toString())

        click(viewWithText(activity.findViewById(R.id.rvMenuCategory), "Drinks")!!)
        assertEquals(listOf("Drinks", "Cola", "330ml can.", "£2.00"), texts(activity, R.id.rvMenu))

        // The basket bar opens the dine-in cart, which sends the order to the kitchen.
        click(activity.findViewById(R.id.llCheckout))
        assertEquals(R.id.dine_in_cart, SignedIn.currentDestination())
        click(activity.findViewById(R.id.llPlaceOrder))
        val order = backend.store.list("epos_orders").single().asJsonObject
        assertEquals("1", order.get("table_id").asString)
        // Only the pizza was added, since viewing Drinks adds nothing, so the order for table 1
        // has one line.
        assertEquals("Margherita Pizza", order.getAsJsonArray("order_items").single().asJsonObject.get("product_name").asString)
    }

    @Test
    fun codesAreCheckedAndATableTheCodeNamesMustBeVacant() {
        val activity = openScan()
        // A code naming table 3 is turned down because that table is not vacant.
        SignedIn.view<CodeScannerView>(activity, R.id.scannerView).decode("CP1,3")
        AppLauncher.settle()
        assertEquals("Sorry!! It seems selected table is not vacant", toast())

        click(SignedIn.view(activity, R.id.btnCodeSubmit))
        assertEquals("Please enter restaurant code", toast())
        val code = SignedIn.view<EditText>(activity, R.id.etCode)
        code.setText("XYZ")
        click(SignedIn.view(activity, R.id.btnCodeSubmit))
        // Text that matches no restaurant is rejected with its own toast.
        assertEquals("This QR code does not belong to a restaurant.", toast())

        code.setText("CP1,1")
        click(SignedIn.view(activity, R.id.btnCodeSubmit))
        // A code with a table goes straight to the scan screen with table 1 set, skipping the
        // tables dialog.
        assertEquals("1", SignedIn.textOf(activity, R.id.tvTableNumber))
        click(SignedIn.view(activity, R.id.btnConfirm))
        assertEquals(R.id.dine_in_home, SignedIn.currentDestination())
        assertEquals("1", MainActivity.navController.currentBackStackEntry!!.arguments!!.getString("tableId"))
    }

    @Test
    fun aDineInItemThatIsNoBanquetItemIsListed() {
        // Product 903 is marked as not a banquet item before the menu loads, and the Drinks list
        // must read the same as in the full menu test.
        backend.store.find("epos_products", 903)!!.addProperty("is_banquet", false)
        val activity = openScan()
        scan(activity, "CP1")
        pickTable(activity, "1(Ground)")
        click(SignedIn.view(activity, R.id.btnConfirm))
        click(viewWithText(activity.findViewById(R.id.rvMenuCategory), "Drinks")!!)
        assertEquals(listOf("Drinks", "Cola", "330ml can.", "£2.00"), texts(activity, R.id.rvMenu))
    }

    @Test
    fun aCodeTurnedDownCanBeScannedAgain() {
        val activity = openScan()
        SignedIn.view<CodeScannerView>(activity, R.id.scannerView).decode("CP1,3")
        AppLauncher.settle()
        assertEquals("Sorry!! It seems selected table is not vacant", toast())
        // After a rejection, the scanner still accepts the next code.
        SignedIn.view<CodeScannerView>(activity, R.id.scannerView).decode("CP1,1")
        AppLauncher.settle()
        assertEquals("1", SignedIn.textOf(activity, R.id.tvTableNumber))
    }

    /** From the app's start to Home, then the dine-in tile, which opens the scanner (camera allowed). */
    private fun openScan(): Activity {
        val activity = openHome(backend)
        click(activity.findViewById(R.id.llDineIn))
        assertEquals(R.id.dine_in_scan, SignedIn.currentDestination())
        return activity
    }

    /** Hands the scanner a QR code holding [text], as the camera would. */
    private fun scan(activity: Activity, text: String) {
        SignedIn.view<CodeScannerView>(activity, R.id.scannerView).decode(text)
        // Waits until the tables dialog is the current destination and its fragment view exists,
        // since the dialog only opens after the code is checked.
        SignedIn.await { SignedIn.currentDestination() == R.id.tables_dialog && SignedIn.screen(activity).view != null }
    }

    private fun pickTable(activity: Activity, name: String) {
        click(row(viewWithText(SignedIn.view(activity, R.id.rvTables), name)!!))
        click(SignedIn.view(activity, R.id.btnConfirm))
    }

    /**
     * Climbs parents until it reaches the view whose parent is a RecyclerView, which is the row
     * that takes clicks. A view outside any RecyclerView fails the cast.
     */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    private fun click(view: View) {
        view.performClick()
        AppLauncher.settle()
    }
}
