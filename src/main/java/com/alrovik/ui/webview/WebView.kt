/*
 * Shows a checkout page in an AdvancedWebView and reports how the payment flow ended. setupUI
 * reads three fragment arguments, fills them into the checkout address, registers this fragment as
 * the page listener and loads the page. Each page start is then checked against the success and
 * cancel address prefixes. On a match, a "paypal_result" fragment result carrying the reached URL
 * and a success flag is posted on the activity's fragment manager, and this destination is popped
 * off the navigation stack. Release builds use a production host for all three addresses.
 */
package com.alrovik.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BuildConfig
import com.alrovik.R
import com.alrovik.databinding.ActivityWebviewBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import im.delight.android.webview.AdvancedWebView

@AndroidEntryPoint(BaseFragment::class)
class WebView : Hilt_WebView<ActivityWebviewBinding, WebViewModel>(), WebViewNavigator,
    AdvancedWebView.Listener {
    private var res_id: String? = null
    private var customer_id: String? = null
    private var amount: String? = null

    /**
     * Template whose "$res_id", "$cust_id" and "$amount" markers are escaped literals, not
     * interpolation, and are replaced in setupUI; e.g. "12", "7" and "25.00" give a path ending in
     * paypalios/12/7/25.00.
     */
    private var checkoutUrl:String = "https://www.foodorder-test.example/checkouts/paypalios/\$res_id/\$cust_id/\$amount"

    private val webViewModel: WebViewModel by viewModels()

    override fun getViewModel(): WebViewModel {
        webViewModel.setNavigator(this)
        return webViewModel
    }

    override fun getBindingVariable(): Int = 55

    override fun getLayoutId(): Int = R.layout.activity_webview

    var successUrl:String = "https://www.foodorder-test.example/checkouts/success"

    var cancelUrl:String = "https://www.foodorder-test.example/checkouts/cancel"

    override fun setupUI() {
        res_id = requireArguments().getString("res_id")
        customer_id = requireArguments().getString("customer_id")
        amount = requireArguments().getString("amount")

        // Swapping the host before the markers are replaced means the replacement applies to
        // whichever template the build selects.
        if (!BuildConfig.DEBUG) {
            checkoutUrl =
                "https://www.foodorder.example/checkouts/paypalios/\$res_id/\$cust_id/\$amount"
        }

        // Fill the path placeholders with the payment details
        checkoutUrl = checkoutUrl.replace("\$res_id", res_id!!)
        checkoutUrl = checkoutUrl.replace("\$cust_id", customer_id!!)
        checkoutUrl = checkoutUrl.replace("\$amount", amount!!)

        // Registered before loadUrl so the first page start already reaches onPageStarted.
        viewDataBinding!!.webView.setListener(requireActivity(), this)
        // Keeps the page from loading insecure (http) resources inside the secure checkout page.
        viewDataBinding!!.webView.setMixedContentAllowed(false)
        viewDataBinding!!.webView.loadUrl(checkoutUrl)
    }

    override fun setupObserver() {
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        if (url != null) {
            Log.e("started url ", url)
        }

        if (!BuildConfig.DEBUG) {
            successUrl = "https://www.foodorder.example/checkouts/success"
        }
        // Matching is by prefix, so a success address followed by extra path or query parameters
        // still counts.
        if (url!!.startsWith(successUrl)) {
            val bundle = Bundle().apply {
                putString("url", url)
                putBoolean("success", true)
            }
            // Delivered to whatever listener is registered for "paypal_result" on the activity's
            // fragment manager, not this fragment's parent manager.
            requireActivity().supportFragmentManager.setFragmentResult("paypal_result",bundle)
            findNavController().popBackStack()
        }

        if (!BuildConfig.DEBUG) {
            cancelUrl = "https://www.foodorder.example/checkouts/cancel"
        }
        // The success and cancel prefixes differ in their last path segment, so a URL matches at
        // most one branch.
        if (url.startsWith(cancelUrl)) {
            val bundle = Bundle().apply {
                putString("url", url)
                putBoolean("success", false)
            }
            requireActivity().supportFragmentManager.setFragmentResult("paypal_result",bundle)
            findNavController().popBackStack()
        }
    }

    override fun onPageFinished(url: String?) {
        Log.e("finished url ", url.toString())
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
    }

    override fun onDownloadRequested(
        url: String?,
        suggestedFilename: String?,
        mimeType: String?,
        contentLength: Long,
        contentDisposition: String?,
        userAgent: String?
    ) {
    }

    override fun onExternalPageRequest(url: String?) {
        Log.e("external url ", url.toString())
    }
}
