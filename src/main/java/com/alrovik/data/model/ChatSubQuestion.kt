package com.alrovik.data.model

/**
 * type "sub" leads to sub_question; "order_help" asks the user to pick an order.
 */
data class ChatSubQuestion(
    var question: String? = null,
    var type: String? = null,
    var sub_question: ArrayList<ChatSubQuestion>? = null
)
