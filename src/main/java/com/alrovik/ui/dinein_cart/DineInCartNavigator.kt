/*
 * Click callbacks for the dine-in cart's views, with no arguments or results.
 */
package com.alrovik.ui.dinein_cart

interface DineInCartNavigator {
    fun tvVoucherListClick()
    fun ivCloseSplitClick()
    fun tvPayOrderClick()
    fun llPlaceOrderClick()
    fun btnPromoApplyClick()
}
