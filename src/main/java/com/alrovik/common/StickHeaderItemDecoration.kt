package com.alrovik.common

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the header of the topmost visible item pinned at the top of the list. When the next
 * header scrolls up against it, the pinned header is pushed out of the way.
 */
class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) :
    RecyclerView.ItemDecoration() {

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) return

        val headerPosition = listener.getHeaderPositionForItem(topChildPosition)
        val header = headerView(headerPosition, parent)
        fixLayoutSize(parent, header)

        val childInContact = childInContact(parent, header.bottom)
        if (childInContact != null) {
            val contactPosition = parent.getChildAdapterPosition(childInContact)
            if (contactPosition != RecyclerView.NO_POSITION && contactPosition != headerPosition &&
                listener.isHeader(contactPosition)
            ) {
                c.save()
                c.translate(0f, (childInContact.top - header.height).toFloat())
                header.draw(c)
                c.restore()
                return
            }
        }
        header.draw(c)
    }

    private fun headerView(headerPosition: Int, parent: RecyclerView): View {
        val header = LayoutInflater.from(parent.context)
            .inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        return header
    }

    private fun childInContact(parent: RecyclerView, contactPoint: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                return child
            }
        }
        return null
    }

    private fun fixLayoutSize(parent: ViewGroup, view: View) {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth = ViewGroup.getChildMeasureSpec(
            widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width
        )
        val childHeight = ViewGroup.getChildMeasureSpec(
            heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height
        )
        view.measure(childWidth, childHeight)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /** Implemented by the adapter to tell the decoration which rows are headers. */
    interface StickyHeaderInterface {
        /** Position of the header row that [itemPosition] belongs to. */
        fun getHeaderPositionForItem(itemPosition: Int): Int

        /** Layout resource used to draw the header at [headerPosition]. */
        fun getHeaderLayout(headerPosition: Int): Int

        /** Fills the inflated [header] for [headerPosition]. */
        fun bindHeaderData(header: View?, headerPosition: Int)

        fun isHeader(itemPosition: Int): Boolean
    }
}
