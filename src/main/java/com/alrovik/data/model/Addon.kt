package com.alrovik.data.model

/**
 * A dine-in addon. children are its sub-addons. selected and selected_price are set on the
 * client when the user picks it.
 */
data class Addon(
    var id: Int = 0,
    var name: String? = null,
    var price: Float = 0f,
    var delivery_price: Float = 0f,
    var takeaway_price: Float = 0f,
    var selected_price: Float = 0f,
    var selected: Boolean = false,
    var children: ArrayList<Addon>? = null
)
