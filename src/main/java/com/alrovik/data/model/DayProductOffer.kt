package com.alrovik.data.model

/**
 * An entry of AllOffers.day_product_offers.
 */
data class DayProductOffer(
    var day_product: String? = null,
    var status: Boolean = false,
    var offer_id: Int = 0,
    var offer_qty: Int = 0,
    var menu_id: Int = 0,
    var product_qty: Int = 0,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
