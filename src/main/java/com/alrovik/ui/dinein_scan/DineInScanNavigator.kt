/*
 * Declares five click handlers for the dine-in scan flow's buttons.
 */
package com.alrovik.ui.dinein_scan

interface DineInScanNavigator {
    fun btnSubmitCodeClick()
    fun ivBackClick()
    fun ivIncreaseClick()
    fun ivDecreaseClick()
    fun btnConfirmClick()
}
