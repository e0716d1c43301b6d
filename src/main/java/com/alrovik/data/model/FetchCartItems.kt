package com.alrovik.data.model

/**
 * A cart line stored on the server for the logged-in user.
 */
data class FetchCartItems(
    var id: Int = 0,
    var menu_id: Int = 0,
    var restaurant_id: Int = 0,
    var menu_name: String? = null,
    var subaddons_name: String? = null,
    var menu_price: Float = 0f,
    var quantity: Int = 0
)
