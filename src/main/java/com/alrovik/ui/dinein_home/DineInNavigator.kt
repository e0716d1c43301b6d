/*
 * Callbacks for the dine-in views. DineInOrderView implements all of them but acts only on
 * ivBackClick.
 */
package com.alrovik.ui.dinein_home

interface DineInNavigator {
    fun ivCloseSearchMenu()
    fun profileClick()
    fun ivBackClick()
}
