/*
 * Robolectric test of adding a card from the wallet. It opens home, navigates to the wallet and
 * the add-card screen, then checks the toasts for a missing and a rejected number. Once a valid
 * card is saved, it checks the backend's stored record, the default payment method in preferences
 * and the wallet list. setUp clears any stored default so the final comparison can only match the
 * new card.
 */
package com.alrovik.payment

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.str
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

/** Adding a card from the wallet (checked by the Stripe stand-in, saved on the backend). */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // ?. makes this a no-op if preferences do not exist yet.
        Application.myPreferences?.saveDefaultPaymentMethod(null)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Fills every field the same way and taps save; only the card number varies between calls.
     */
    private fun fill(activity: Activity, number: String) {
        SignedIn.view<EditText>(activity, R.id.etCardNumber).setText(number)
        SignedIn.view<EditText>(activity, R.id.etCardHolder).setText("Jane Doe")
        SignedIn.view<EditText>(activity, R.id.etExpDate).setText("12/34")
        SignedIn.view<EditText>(activity, R.id.etCvv).setText("123")
        SignedIn.view<EditText>(activity, R.id.etPostcode).setText("SW1A 1AA")
        SignedIn.view<View>(activity, R.id.btnSaveCard).performClick()
        AppLauncher.settle()
    }

    @Test
    fun aCardAddedFromTheWalletIsSavedAndBecomesTheDefault() {
        val activity = HomeTest.openHome(backend)
        SignedIn.open(R.id.wallet)
        // The label appears once the wallet has loaded, so the add button is then in place.
        SignedIn.await { SignedIn.textOf(activity, R.id.tvCardsLabel) == "Cards" }
        SignedIn.view<View>(activity, R.id.ivAddCard).performClick()
        AppLauncher.settle()
        assertEquals(R.id.addcard, SignedIn.currentDestination())

        SignedIn.view<View>(activity, R.id.btnSaveCard).performClick()
        assertEquals("Please enter card number", SignedIn.lastToast())
        fill(activity, "4242 4242 4242 4241")
        // The rejected number stays in the card preview.
        assertEquals("Invalid Card Number", SignedIn.lastToast())
        assertEquals("4242 4242 4242 4241", SignedIn.textOf(activity, R.id.tvCardNumber))

        fill(activity, "5555555555554444")
        SignedIn.await { SignedIn.currentDestination() == R.id.wallet }

        // last() takes the newest card of customer 1; only the final four digits are stored.
        val saved = backend.store.where("cards", "customer_id" to "1").last()
        assertEquals("4444", saved.str("card_number"))
        assertEquals("MasterCard", saved.str("card_brand"))
        assertEquals("normal", saved.str("service_type"))
        // The saved card becomes the default, matched by its token.
        assertEquals(saved.str("stripe_token_id"), Application.myPreferences!!.defaultPaymentMethod!!.stripe_token_id)
        SignedIn.await { AppLauncher.visibleTexts(SignedIn.view<RecyclerView>(activity, R.id.rvCards)).contains("**** 4444") }
        // A card ending 4242 is listed even though this test's only 4242 number was rejected, so
        // the new card is shown beside cards already on the account.
        assertTrue(AppLauncher.visibleTexts(SignedIn.view<RecyclerView>(activity, R.id.rvCards)).contains("**** 4242"))
    }
}
