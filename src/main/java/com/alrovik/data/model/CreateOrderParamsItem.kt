package com.alrovik.data.model

/**
 * One item of the order_items JSON sent when a dine-in order is created or updated.
 */
data class CreateOrderParamsItem(
    var id: String? = null,
    var order_id: String? = null,
    var order_spilt_id: String? = null,
    var product_id: String? = null,
    var product_name: String? = null,
    var preparation_location_id: String? = null,
    var updater_id: String? = null,
    var special_instruction: String? = null,
    var quantity: Int = 0,
    var price: Float = 0f,
    var sub_total: Float = 0f,
    var addons_price: Float = 0f,
    var ingredients_price: Float = 0f,
    var instruction_price: Float = 0f,
    var total: Float = 0f,
    var sent_to_kitchen: Boolean = false,
    var order_item_addons: ArrayList<CreateOrderAddonParmsItem> = ArrayList(),
    var order_item_ingredients: ArrayList<CreateOrderIngredientParamsItem> = ArrayList()
)
