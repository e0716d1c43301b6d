package com.alrovik.data.model

import java.io.Serializable

/**
 * An ingredient change on an order item: with adds quantity extra of it, without removes it.
 * total is price times quantity. Serializable because order items travel in a Bundle.
 */
data class OrderItemIngredient(
    var id: String? = null,
    var order_id: String? = null,
    var product_ingredient_id: String? = null,
    var ingredient_id: String? = null,
    var ingredient_name: String? = null,
    var price: Float = 0f,
    var quantity: Int = 0,
    var total: Float = 0f,
    var with: Boolean = false,
    var without: Boolean = false,
    var updater_id: String? = null
) : Serializable
