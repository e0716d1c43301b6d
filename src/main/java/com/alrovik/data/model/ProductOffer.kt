package com.alrovik.data.model

/**
 * An entry of AllOffers.product_offers: buying product_qty of menu_id gives offer_qty of offer_id
 * free.
 */
data class ProductOffer(
    var offer_from: String? = null,
    var offer_to: String? = null,
    var status: Boolean = false,
    var offer_id: Int = 0,
    var offer_qty: Int = 0,
    var menu_id: Int = 0,
    var product_qty: Int = 0,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
