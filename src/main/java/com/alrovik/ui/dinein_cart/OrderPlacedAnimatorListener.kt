package com.alrovik.ui.dinein_cart

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.alrovik.ui.base.Application

class OrderPlacedAnimatorListener(
    private val alertDialog: AlertDialog,
    private val checkout: DineInCartCheckout
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        // myLooper() is non-null only on a thread with a Looper; the 10 ms post lets dismissal run
        // after this callback returns.
        Handler(Looper.myLooper()!!).postDelayed({
            alertDialog.dismiss()
            // Clear the dine-in cart off the main thread, then go back home
            Thread {
                Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
                try {
                    // The fragment may detach while the table is cleared; navigation is then
                    // skipped, and the posted block checks again before navigating.
                    if (checkout.activity != null) {
                        checkout.requireActivity().runOnUiThread {
                            if (checkout.isAdded) {
                                checkout.findNavController()
                                    .navigate(DineInCartCheckoutDirections.actionDineinCartToHome())
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }, 10)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
