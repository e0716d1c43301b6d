// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout), which no registry
// serves: a row whose top child slides left to reveal the child beneath it. Only the members the
// app calls, plus the drag that opens and closes the row.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds two children: the first (secondary) lies under the second (main). Dragging the main view
 * left by more than half the secondary's width opens the row; anything less closes it.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var dragging = false

    var isOpened = false
        private set

    private val mainView: View? get() = if (childCount > 1) getChildAt(1) else null
    private val secondaryView: View? get() = if (childCount > 1) getChildAt(0) else null

    fun open(animation: Boolean) {
        isOpened = true
        slideTo(-(secondaryView?.width ?: 0).toFloat(), animation)
    }

    fun close(animation: Boolean) {
        isOpened = false
        slideTo(0f, animation)
    }

    private fun slideTo(x: Float, animation: Boolean) {
        val main = mainView ?: return
        main.animate().cancel()
        if (animation) main.animate().translationX(x).start() else main.translationX = x
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downX = ev.x; dragging = false }
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val main = mainView ?: return super.onTouchEvent(ev)
        val width = (secondaryView?.width ?: 0).toFloat()
        val start = if (isOpened) -width else 0f
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = ev.x
            MotionEvent.ACTION_MOVE -> main.translationX = (start + ev.x - downX).coerceIn(-width, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (-main.translationX > width / 2) open(true) else close(true)
            }
        }
        return true
    }
}
