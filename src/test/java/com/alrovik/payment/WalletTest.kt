/*
 * Walks the wallet screen for a signed-in user 1: it lists the saved cards, makes one the default
 * and deletes it, checking preferences and the backend store after each step. SignedIn.jane logs
 * in through the backend and stores the user's details and tokens before the app is launched. The
 * default payment method is cleared so the test starts with none.
 */
package com.alrovik.payment

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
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

/** The wallet from the profile menu: saved cards, the default, deleting a card. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        SignedIn.jane(backend)
        Application.myPreferences?.saveDefaultPaymentMethod(null)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun walletListsSavedCardsSetsTheDefaultAndDeletesACard() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.profile)
        SignedIn.await { SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Wallet") != null }
        (SignedIn.withText(SignedIn.view(activity, R.id.rvProfile), "Wallet")!!.parent as View).performClick()
        // Waiting on both the destination and the Cards label confirms that the wallet screen has
        // loaded.
        SignedIn.await { SignedIn.currentDestination() == R.id.wallet && SignedIn.textOf(activity, R.id.tvCardsLabel) == "Cards" }

        val cards = SignedIn.view<RecyclerView>(activity, R.id.rvCards)
        assertTrue(AppLauncher.visibleTexts(cards).contains("**** 4242"))
        SignedIn.view<View>(activity, R.id.llCard).performClick()
        // With no default chosen, tapping the top card area asks the user to pick from the list.
        assertEquals("Please select card from below list", SignedIn.lastToast())

        (SignedIn.withText(cards, "**** 4242")!!.parent as View).performClick()
        AppLauncher.settle()
        // Selecting the card saves its token as the default in preferences and shows the default
        // marker.
        assertEquals("pm_standin_jane_visa", Application.myPreferences!!.defaultPaymentMethod!!.stripe_token_id)
        assertEquals(View.VISIBLE, SignedIn.view<View>(activity, R.id.tvCardDefault).visibility)

        // Delete sits on the first card row and is followed by a confirmation dialog.
        cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.llDelete).performClick()
        AppLauncher.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.tvConfirm)!!.performClick()
        // Confirming removes the card, and the wait ends once the list is empty.
        SignedIn.await { cards.adapter!!.itemCount == 0 }

        assertEquals("Card removed successfully", SignedIn.lastToast())
        // Removing the default card deletes it from the store and also clears the saved default.
        assertTrue(backend.store.where("cards", "customer_id" to "1").isEmpty())
        assertEquals(null, Application.myPreferences!!.defaultPaymentMethod)
    }
}
