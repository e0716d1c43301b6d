package com.alrovik.data.model

/**
 * A chat row listing the user's orders to pick from.
 */
data class ChatMiniOrderSnippet(
    var title: String? = null,
    var orders: ArrayList<ChatOrder>? = null
)
