/*
 * Wraps DineInOrderHistory, whose dineInHistory list holds the CreatedOrder entries.
 */
package com.alrovik.data.model

data class DineInHistoryResponce(
    var order_history: DineInOrderHistory? = null
)
