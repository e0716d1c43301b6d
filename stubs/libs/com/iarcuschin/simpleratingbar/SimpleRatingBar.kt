// Stand-in for SimpleRatingBar (com.iarcuschin:simpleratingbar), which no registry here serves: a plain
// view that holds the rating the app sets and reads, and draws it as filled and empty stars.
package com.iarcuschin.simpleratingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class SimpleRatingBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** Stars shown filled, 0 to 5. */
    var rating: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 5f)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 40f }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(paint.measureText("★★★★★").toInt(), widthMeasureSpec),
            resolveSize(paint.fontSpacing.toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val full = Math.round(rating)
        for (i in 0 until 5) {
            paint.color = if (i < full) Color.rgb(255, 179, 0) else Color.LTGRAY
            canvas.drawText("★", i * paint.measureText("★"), -paint.ascent(), paint)
        }
    }
}
