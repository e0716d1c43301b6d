package com.alrovik.data.network

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.ui.base.Application
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the stored "x-token" and "x-refresh-token" with every request and stores new ones the
 * server returns in the same response headers. A 401 on a request that carried a token means the
 * session has ended, so "SESSION_OUT" is broadcast for MainActivity to log the user out.
 */
class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val preferences = Application.myPreferences
        val tokens = preferences?.getHeaderTokens().orEmpty()
        val builder = chain.request().newBuilder()
        for ((name, value) in tokens) {
            if (value != null) builder.header(name, value)
        }
        val response = chain.proceed(builder.build())

        val xToken = response.header("x-token")
        if (xToken != null) {
            preferences?.saveHeaderTokens(xToken, response.header("x-refresh-token"))
        }
        if (response.code == 401 && tokens.isNotEmpty()) {
            Application.context?.let {
                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("SESSION_OUT"))
            }
        }
        return response
    }
}
