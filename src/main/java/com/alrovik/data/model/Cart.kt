package com.alrovik.data.model

/**
 * A cart line in the form the order endpoints take it: every value as text.
 */
data class Cart(
    var menu_id: String? = null,
    var restaurant_id: String? = null,
    var menu_name: String? = null,
    var menu_description: String? = null,
    var menu_price: String? = null,
    var subaddons_name: String? = null,
    var quantity: String? = null,
    var total_price: String? = null
)
