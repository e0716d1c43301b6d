/*
 * One ingredient change in CreateOrderParamsItem.order_item_ingredients, with the same with and
 * without flags as OrderItemIngredient.
 */
package com.alrovik.data.model

data class CreateOrderIngredientParamsItem(
    var id: String? = null,
    var product_ingredient_id: String? = null,
    var updater_id: String? = null,
    var quantity: Int = 0,
    var with: Boolean = false,
    var without: Boolean = false,
    var price: Float = 0f,
    var total: Float = 0f
)
