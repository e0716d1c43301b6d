package com.alrovik.data.model

/**
 * An entry of AllOffers.day_offers. day_offer_type "1" means offer_amount is a percentage,
 * otherwise a flat amount.
 */
data class DayOffer(
    var day: String? = null,
    var status: Boolean = false,
    var day_offer_type: String? = null,
    var offer_amount: Float = 0f,
    var purchase_price: Float = 0f,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
