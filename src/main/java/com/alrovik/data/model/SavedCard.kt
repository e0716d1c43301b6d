package com.alrovik.data.model

/**
 * A card saved with Stripe. card_number holds the last digits only.
 */
data class SavedCard(
    var id: Int = 0,
    var card_number: String? = null,
    var card_brand: String? = null,
    var customer_name: String? = null,
    var exp_month: Int = 0,
    var exp_year: Int = 0,
    var stripe_token_id: String? = null,
    var stripe_customer_id: String? = null,
    var service_type: String? = null
)
