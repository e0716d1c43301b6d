/*
 * Shows a web page whose address comes from the fragment arguments under "url", with a tinted
 * loading animation laid over it while pages load. setupUI reads the argument, tints the
 * animation, shows the overlay and then calls openWeb. openWeb installs a WebViewClient that keeps
 * followed links inside this WebView and toggles the overlay for each page load.
 */
package com.alrovik.ui.about_web_view

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.R
import com.alrovik.databinding.FragmentAboutWebviewBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AboutWebView : Hilt_AboutWebView<FragmentAboutWebviewBinding, AboutWebViewModel>(), AboutWebViewNavigator {

    private var url: String? = null
    private val aboutWebViewModel: AboutWebViewModel by viewModels()

    override fun getBindingVariable(): Int = 2
    override fun getLayoutId(): Int = R.layout.fragment_about_webview
    /**
     * Registers this fragment as the view model's navigator each time the base class asks for the
     * view model, before returning it.
     */
    override fun getViewModel(): AboutWebViewModel {
        aboutWebViewModel.setNavigator(this)
        return aboutWebViewModel
    }

    override fun setupUI() {
        // requireArguments throws if the fragment has no arguments at all; a missing "url" key
        // only leaves url null, and openWeb's url!! then crashes.
        url = requireArguments().getString("url")

        // Tint every layer of the loading animation with the restaurant colour
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        // Shown before loading starts so the overlay covers the WebView until the first
        // onPageFinished hides it.
        viewDataBinding!!.llLoading.visibility = View.VISIBLE
        openWeb()
    }

    override fun setupObserver() {

    }

    private fun openWeb() {
        viewDataBinding!!.webview.getSettings().setJavaScriptEnabled(true)

        viewDataBinding!!.webview.setWebViewClient(object : WebViewClient() {
            // Loads every requested link in this same WebView and returns true, so the navigation
            // is not passed on to another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }

            // onPageStarted shows the overlay and onPageFinished hides it, so every followed link
            // brings the spinner back until that page completes.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewDataBinding!!.llLoading.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        })

        viewDataBinding!!.webview.settings.javaScriptEnabled = true
        viewDataBinding!!.webview.settings.defaultTextEncodingName = "utf-8"

        viewDataBinding!!.webview.loadUrl(url!!)
    }
}
