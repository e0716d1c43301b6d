/*
 * Groups every kind of offer and voucher list in one object. Each list is nullable and defaults to
 * null, so a kind that is not set stays null rather than empty.
 */
package com.alrovik.data.model

data class AllOffers(
    var offers: ArrayList<Offer>? = null,
    var product_offers: ArrayList<ProductOffer>? = null,
    var price_offers: ArrayList<PriceOffer>? = null,
    var day_offers: ArrayList<DayOffer>? = null,
    var day_product_offers: ArrayList<DayProductOffer>? = null,
    var day_price_offers: ArrayList<DayPriceOffer>? = null,
    var user_vouchers: ArrayList<RestaurantVoucher>? = null,
    var restaurant_vouchers: ArrayList<RestaurantVoucher>? = null
)
