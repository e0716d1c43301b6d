/*
 * Drives the support chat screen with Robolectric against a backend started fresh for each test
 * and stopped after it. Each test launches the app, opens the chat destination, and then types
 * into etMessage and clicks ivSend or taps a suggested reply in the list. It then checks both what
 * rvMessages shows and what reached the backend's support_messages store. Photo sending and the
 * duplicate check after timed refreshes come from RestaurantChatTest's companion, so these tests
 * share that behaviour with the restaurant chat.
 */
package com.alrovik.chat

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.replyInChat
import com.alrovik.chat.RestaurantChatTest.Companion.assertShownOnceAfterTwoRefreshes
import com.alrovik.chat.RestaurantChatTest.Companion.sendPhoto
import com.alrovik.profile.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class AlrovikChatTest {

    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        SignedIn.jane(backend)
        // Seeds one reply into the support history, so most tests open a chat that already has
        // history.
        backend.store.replyInChat(1, null, "Welcome to support")
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * Texts the customer sent, in store order, taken from rows whose admin is 0, so the seeded
     * reply never appears here.
     */
    private fun sent() = backend.store.list("support_messages").map { it.asJsonObject }
        .filter { it.get("admin").asInt == 0 }.map { it.get("message").asString }

    /**
     * Returns null when no view in rvMessages shows the text, and tests use that null to prove a
     * prompt was removed.
     */
    private fun shown(activity: Activity, text: String): View? =
        SignedIn.withText(SignedIn.view<RecyclerView>(activity, R.id.rvMessages), text)

    private fun tap(activity: Activity, text: String) {
        // The !! fails the test at once if the text isn't shown. A suggestion may keep its
        // listener on the row rather than on the text view, so the click falls back to the direct
        // parent.
        val view = shown(activity, text)!!
        (if (view.hasOnClickListeners()) view else view.parent as View).performClick()
        AppLauncher.settle()
    }

    @Test
    fun supportChatOffersTheDefaultQuestionsAndAnOrderToPick() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.alrovik_chat)
        assertEquals(R.id.alrovik_chat, SignedIn.currentDestination())
        assertNotNull(shown(activity, "Welcome to support"))
        assertNotNull(shown(activity, "Hi! How can we help you today?"))

        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Hello")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        assertEquals(listOf("Hello"), sent())
        // After a typed first message the input row is hidden, so the customer has to answer
        // through the suggested replies.
        assertEquals(View.GONE, SignedIn.view<View>(activity, R.id.llInput).visibility)

        // Each tapped suggestion is itself sent as a customer message, so sent() grows by one per
        // tap.
        tap(activity, "I need help with an order")
        assertEquals(listOf("Hello", "I need help with an order"), sent())
        assertNotNull(shown(activity, "Hello, Please select your order for which you seek support"))
        assertNotNull(shown(activity, "Welcome to support"))
        // Picking one topic removes the other default questions from the list.
        assertNull(shown(activity, "Payments and refunds"))

        tap(activity, "Order from The Copper Pot")
        // Picking an order sends a line built from its order number and restaurant name. The order
        // prompt is then replaced by a follow-up question with its own suggestions.
        assertEquals("Order #CP000001 from The Copper Pot", sent().last())
        assertNotNull(shown(activity, "Welcome to support"))
        assertNull(shown(activity, "Hello, Please select your order for which you seek support"))
        assertNotNull(shown(activity, "What went wrong with this order?"))
        assertNotNull(shown(activity, "My order is late"))

        SignedIn.view<EditText>(activity, R.id.etMessage).setText("It came cold")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        sendPhoto(activity)
        backend.store.replyInChat(1, null, "Sorry about that")
        // Two refreshes ten seconds apart. Each of the six texts and the single photo must still
        // appear exactly once, so refreshes must merge with what was already sent.
        assertShownOnceAfterTwoRefreshes(activity, 10, "Welcome to support", "Hello", "I need help with an order",
            "Order #CP000001 from The Copper Pot", "It came cold", "Sorry about that")
    }

    @Test
    fun aSecondTypedMessageDoesNotRepeatTheHistory() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.alrovik_chat)
        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Hello")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        tap(activity, "Payments and refunds")
        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Still waiting")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        val texts = AppLauncher.visibleTexts(SignedIn.view<RecyclerView>(activity, R.id.rvMessages))
        // Counts over every visible text, so a history reloaded after the second message would
        // show up as a count of 2.
        assertEquals(1, texts.count { it == "Welcome to support" })
        assertEquals(1, texts.count { it == "Hello" })
    }

    @Test
    fun aFirstContactGetsTheDefaultQuestionsAndCanGoOn() {
        // With the support history emptied, this is a first contact, and the default questions
        // must still appear.
        backend.store.removeWhere("support_messages") { true }
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.alrovik_chat)
        assertNotNull(shown(activity, "Hi! How can we help you today?"))

        SignedIn.view<EditText>(activity, R.id.etMessage).setText("Hello")
        SignedIn.view<View>(activity, R.id.ivSend).performClick()
        AppLauncher.settle()
        tap(activity, "I need help with an order")
        assertNotNull(shown(activity, "Hello, Please select your order for which you seek support"))
    }

    @Test
    fun anEmptyMessageCannotBeSent() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.alrovik_chat)
        val send = SignedIn.view<View>(activity, R.id.ivSend)
        // Whitespace-only text counts as empty. The send view is disabled, and even a forced click
        // must leave sent() empty.
        SignedIn.view<EditText>(activity, R.id.etMessage).setText(" ")
        assertFalse(send.isEnabled)
        send.performClick()
        AppLauncher.settle()
        assertEquals(emptyList<String>(), sent())
    }
}
