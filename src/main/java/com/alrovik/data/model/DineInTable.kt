/*
 * A dine-in table with its state and the oid of last_order.
 */
package com.alrovik.data.model

data class DineInTable(
    var tid: String? = null,
    var state: String? = null,
    var last_order: LastOrder? = null
)
