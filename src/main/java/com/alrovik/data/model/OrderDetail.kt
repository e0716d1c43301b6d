package com.alrovik.data.model

/**
 * A placed order with its totals, as shown on the receipt and tracking screens.
 */
data class OrderDetail(
    var order_number: String? = null,
    var created: String? = null,
    var status: String? = null,
    var order_type: String? = null,
    var payment_method: String? = null,
    var card_view: SavedCard? = null,
    var address: String? = null,
    var preparation: String? = null,
    var order_description: String? = null,
    var delivery_instruction: String? = null,
    var failed_reason: String? = null,
    var charity_message: String? = null,
    var reward_used: String? = null,
    var order_sub_total: Float = 0f,
    var order_grand_total: Float = 0f,
    var delivery_charge: Float = 0f,
    var driver_tip: Float = 0f,
    var service_charge: Float = 0f,
    var gratuity: Float = 0f,
    var offer_amount: Float = 0f,
    var voucher_amount: Float = 0f,
    var reward_offer: Float = 0f,
    var reward_offer_percentage: Float = 0f,
    var charity_amount: Float = 0f,
    var wallet_amount: Float = 0f,
    var surcharges: ArrayList<Surcharges>? = null,
    var cart_view: ArrayList<HistoryCart>? = null,
    var reviews: Review? = null
)
