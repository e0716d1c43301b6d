/*
 * Forwards applyOffers() on a CartCheckout to ApplyOffers().
 */
package com.alrovik.ui.cart

fun CartCheckout.applyOffers() {
    ApplyOffers()
}
