/*
 * Click callbacks for the address dialog, with no arguments or results.
 */
package com.alrovik.ui.address_dialog

interface AddressNavigator {
    fun cancelClick()
    fun confirmClick()
    fun btnsearchPostcode()
    fun addAddress()
}
