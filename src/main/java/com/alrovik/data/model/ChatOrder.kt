/*
 * An order a user can pick in chat, as listed by ChatMiniOrderSnippet and MiniOrderResponce.
 */
package com.alrovik.data.model

data class ChatOrder(
    var id: String? = null,
    var order_number: String? = null,
    var status: String? = null,
    var delivery_date: String? = null,
    var restaurant: BusinessRestaurant? = null
)
