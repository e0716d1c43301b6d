package com.alrovik.data.model

/**
 * A dine-in menu category. children are its sub-categories, in the same shape.
 */
data class DineinCategories(
    var id: Int = 0,
    var title: String? = null,
    var parent_id: String? = null,
    var disabled: Boolean = false,
    var children: ArrayList<DineinCategories>? = null
)
