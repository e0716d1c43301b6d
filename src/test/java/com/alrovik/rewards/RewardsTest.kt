/*
 * Robolectric tests of the rewards screens. Before each test, the backend is started and Jane is
 * signed in through the SignedIn helpers, and the backend is stopped after each test. The first
 * test reaches rewards from the profile menu and checks the referral code, points text and
 * progress bar. It then checks the share chooser and the referral history list. The second test
 * checks the toast shown when WhatsApp sharing finds no app to handle it.
 */
package com.alrovik.rewards

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.profile.SignedIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RewardsTest {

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

    @Test
    fun rewardsFromTheProfileShowCodeAndPointsShareTheCodeAndListReferrals() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.profile)
        val menu = SignedIn.view<RecyclerView>(activity, R.id.rvProfile)
        // The profile menu rows appear asynchronously, so the test waits for the "Rewards" row.
        // The click goes to the text view's parent, which is the clickable row.
        SignedIn.await { SignedIn.withText(menu, "Rewards") != null }
        (SignedIn.withText(menu, "Rewards")!!.parent as View).performClick()
        AppLauncher.settle()

        assertEquals(R.id.rewards, SignedIn.currentDestination())
        assertEquals("Use code: JANE1", SignedIn.view<TextView>(activity, R.id.tvReferralCode).text.toString())
        assertEquals("You have 120 points", SignedIn.view<TextView>(activity, R.id.tvRewardPoints).text.toString())
        assertEquals(100, SignedIn.view<ProgressBar>(activity, R.id.pbPoints).progress)

        SignedIn.view<View>(activity, R.id.fabShare).performClick()
        // Sharing starts a chooser that wraps the real share intent in EXTRA_INTENT.
        // nextStartedActivity also removes that intent from the shadow's queue.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Signup with my referral code JANE1"))

        SignedIn.view<View>(activity, R.id.llReferralHistory).performClick()
        // The history arrives from a request, so the test polls until the list has drawn at least
        // one row before checking the destination. The backend reports a referred user as "Joined"
        // unless that user's first_user is "no".
        SignedIn.await { (SignedIn.screen(activity).view?.findViewById<RecyclerView>(R.id.rvReferHistory)?.childCount ?: 0) > 0 }
        assertEquals(R.id.rewards_history, SignedIn.currentDestination())
        val history = SignedIn.view<RecyclerView>(activity, R.id.rvReferHistory)
        assertNotNull(SignedIn.withText(history, "Tom Brown"))
        assertNotNull(SignedIn.withText(history, "Joined"))
    }

    @Test
    fun sharingOnWhatsAppWithoutWhatsAppSaysItIsNotInstalled() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.rewards)
        // With checkActivities on, Robolectric makes startActivity throw when no activity resolves
        // the intent. Since WhatsApp is not installed, this drives the screen into its
        // not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        SignedIn.view<View>(activity, R.id.fabWhatsapp).performClick()
        assertEquals("WhatsApp is not installed.", SignedIn.lastToast())
    }
}
