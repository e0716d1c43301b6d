/*
 * A RecyclerView smooth scroller that, on a vertical scroll, stops with the target item's top
 * aligned to the list's top.
 */
package com.alrovik.ui.dinein_home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapAnySmoothScroller(context: FragmentActivity?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
