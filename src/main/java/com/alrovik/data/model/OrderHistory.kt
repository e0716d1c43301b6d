package com.alrovik.data.model

/**
 * An order in the user's history. A null order_type means a dine-in order.
 */
data class OrderHistory(
    var id: Int = 0,
    var order_number: String? = null,
    var created: String? = null,
    var modified: String? = null,
    var status: String? = null,
    var order_type: String? = null,
    var payment_method: String? = null,
    var preparation: String? = null,
    var order_grand_total: Float = 0f,
    var restaurant: BusinessRestaurant? = null,
    var cart_view: ArrayList<HistoryCart>? = null,
    var reviews: Review? = null
)
