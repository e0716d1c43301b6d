package com.alrovik.data.model

data class MiniOrderResponce(
    var miniOrders: ArrayList<ChatOrder> = ArrayList()
) {
    /** Call form of [miniOrders], for callers written against a getter. */
    @JvmName("getMiniOrdersCall")
    fun getMiniOrders(): ArrayList<ChatOrder> = miniOrders
}
