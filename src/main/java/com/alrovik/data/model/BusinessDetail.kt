package com.alrovik.data.model

/**
 * The EPOS business behind a restaurant. connect_service selects Stripe Connect payments.
 */
data class BusinessDetail(
    var id: String? = null,
    var connect_service: Boolean = false,
    var connect_stripe_public_key: String? = null
)
