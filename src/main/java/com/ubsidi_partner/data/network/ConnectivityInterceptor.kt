package com.ubsidi_partner.data.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.ui.base.Application
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Records whether the last request reached the server. On an IOException it marks the internet
 * as unavailable, broadcasts "INTERNET_RECEIVER" with "IS_HAS_THE_INTERNET" = false and rethrows.
 */
class ConnectivityInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val response = chain.proceed(chain.request())
            Application.isInternetAvailable = true
            return response
        } catch (e: IOException) {
            Application.isInternetAvailable = false
            Application.context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(
                    Intent("INTERNET_RECEIVER").putExtra("IS_HAS_THE_INTERNET", false)
                )
            }
            throw e
        }
    }
}
