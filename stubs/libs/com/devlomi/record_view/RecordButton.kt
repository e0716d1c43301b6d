// Stand-in for com.devlomi.record_view (the hold-to-record voice button), which no registry serves.
package com.devlomi.record_view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

/** The microphone button: its touches drive the RecordView set with [setRecordView]. */
class RecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var recordView: RecordView? = null

    fun setRecordView(recordView: RecordView) {
        this.recordView = recordView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val view = recordView ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> view.onActionDown(event.rawX)
            MotionEvent.ACTION_MOVE -> view.onActionMove(event.rawX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.onActionUp()
        }
        return true
    }
}
