/*
 * Holds the user's OrderHistory entries in orderhistory, empty by default.
 */
package com.alrovik.data.model

data class OrderHistoryResponce(
    var orderhistory: ArrayList<OrderHistory> = ArrayList()
)
