package com.alrovik.data.model

import java.util.Objects

/**
 * A menu category as shown in the category strip. children holds dine-in sub-categories and
 * menuNew the category's items.
 */
data class Category(
    var category_name: String? = null,
    var category_id: Int = 0,
    var children: ArrayList<DineinCategories>? = null,
    var menuNew: ArrayList<Menu>? = null
) {
    /**
     * Equality and hashCode use only category_id, so a Category built with just an id finds that
     * category in a list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Category
        return category_id == other.category_id
    }

    override fun hashCode(): Int {
        return Objects.hash(category_id)
    }
}
