/*
 * Pairs an offer_qty with its OfferProduct list, which starts empty.
 */
package com.alrovik.data.model

data class MultiplePriceOffer(
    var offer_qty: Int = 0,
    var products: ArrayList<OfferProduct> = ArrayList()
)
