/*
 * Two callbacks, addReviewClick and backHomeClick, that an implementer must provide.
 */
package com.alrovik.ui.track_order

interface TrackOrderNavigator {
    fun addReviewClick()
    fun backHomeClick()
}
