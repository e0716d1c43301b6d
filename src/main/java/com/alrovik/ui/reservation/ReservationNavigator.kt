/*
 * Declares four click callbacks that an implementing screen must provide.
 */
package com.alrovik.ui.reservation

interface ReservationNavigator {
    fun llDateClick()
    fun llTimeClick()
    fun btnConfirmClick()
    fun tvChangeClick()
}
