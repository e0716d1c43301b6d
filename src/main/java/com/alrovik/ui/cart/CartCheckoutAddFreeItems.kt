/*
 * Rebuilds the checkout's free offer lines from an offer-check result. It first strips from the
 * shared CartCheckout.feed every CartItem whose addon_name is "offer" in any case. If data is
 * non-null, it stores data as the applied and current price offer. Each checked product with
 * positive quantity becomes a zero-priced "Offer" CartItem. These items are appended to the feed
 * on the UI thread and the list is refreshed. When called from the order flow, a valid cart then
 * goes straight to createOrder.
 */
package com.alrovik.ui.cart

import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OfferCheckOrder

fun addFreeItems(data: OfferCheckOrder?, cartCheckout: CartCheckout, isFromOrder: Boolean) {
    CartCheckout.freeItems.clear()
    try {
        // Offer rows are removed from a copy of the feed, so the feed is not changed while the
        // loop iterates over it.
        var removeArray = ArrayList<Any>()
        removeArray.addAll(CartCheckout.feed)
        for (obj in CartCheckout.feed) {
            if (obj is CartItem) {
                if (obj.addon_name.equals("offer", true)) {
                    removeArray.remove(obj)
                }
            }
        }
        if (removeArray.size > 0) {
            CartCheckout.feed.clear()
            CartCheckout.feed.addAll(removeArray)
        }
    } catch (ignored: Exception) {

    }
    // Stays false unless at least one product below is checked with quantity above zero.
    CartCheckout.offerApplied = false
    data?.let { value_data ->
        CartCheckout.appliedPriceOffer = value_data
        CartCheckout.priceOffer = CartCheckout.appliedPriceOffer
        cartCheckout.activity?.runOnUiThread {
            cartCheckout.viewDataBinding!!.tvSelectProducts.text = "Free product(s) selected, Click to view/change"
        }
        CartCheckout.appliedPriceOffer!!.products!!.forEach {
            if (it.checked && it.quantity > 0) {
                val toBeSave = CartItem()
                toBeSave.menu_price = 0.0f
                toBeSave.menu_id = 0
                toBeSave.id = 0
                toBeSave.menu_name = it.name
                toBeSave.menu_size = ""
                toBeSave.res_id = CartCheckout.res_id
                toBeSave.menu_type = ""
                toBeSave.quantity = it.quantity
                toBeSave.addon_name = "Offer"
                toBeSave.addon_price = 0.0f
                toBeSave.total = 0.0f

                CartCheckout.freeItems.add(toBeSave)
                CartCheckout.offerApplied = true
            }
        }
        if (cartCheckout.activity != null) {
            cartCheckout.requireActivity().runOnUiThread {
                CartCheckout.feed.addAll(CartCheckout.freeItems)
                if (!cartCheckout.isSuggestionInProgress) {
                    cartCheckout.showSuggestions()
                }
                cartCheckout.viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                cartCheckout.cartBasketItemsAdapter!!.notifyDataSetChanged()
                if (isFromOrder) {
                    if (cartCheckout.isValidOrder()) {
                        cartCheckout.createOrder()
                    }
                }
            }
        }
    }
}
