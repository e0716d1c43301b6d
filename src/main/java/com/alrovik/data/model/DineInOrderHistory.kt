package com.alrovik.data.model

/**
 * The order_history object of DineInHistoryResponce.
 */
data class DineInOrderHistory(
    var dineInHistory: ArrayList<CreatedOrder> = ArrayList()
)
