/*
 * Declares the single callback for adding a review from the receipt.
 */
package com.alrovik.ui.order_receipt

interface OrderReceiptNavigator {
    fun addReviewClick()
}
