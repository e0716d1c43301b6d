package com.alrovik.data.model

import java.util.Objects

/**
 * An addon group of a variant. The user must pick between mainaddons_mini_count and
 * mainaddons_count of its sub_addons; selectedSubAddons and selectedSubAddonsPrice track the picks.
 */
data class MainAddOn(
    var id: Int = 0,
    var mainaddons_name: String? = null,
    var mainaddons_mini_count: Int = 0,
    var mainaddons_count: Int = 0,
    var sub_addons: ArrayList<SubAddOn>? = null,
    var selected: Boolean = false,
    var selectedSubAddons: Int = 0,
    var selectedSubAddonsPrice: Float = 0f
) {
    /**
     * Equality and hashCode use only id, so a MainAddOn built with just an id finds its group in
     * a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MainAddOn
        return id == other.id
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }
}
