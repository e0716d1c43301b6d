package com.alrovik.data.model

/**
 * An entry of AllOffers.day_price_offers.
 */
data class DayPriceOffer(
    var day: String? = null,
    var status: Boolean = false,
    var offer_id: Int = 0,
    var offer_qty: Int = 0,
    var purchase_price: Float = 0f,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
