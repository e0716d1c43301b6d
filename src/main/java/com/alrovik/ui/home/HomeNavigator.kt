/*
 * Declares the home screen's thirteen callbacks for clicks, location changes, postcode search and
 * sharing, and every implementer must handle all of them.
 */
package com.alrovik.ui.home

interface HomeNavigator {
    fun profileClick()
    fun locationChange()
    fun ivBackArrowClick()
    fun ivCurrentLocationClick()
    fun ivSearchPostcode()
    fun ivCloseSearchMenu()
    fun reservationClick()
    fun llDineinClick()
    fun checkoutClick()
    fun ivCloseSearchPostcode()
    fun shareApp()
    fun miniSnippetClick()
    fun ivReservationClick()
}
