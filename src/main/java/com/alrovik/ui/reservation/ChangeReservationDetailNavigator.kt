/*
 * The dialog implements this so that its view model can pass on the save click.
 */
package com.alrovik.ui.reservation

interface ChangeReservationDetailNavigator {
    fun btnSaveClick()
}
