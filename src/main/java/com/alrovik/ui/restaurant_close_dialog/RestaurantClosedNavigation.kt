/*
 * One callback, confirmClick, that an implementing screen must provide.
 */
package com.alrovik.ui.restaurant_close_dialog

interface RestaurantClosedNavigation {
    fun confirmClick()
}
