/*
 * Smooth scroller that, when scrolling vertically, aligns the target item with the start of the
 * list.
 */
package com.alrovik.ui.home

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearSmoothScroller

class HomeSetupUiScroller3(context: FragmentActivity)  : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
