/*
 * Robolectric tests drive the feedback screen against a backend that each test starts fresh, with
 * Jane signed in before the test and the backend stopped after it. The helper that picks a subject
 * and the helper that sends both click and then settle, so every assertion sees the screen after
 * the app has reacted. The first test follows a valid message into the backend's "feedback" store.
 * The second walks through the validation errors one at a time and checks that nothing was stored.
 */
package com.alrovik.feedback

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.backend.str
import com.alrovik.profile.SignedIn
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    /**
     * Each test gets a new backend in setUp; the tests read its store to see exactly what the app
     * posted.
     */
    private lateinit var backend: Backend

    @Before
    fun setUp() {
        backend = AppLauncher.startBackend()
        // Sign-in needs the backend just started, so it must come after startBackend.
        SignedIn.jane(backend)
    }

    @After
    fun tearDown() {
        // Stopping after every test means the next setUp's backend is the only one the app talks
        // to.
        backend.stop()
    }

    /** Opens the subject dialog, checks [option] (or nothing) and confirms. */
    private fun chooseSubject(activity: Activity, option: Int?) {
        // Advances the main looper's clock by three seconds, so main-thread work delayed up to
        // then has run before the subject row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        SignedIn.view<View>(activity, R.id.rlTextSubject).performClick()
        AppLauncher.settle()
        // Fails straight away if the tap did not reach the subject dialog, rather than ticking an
        // option on the wrong screen.
        assertEquals(R.id.feedback_subject, SignedIn.currentDestination())
        // A null option leaves every radio button as it is, so a test can confirm with no choice
        // made.
        if (option != null) SignedIn.view<RadioButton>(activity, option).isChecked = true
        SignedIn.view<View>(activity, R.id.btnConfirm).performClick()
        AppLauncher.settle()
    }

    private fun send(activity: Activity) {
        SignedIn.view<View>(activity, R.id.btnSend).performClick()
        AppLauncher.settle()
    }

    @Test
    fun feedbackWithAChosenSubjectIsSent() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.feedback)
        chooseSubject(activity, R.id.rbSlow)
        assertEquals(R.id.feedback, SignedIn.currentDestination())
        assertEquals("App is slow", SignedIn.view<TextView>(activity, R.id.tvSubject).text.toString())
        SignedIn.view<EditText>(activity, R.id.etFeedback).setText("The menu takes a while to load")
        // The counter counts characters, not words: "The menu takes a while to load" is 30
        // characters of the 300 allowed.
        assertEquals("30/300", SignedIn.view<TextView>(activity, R.id.tvWordcounter).text.toString())
        send(activity)
        // Sending leaves the feedback screen only after the post has been handled, so the store is
        // read once the destination changes.
        SignedIn.await { SignedIn.currentDestination() != R.id.feedback }

        // single() fails if the store holds no record or more than one, so a double send is caught
        // too.
        val sent = backend.store.list("feedback").map { it.asJsonObject }.single()
        // Jane is user 1, so the post carries her id as the customer.
        assertEquals("1", sent.str("customer_id"))
        assertEquals("App is slow", sent.str("subject"))
        assertEquals("The menu takes a while to load", sent.str("message"))
        assertEquals("Feedback posted successfully", SignedIn.lastToast())
        assertNotEquals(R.id.feedback, SignedIn.currentDestination())
    }

    @Test
    fun harmlessMistakesInFeedbackShowTheirErrorsAndSendNothing() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.feedback)
        send(activity)
        // With no subject chosen, sending only raises a toast.
        assertEquals("Please select feedback subject", SignedIn.lastToast())

        // Confirming the dialog with nothing ticked is refused with its own toast.
        chooseSubject(activity, null)
        assertEquals("Please Select one option", SignedIn.lastToast())
        // Choosing "Other" asks for a typed subject, so the next send puts its error on the
        // subject field.
        SignedIn.view<RadioButton>(activity, R.id.rbOther).isChecked = true
        SignedIn.view<View>(activity, R.id.btnConfirm).performClick()
        AppLauncher.settle()
        send(activity)
        assertEquals("Please enter Feedback Subject", SignedIn.view<EditText>(activity, R.id.etFeedbackSubject).error)

        SignedIn.view<EditText>(activity, R.id.etFeedbackSubject).setText("Opening hours")
        send(activity)
        assertEquals("Please enter your Feedback", SignedIn.view<EditText>(activity, R.id.etFeedback).error)

        // A two-character message passes the field checks but is still refused; the test waits for
        // that toast, then checks that the store stayed empty and the screen stayed open.
        SignedIn.view<EditText>(activity, R.id.etFeedback).setText("ok")
        send(activity)
        SignedIn.await { SignedIn.lastToast() == "Please write a little more." }
        assertEquals("Please write a little more.", SignedIn.lastToast())
        assertEquals(0, backend.store.list("feedback").size())
        assertEquals(R.id.feedback, SignedIn.currentDestination())
    }
}
