package com.alrovik.data.model

import java.io.Serializable
import java.util.Objects

/**
 * An addon chosen for an order item. total is price times quantity. Serializable because order
 * items travel in a Bundle.
 */
data class OrderItemAddon(
    var id: String? = null,
    var addon_id: Int = 0,
    var addon_name: String? = null,
    var category: String? = null,
    var price: Float = 0f,
    var quantity: Int = 0,
    var total: Float = 0f,
    var updater_id: String? = null
) : Serializable {
    /**
     * Equality and hashCode use only addon_id, so an OrderItemAddon built with just an addon_id
     * removes the matching addon from a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OrderItemAddon
        return addon_id == other.addon_id
    }

    override fun hashCode(): Int {
        return Objects.hash(addon_id)
    }
}
