/*
 * Robolectric tests of the web-view screens, with Jane signed in before each test. They cover the
 * about page and its loader, the referral explanation page reached from rewards, and the PayPal
 * checkout page's fragment result on cancel. Robolectric's WebView fetches nothing, so page events
 * are simulated by calling the shadow's web view client directly.
 */
package com.alrovik.webpages

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.alrovik.AppLauncher
import com.alrovik.R
import com.alrovik.backend.Backend
import com.alrovik.profile.SignedIn
import im.delight.android.webview.AdvancedWebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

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
    fun aboutShowsTheAboutPageWithALoaderUntilItHasLoaded() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.about)
        val page = SignedIn.view<WebView>(activity, R.id.webview)
        assertEquals("https://www.foodshop.example/about", shadowOf(page).lastLoadedUrl)
        assertEquals(View.VISIBLE, SignedIn.view<View>(activity, R.id.llLoading).visibility)
        // This calls the client the screen registered, as a finished load would. The loader is
        // then expected to be hidden.
        shadowOf(page).webViewClient.onPageFinished(page, "https://www.foodshop.example/about")
        assertEquals(View.GONE, SignedIn.view<View>(activity, R.id.llLoading).visibility)
    }

    @Test
    fun howReferralWorksOpensItsPageFromRewards() {
        val activity = AppLauncher.launch()
        SignedIn.open(R.id.rewards)
        SignedIn.view<View>(activity, R.id.llReferralWorks).performClick()
        AppLauncher.settle()
        assertEquals(R.id.about_web_view, SignedIn.currentDestination())
        val page = SignedIn.view<WebView>(activity, R.id.webview)
        assertEquals("https://www.foodshop-test.example/users/referralWorks", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun thePaypalPageReportsACancelledPaymentAndCloses() {
        val activity = AppLauncher.launch() as FragmentActivity
        val results = ArrayList<Bundle>()
        // The listener is registered with the activity as its lifecycle owner before the page
        // opens, so a result sent while the page closes is not missed.
        activity.supportFragmentManager.setFragmentResultListener("paypal_result", activity) { _, bundle -> results.add(bundle) }
        // The arguments become the path of the checkout URL in the order res_id, customer_id,
        // amount, as the next assertion shows.
        SignedIn.open(R.id.webview, Bundle().apply {
            putString("res_id", "1")
            putString("customer_id", "1")
            putString("amount", "12.50")
        })
        val page = SignedIn.view<AdvancedWebView>(activity, R.id.webView)
        assertEquals("https://www.foodorder-test.example/checkouts/paypalios/1/1/12.50", shadowOf(page).lastLoadedUrl)

        val cancel = "https://www.foodorder-test.example/checkouts/cancel?token=EC-1"
        // Only the start of navigation to the cancel URL is simulated. The page is expected to
        // react then, without the URL ever loading.
        shadowOf(page).webViewClient.onPageStarted(page, cancel, null)
        AppLauncher.settle()

        // single() also fails if no result, or more than one, was delivered.
        assertEquals(cancel, results.single().getString("url"))
        assertFalse(results.single().getBoolean("success"))
        // The page is expected to have closed itself after reporting the cancel.
        assertFalse(SignedIn.currentDestination() == R.id.webview)
    }
}
