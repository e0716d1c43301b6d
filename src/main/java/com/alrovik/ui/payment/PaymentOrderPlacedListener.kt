/*
 * Animation listener that, once the order-placed animation ends, dismisses the dialog, empties the
 * local cart and opens order tracking; the other three callbacks do nothing.
 */
package com.alrovik.ui.payment

import android.animation.Animator
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController

import com.alrovik.common.CommonFunctions
import com.alrovik.ui.base.Application

class PaymentOrderPlacedListener(
    private val alertDialog: AlertDialog,
    private val payment: Payment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // Needs a looper on the calling thread; the 10 ms post runs these steps after the current
        // callback returns.
        val handler = Handler(Looper.myLooper()!!)
        handler.postDelayed({
            alertDialog.dismiss()
            // The cart wipe and count update run on their own thread, with no ordering against the
            // navigation below.
            val thread = Thread {
                Application.appDatabase!!.cartDao()!!.nukeTable()
                CommonFunctions.notifyCartCount(payment.context)
            }
            thread.start()
            // Any exception here, including one from a null orderId, is caught and ignored, and no
            // navigation happens.
            try {
                payment.findNavController().navigate(
                    PaymentDirections.actionPaymentToTrackorder(
                        payment.orderId!!,
                        true
                    )
                )
            } catch (_: Exception) {
            }
        }, 10)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
