/*
 * Declares the postcode screen's skip, confirm, current-location and search callbacks.
 */
package com.alrovik.ui.postcode

interface PostcodeNavigator {
    fun skipClick()
    fun btnConfirm()
    fun ivCurrentLocationClick()
    fun ivSearch()
}
