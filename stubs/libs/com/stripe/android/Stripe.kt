// Stand-in for Stripe's Android SDK (com.stripe:stripe-android), whose servers can't be reached here.
// It keeps the calls the app makes: createPaymentMethod checks the card (number, expiry, security code)
// and names a new payment method; confirmPayment asks the payment stand-in (the backend stand-in's
// payment-intents, at the app's base URL setting `alrovik.base_url`) how the intent stands and hands
// that back to the fragment's onActivityResult, where onPaymentResult reads it. No money moves: an
// intent is unpaid unless a test's own call marks it paid on the backend stand-in.
package com.stripe.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.json.JSONObject

/** The outcome of a call, delivered on the main thread. */
interface ApiResultCallback<in ResultType> {
    fun onSuccess(result: ResultType)
    fun onError(e: Exception)
}

/** A confirmed payment intent, as [Stripe.onPaymentResult] reads it. */
class PaymentIntentResult(val intent: PaymentIntent)

class Stripe(context: Context, private val publishableKey: String) {

    private val main = Handler(Looper.getMainLooper())

    /** Checks the card and, when it is valid, hands back a new payment method for it. */
    fun createPaymentMethod(paymentMethodCreateParams: PaymentMethodCreateParams, callback: ApiResultCallback<PaymentMethod>) {
        val problem = paymentMethodCreateParams.card.problem()
        main.post {
            if (problem != null) callback.onError(IllegalArgumentException(problem))
            else callback.onSuccess(PaymentMethod("pm_" + UUID.randomUUID().toString().replace("-", "").take(24)))
        }
    }

    /** Confirms the intent named by the params' client secret; the answer arrives in [fragment]'s onActivityResult. */
    fun confirmPayment(fragment: Fragment, confirmPaymentIntentParams: ConfirmPaymentIntentParams) {
        val intentId = confirmPaymentIntentParams.clientSecret.substringBefore("_secret_")
        Thread {
            val data = Intent().putExtra(EXTRA_INTENT_ID, intentId)
            try {
                val base = System.getProperty("alrovik.base_url") ?: "http://localhost:8080/"
                val connection = URL("${base}payment-intents/$intentId").openConnection() as HttpURLConnection
                connection.setRequestProperty("Authorization", "Bearer $publishableKey")
                val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
                    .bufferedReader().use { it.readText() }
                val json = JSONObject(body)
                if (connection.responseCode < 400) data.putExtra(EXTRA_STATUS, json.optString("status"))
                else data.putExtra(EXTRA_ERROR, json.optString("message", "Payment request failed"))
            } catch (e: Exception) {
                data.putExtra(EXTRA_ERROR, e.message ?: e.toString())
            }
            main.post {
                @Suppress("DEPRECATION")
                fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data)
            }
        }.start()
    }

    /** Reads a result of [confirmPayment]; false when [requestCode] or [data] is not one. */
    fun onPaymentResult(requestCode: Int, data: Intent?, callback: ApiResultCallback<PaymentIntentResult>): Boolean {
        if (requestCode != PAYMENT_REQUEST_CODE || data?.hasExtra(EXTRA_INTENT_ID) != true) return false
        val error = data.getStringExtra(EXTRA_ERROR)
        if (error != null) callback.onError(IllegalStateException(error))
        else callback.onSuccess(PaymentIntentResult(PaymentIntent(data.getStringExtra(EXTRA_INTENT_ID), data.getStringExtra(EXTRA_STATUS))))
        return true
    }

    private companion object {
        const val PAYMENT_REQUEST_CODE = 50000
        const val EXTRA_INTENT_ID = "stripe_intent_id"
        const val EXTRA_STATUS = "stripe_intent_status"
        const val EXTRA_ERROR = "stripe_error"
    }
}
