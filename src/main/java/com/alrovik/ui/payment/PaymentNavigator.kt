/*
 * Declares the payment screen's place-order and close-split callbacks.
 */
package com.alrovik.ui.payment

interface PaymentNavigator {
    fun placeOrderClick()
    fun ivCloseSplit()
}
