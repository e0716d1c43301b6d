package com.alrovik.data.model

/**
 * The last_order object of DineInTable.
 */
data class LastOrder(
    var oid: String? = null
)
