package com.alrovik.data.model

/**
 * An addon group of a dine-in product. selectedQuantity and selectedOrderItemAddon track the
 * user's picks.
 */
data class ProductAddons(
    var addon: Addon? = null,
    var min_quantity: Float = 0f,
    var max_quantity: Int = 0,
    var category: String? = null,
    var selectedQuantity: Int = 0,
    var selectedOrderItemAddon: ArrayList<OrderItemAddon> = ArrayList()
)
