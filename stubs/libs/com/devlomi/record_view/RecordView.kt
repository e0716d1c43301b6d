// Stand-in for com.devlomi.record_view (the hold-to-record voice button), which no registry serves.
package com.devlomi.record_view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The recording bar a RecordButton drives: shown while the button is held. Holding starts a
 * recording, sliding left by [cancelDistance] cancels it, and releasing finishes it (or reports
 * a hold shorter than a second).
 */
class RecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var listener: OnRecordListener? = null
    private var basketListener: OnBasketAnimationEnd? = null
    private var permissionHandler: RecordPermissionHandler? = null
    private var startTime = 0L
    private var startX = 0f
    private var recording = false
    var cancelDistance = 200f

    init {
        visibility = View.GONE
    }

    fun setOnRecordListener(listener: OnRecordListener) {
        this.listener = listener
    }

    fun setOnBasketAnimationEndListener(listener: OnBasketAnimationEnd) {
        basketListener = listener
    }

    fun setRecordPermissionHandler(handler: RecordPermissionHandler) {
        permissionHandler = handler
    }

    internal fun onActionDown(x: Float) {
        if (permissionHandler?.isPermissionGranted() == false) return
        recording = true
        startX = x
        startTime = SystemClock.elapsedRealtime()
        visibility = View.VISIBLE
        listener?.onStart()
    }

    internal fun onActionMove(x: Float) {
        if (recording && startX - x > cancelDistance) {
            recording = false
            visibility = View.GONE
            listener?.onCancel()
            basketListener?.onAnimationEnd()
        }
    }

    internal fun onActionUp() {
        if (!recording) return
        recording = false
        visibility = View.GONE
        val time = SystemClock.elapsedRealtime() - startTime
        if (time < 1000) listener?.onLessThanSecond() else listener?.onFinish(time, false)
    }
}
