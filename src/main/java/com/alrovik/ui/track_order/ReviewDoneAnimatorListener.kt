/*
 * When the review-done animation ends, waits 10 ms on the current thread's looper, then dismisses
 * the dialog and runs trackOrder.fetchData on a new background thread.
 */
package com.alrovik.ui.track_order

import android.animation.Animator
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

class ReviewDoneAnimatorListener constructor(private val alertDialog: AlertDialog, private val trackOrder: TrackOrder) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Needs a Looper on the calling thread, because the !! throws if there is none.
        var myHandler = Handler(Looper.myLooper()!!)
        myHandler.postDelayed({
            alertDialog.dismiss()
            Thread{
                trackOrder.fetchData()
            }.start()
        }, 10)
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
