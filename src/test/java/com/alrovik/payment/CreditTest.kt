/*
 * Drives the wallet top-up screen against a backend started afresh for each test, and checks both
 * what the screen shows and what the backend store holds. Each test opens Home through
 * HomeTest.openHome and reaches the credit screen, either from the profile menu or by navigating
 * to it directly. It waits for the saved card to load before it acts. The first card attempt in
 * the first test fails, and setting paymentSucceeds on the store mid-test is what turns the next
 * Add press into a completed top-up. The remembered default payment method is cleared before every
 * test, so a choice left over from another test cannot change the card that is shown.
 */
package com.alrovik.payment

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.num
import com.alrovik.home.HomeTest
import com.alrovik.profile.SignedIn
import com.alrovik.ui.base.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Adding money to the wallet by card, and the wallet history. */
@RunWith(RobolectricTestRunner::class)
class CreditTest {

    /**
     * Created in setUp and stopped in tearDown, so each test works against its own store for
     * users, payment intents and history.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // The ?. skips the reset when preferences have not been created yet.
        Application.myPreferences?.saveDefaultPaymentMethod(null)
    }

    @After
    fun tearDown() {
        // Stops this test's backend so the next setUp starts its own instead of reusing this
        // altered store.
        backend.stop()
    }

    /**
     * Re-reads user 1 on every call, so the wallet assertions see changes made by the app's
     * requests.
     */
    private fun jane() = backend.store.find("users", 1)!!

    @Test
    fun moneyIsAddedOnlyOnceTheCardPaymentSucceeds() {
        val activity = HomeTest.openHome(backend)
        SignedIn.open(R.id.profile)
        // The profile list fills in asynchronously, so the test waits for the Credit row to exist;
        // the click then goes to the text's parent, the row itself.
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Credit") != null }
        (SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Credit")!!.parent as View).performClick()
        // The masked card number appearing is the signal that the credit screen has loaded its
        // payment method.
        SignedIn.await { SignedIn.textOf(activity, R.id.tvCardNumber) == "**** 4242" }
        assertEquals("Balance: £20.00", SignedIn.textOf(activity, R.id.tvBalance))
        val history = SignedIn.view<RecyclerView>(activity, R.id.rvTransactionHistory)
        // The history already holds a £20.00 card credit, which matches the starting balance
        // asserted above.
        assertTrue(AppLauncher.visibleTexts(history).containsAll(listOf("Credit added", "Card ending 4242", "£20.00")))

        SignedIn.view<View>(activity, R.id.btnAdd).performClick()
        AppLauncher.settle()
        // While payments still fail, Add only shows the failure toast, and the stored wallet stays
        // at 20.
        assertEquals("Card authentication failed, Please retry", SignedIn.lastToast())
        assertEquals(20.0, jane().num("wallet_amount"), 0.001)

        // From here the store approves card payments, so the same Add press now completes.
        backend.store.paymentSucceeds = true
        SignedIn.view<View>(activity, R.id.btnAdd).performClick()
        // 70 is the starting 20 plus a 50 top-up; waiting on the label covers both the payment and
        // the balance refresh.
        SignedIn.await { SignedIn.textOf(activity, R.id.tvBalance) == "Balance: £70.00" }
        assertEquals("Money added successfully", SignedIn.lastToast())
        assertEquals(70.0, jane().num("wallet_amount"), 0.001)
    }

    @Test
    fun anAmountBelowTheWalletMinimumIsRefused() {
        val activity = HomeTest.openHome(backend)
        // Navigates straight to the credit destination instead of going through the profile menu.
        SignedIn.open(R.id.credit)
        SignedIn.await { SignedIn.textOf(activity, R.id.tvCardNumber) == "**** 4242" }
        SignedIn.view<View>(activity, R.id.rbEdit).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The amount is typed as 300, and the custom option then reads £3.00.
        dialog.findViewById<EditText>(R.id.etFundAmount)!!.setText("300")
        dialog.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertEquals("£3.00", SignedIn.textOf(activity, R.id.rbCustom))

        SignedIn.view<View>(activity, R.id.btnAdd).performClick()
        AppLauncher.settle()
        // £3.00 is under the £5.00 minimum, so the app refuses before any payment is started, and
        // the store gets no payment intent.
        assertEquals("Minimum wallet amount should be £5.00", SignedIn.lastToast())
        assertEquals(0, backend.store.list("payment_intents").size())
    }

    @Test
    fun theCardPickerOffersToAddACard() {
        val activity = HomeTest.openHome(backend)
        SignedIn.open(R.id.credit)
        SignedIn.await { SignedIn.textOf(activity, R.id.tvCardNumber) == "**** 4242" }
        // Tapping the card row opens the payment method picker; the wait uses nullable lookups
        // because the picker may not be on screen yet.
        SignedIn.view<View>(activity, R.id.llCard).performClick()
        SignedIn.await { (SignedIn.screen(activity).view?.findViewById<RecyclerView>(R.id.rvPaymentMethods)?.adapter?.itemCount ?: 0) > 0 }

        val methods = SignedIn.view<RecyclerView>(activity, R.id.rvPaymentMethods)
        // The picker lists only the add entry here, not the saved card.
        assertEquals(listOf("Add payment type"), AppLauncher.visibleTexts(methods))
        (SignedIn.withText(methods, "Add payment type")!!.parent.parent as View).performClick()
        AppLauncher.settle()
        // Choosing the add entry must move navigation to the add-card destination.
        assertEquals(R.id.addcard, SignedIn.currentDestination())
    }
}
