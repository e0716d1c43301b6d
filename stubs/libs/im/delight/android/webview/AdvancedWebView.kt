// Stand-in for the AdvancedWebView library (im.delight.android.webview), which no registry
// serves: a WebView that reports page events to a Listener, with the members the app calls.
package im.delight.android.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /** Page events of the web view. */
    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(
            url: String?,
            suggestedFilename: String?,
            mimeType: String?,
            contentLength: Long,
            contentDisposition: String?,
            userAgent: String?
        )
        fun onExternalPageRequest(url: String?)
    }

    /** Routes the page events of this view to [listener]; [activity] is the page's host. */
    fun setListener(activity: Activity?, listener: Listener?) {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                listener?.onPageFinished(url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (request?.isForMainFrame == true) {
                    listener?.onPageError(error?.errorCode ?: 0, error?.description?.toString(), request.url.toString())
                }
            }
        }
    }

    fun setMixedContentAllowed(allowed: Boolean) {
        settings.mixedContentMode =
            if (allowed) WebSettings.MIXED_CONTENT_ALWAYS_ALLOW else WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }
}
