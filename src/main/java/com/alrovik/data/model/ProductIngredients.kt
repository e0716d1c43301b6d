package com.alrovik.data.model

/**
 * An ingredient of a dine-in product. with and without say whether it can be added or removed;
 * quantity and isAlreadyRemoved hold the user's change.
 */
data class ProductIngredients(
    var id: Int = 0,
    var ingredient_id: Int = 0,
    var ingredient_name: String? = null,
    var price: Float = 0f,
    var disabled: Boolean = false,
    var with: Boolean = false,
    var without: Boolean = false,
    var quantity: Int = 0,
    var isAlreadyRemoved: Boolean = false
)
