package com.alrovik.data.model

/**
 * Site-wide settings. today is a Unix time in seconds.
 */
data class SiteSettings(
    var site_currency: String? = null,
    var today: Long = 0L,
    var stripe_mode: String? = null,
    var stripe_publishkey: String? = null,
    var stripe_publishkeyTest: String? = null,
    var charity_amount: Float = 0f,
    var charity_message: String? = null,
    var minimum_wallet: Float = 0f,
    var wallet_available: String? = null,
    var signup_verify: String? = null,
    var order_verify: String? = null,
    var booking_verify: String? = null
)
