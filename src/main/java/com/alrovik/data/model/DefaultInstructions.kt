package com.alrovik.data.model

/**
 * A ready-made checkout instruction. order_type is "delivery", "pickup" or "both"; isSelected
 * is set on the client.
 */
data class DefaultInstructions(
    var message: String? = null,
    var order_type: String? = null,
    var isSelected: Boolean = false
)
