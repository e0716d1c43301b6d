/*
 * Waits twenty seconds with no per-tick work, then cancels the checkout's pending runnable, clears
 * shouldBack and calls updateOrderItem.
 */
package com.alrovik.ui.dinein_cart

import android.os.CountDownTimer

class CheckoutTimer(private val checkout: DineInCartCheckout) :
    CountDownTimer(20 * 1000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        checkout.handler.removeCallbacks(checkout.runnable)
        checkout.shouldBack = false
        checkout.updateOrderItem()
    }
}
