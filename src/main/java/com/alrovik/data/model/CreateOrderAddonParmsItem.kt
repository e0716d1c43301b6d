/*
 * One entry of CreateOrderParamsItem.order_item_addons, the addon JSON sent with an order item.
 */
package com.alrovik.data.model

data class CreateOrderAddonParmsItem(
    var id: String? = null,
    var addon_id: Int = 0,
    var updater_id: String? = null,
    var price: Float = 0f,
    var quantity: Int = 0,
    var total: Float = 0f
)
