package com.alrovik.data.model

/**
 * A chat message. admin is 1 for a message from the restaurant or support and 0 for one from the
 * customer. is_attach is 1 for an image and 2 for audio, whose address is image_url. order_help
 * marks the client-side reply that asks the customer to pick an order.
 */
data class Message(
    var message: String? = null,
    var customer_id: Int = 0,
    var admin: Int = 0,
    var created: String? = null,
    var id: Int = 0,
    var is_attach: Int = 0,
    var image_url: String? = null,
    var order_help: Boolean = false
) {
    constructor(
        order_help: Boolean,
        message: String?,
        customer_id: Int,
        admin: Int,
        created: String?
    ) : this(message = message, customer_id = customer_id, admin = admin, created = created, id = 0, order_help = order_help)
}
