package com.alrovik.data.model

/**
 * A dine-in order on the EPOS side.
 */
data class CreatedOrder(
    var id: Int = 0,
    var order_status_id: Int = 0,
    var status: String? = null,
    var table_id: String? = null,
    var table_number: String? = null,
    var no_guest: Int = 0,
    var customer_id: String? = null,
    var customer: EposCustomer? = null,
    var delivery_date: String? = null,
    var comment: String? = null,
    var total: Float = 0f,
    var discount: Float = 0f,
    var service_charge: Float = 0f,
    var gratuity: Float = 0f,
    var addon_total: Float = 0f,
    var subAddonName: String? = null,
    var order_items: ArrayList<OrderItem> = ArrayList()
)
