package com.alrovik.data.model

data class ChatCountRespoce(
    var chat_count: Int? = null,
    var order_help_count: Int? = null
) {
    /** Call form of [chat_count], for callers written against a getter. */
    @JvmName("getChat_countCall")
    fun getChat_count(): Int? = chat_count

    /** Call form of [order_help_count], for callers written against a getter. */
    @JvmName("getOrder_help_countCall")
    fun getOrder_help_count(): Int? = order_help_count
}
