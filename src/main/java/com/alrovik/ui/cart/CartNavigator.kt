/*
 * Click callbacks for the cart's views and order actions, with no arguments or results.
 */
package com.alrovik.ui.cart

interface CartNavigator {
    fun llCustomPickupClick()
    fun llCustomDeliveryClick()
    fun selectAddress()
    fun selectDateClick()
    fun placeOrderClick()
    fun ivCloseSplitClick()
    fun btnApplyPromocode()
    fun voucherListClick()
    fun editOrderClick()
    fun selectProductsClick()
}
