package com.alrovik.data.model

/**
 * An entry of AllOffers.price_offers: spending purchase_price gives offer_qty of offer_id free.
 */
data class PriceOffer(
    var offer_from: String? = null,
    var offer_to: String? = null,
    var status: Boolean = false,
    var offer_id: Int = 0,
    var offer_qty: Int = 0,
    var purchase_price: Float = 0f,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
