package com.alrovik.ui.cart

import com.alrovik.data.model.OfferCheckOrder
import kotlinx.coroutines.CoroutineScope

/** Uploads the whole cart after an increment; launched on the IO dispatcher. */
fun CartCheckoutSync(cart: CartCheckout): suspend CoroutineScope.() -> Unit = { cart.updateCartAfterIncrement() }

/** Puts the offer's free items into the cart feed; launched on the IO dispatcher. */
fun CartCheckoutAddFreeItems(data: OfferCheckOrder, cart: CartCheckout, isFromOrder: Boolean): suspend CoroutineScope.() -> Unit =
    { addFreeItems(data, cart, isFromOrder) }

/** Reloads the cart totals (and with them the offer check) after a quantity change. */
fun CartCheckoutRefresher(cart: CartCheckout) = Runnable { cart.fetchCartSummary() }

/** Redraws the cart list once the changed cart has been sent. */
fun IncrementQuantityRunnable(cart: CartCheckout) = Runnable {
    cart.viewDataBinding?.rvCartItems?.recycledViewPool?.clear()
    cart.cartBasketItemsAdapter?.notifyDataSetChanged()
}

fun DecrementQuantityRunnable(cart: CartCheckout) = IncrementQuantityRunnable(cart)
