package com.alrovik.data.model

/**
 * A way to pay, as listed on the payment screens, and also a restaurant's payment method entry
 * (payment_method_name with its android_status and dinein_android_status flags).
 */
data class PaymentMethod(
    var type: String? = null,
    var title: String? = null,
    var subtitle: String? = null,
    var method_logo: Int = 0,
    var balance: Float = 0f,
    var card_id: Int = 0,
    var card_number: String? = null,
    var card_brand: String? = null,
    var exp_month: Int = 0,
    var exp_year: Int = 0,
    var stripe_token_id: String? = null,
    var stripe_customer_id: String? = null,
    var service_type: String? = null,
    var payment_id: String? = null,
    var payment_method_name: String? = null,
    var android_status: String? = null,
    var dinein_android_status: String? = null
) {
    /** Call form of setting [type], for callers written against a setter. */
    @JvmName("setTypeCall")
    fun setType(type: String?) {
        this.type = type
    }

    /** Call form of setting [card_brand], for callers written against a setter. */
    @JvmName("setCard_brandCall")
    fun setCard_brand(card_brand: String?) {
        this.card_brand = card_brand
    }
}
