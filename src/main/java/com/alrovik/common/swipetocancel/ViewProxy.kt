package com.alrovik.common.swipetocancel

import android.view.View

/**
 * Static view property access used by the slide-to-cancel recording bar.
 */
object ViewProxy {

    fun getX(view: View): Float = view.x

    fun setAlpha(view: View, alpha: Float) {
        view.alpha = alpha
    }
}
