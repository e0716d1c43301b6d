/*
 * LinearSmoothScroller with SNAP_TO_START vertical snapping: the scrolled-to child ends flush with
 * the parent's top edge.
 */
package com.alrovik.ui.dinein_home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapAnySmoothScroller3(context: FragmentActivity?) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
