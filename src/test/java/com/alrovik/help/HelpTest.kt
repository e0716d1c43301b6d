/*
 * Robolectric tests cover the help screens: the category list, the question list, an answer's
 * text, and a link inside an answer that opens another screen. Native graphics mode gives text a
 * real layout, which tapLink needs to turn a link's character range into touch coordinates. tapRow
 * finds a row by its visible text and clicks the parent of that text view. Each test starts its
 * own backend and signs Jane in first.
 */
package com.alrovik.help

import android.app.Activity
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.profile.SignedIn
import com.alrovik.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Native graphics, so that text is measured and a tap lands on the link it aims at. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpTest {

    /**
     * A fresh backend for each test, stopped in tearDown.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        SignedIn.jane(backend)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    /**
     * The click goes to the parent of the matching text view, not to the text itself; the !! fails
     * the test if no such text is found.
     */
    private fun tapRow(activity: Activity, list: Int, title: String) {
        (SignedIn.withText(SignedIn.view<RecyclerView>(activity, list), title)!!.parent as View).performClick()
        AppLauncher.settle()
    }

    /** Taps the middle of the link to [url] in [view], as a finger would. */
    private fun tapLink(view: TextView, url: String) {
        val text = view.text as Spanned
        val span = text.getSpans(0, text.length, URLSpan::class.java).single { it.url == url }
        // Aims at the middle character of the link; for a span from 10 to 20 this is offset 15.
        val offset = (text.getSpanStart(span) + text.getSpanEnd(span)) / 2
        val layout = view.layout
        val line = layout.getLineForOffset(offset)
        // Layout coordinates start inside the padding, so the padding is added to turn them into
        // view coordinates.
        val x = layout.getPrimaryHorizontal(offset) + view.totalPaddingLeft
        // Vertically the tap lands halfway between the top and the bottom of the line that holds
        // that character.
        val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.totalPaddingTop
        // Down at time 0 and up at 50 ms at the same point make a plain tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0))
        AppLauncher.settle()
    }

    @Test
    fun helpListsTheCategoriesAndShowsAnAnswer() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.main_help)
        val rows = SignedIn.view<RecyclerView>(activity, R.id.rvHelp)
        // The categories load after the screen opens, so the test waits for the last one before
        // checking them all.
        SignedIn.await { SignedIn.withText(rows, "Contact Alrovik") != null }
        for (title in listOf("Orders", "Payments", "Account", "Chat", "Contact Alrovik")) {
            assertNotNull(title, SignedIn.withText(rows, title))
        }

        // A category opens its question list, and a question opens its answer.
        tapRow(activity, R.id.rvHelp, "Payments")
        assertEquals(R.id.help_faq, SignedIn.currentDestination())
        tapRow(activity, R.id.rvHelp, "How do refunds work?")
        assertEquals(R.id.faq_question, SignedIn.currentDestination())
        assertEquals(
            "A refund goes back to the card you paid with within 5 working days.",
            SignedIn.view<TextView>(activity, R.id.tvAnswer).text.toString().trim()
        )
    }

    @Test
    fun aLinkInAnAnswerOpensTheScreenItNames() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.main_help)
        SignedIn.await { SignedIn.withText(SignedIn.view<RecyclerView>(activity, R.id.rvHelp), "Payments") != null }
        tapRow(activity, R.id.rvHelp, "Payments")
        tapRow(activity, R.id.rvHelp, "Which payment methods are accepted?")

        // The link uses the app's own scheme and points at the rewards screen.
        tapLink(SignedIn.view(activity, R.id.tvAnswer), "alrovik://profile/rewards")

        assertEquals(R.id.rewards, SignedIn.currentDestination())
        assertEquals("Use code: JANE1", SignedIn.view<TextView>(activity, R.id.tvReferralCode).text.toString())
        // Reaching rewards through the link must leave neither the deep-link screen nor the
        // question on the back stack.
        val stack = MainActivity.navController.currentBackStack.value.map { it.destination.id }
        assertFalse(R.id.deep_link in stack)
        assertFalse(R.id.faq_question in stack)
    }
}
