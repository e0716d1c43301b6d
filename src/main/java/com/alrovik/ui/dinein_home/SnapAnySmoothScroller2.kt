/*
 * Vertical smooth scroller that finishes with the target item aligned to the start edge, whatever
 * direction the scroll came from.
 */
package com.alrovik.ui.dinein_home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapAnySmoothScroller2(context: FragmentActivity?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
