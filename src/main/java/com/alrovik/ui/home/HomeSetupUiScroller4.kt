/*
 * Smooth scroller whose vertical scrolls stop with the target item snapped to the list's start.
 */
package com.alrovik.ui.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class HomeSetupUiScroller4(context: FragmentActivity)  : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
