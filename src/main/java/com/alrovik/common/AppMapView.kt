/*
 * Map view that, while a finger is down, stops its parent from intercepting touches, so an
 * enclosing scroll container cannot take over pan and zoom gestures; after release the parent may
 * intercept again.
 */
package com.alrovik.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.gms.maps.MapView

class AppMapView : MapView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                run {
                    println("locked")
                    // Disallow ScrollView to intercept touch events.
                    this.parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP -> {
                run {
                    println("unlocked")
                    // Allow ScrollView to intercept touch events again.
                    this.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // The lock only changes the parent's flag, so every event, DOWN and UP included, still
        // reaches the map through the superclass.
        return super.dispatchTouchEvent(ev)
    }
}
