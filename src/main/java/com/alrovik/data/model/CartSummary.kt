package com.alrovik.data.model

/**
 * Result of the cart summary queries: the summed quantity and the summed total of all cart rows.
 */
data class CartSummary(
    var items: Int = 0,
    var total: Float = 0f
)
