package com.alrovik.data.model

/**
 * An entry of AllOffers.offers: a percentage discount valid between offer_from and offer_to.
 */
data class Offer(
    var offer_from: String? = null,
    var offer_to: String? = null,
    var first_user: String? = null,
    var free_percentage: Float = 0f,
    var free_price: Float = 0f,
    var normal: String? = null,
    var normal_percentage: Float = 0f,
    var normal_price: Float = 0f,
    var delivery_type: Boolean = false,
    var pickup_type: Boolean = false,
    var dinein_type: Boolean = false
)
