package com.alrovik.data.model

/**
 * A voucher. offer_mode is "price", "percentage" or "free_delivery".
 */
data class RestaurantVoucher(
    var voucher_code: String? = null,
    var voucher_message: String? = null,
    var offer_mode: String? = null,
    var offer_value: Float = 0f,
    var minimum_value: Float = 0f,
    var delivery_type: String? = null,
    var pickup_type: String? = null,
    var dinein_type: String? = null
)
