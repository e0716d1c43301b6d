package com.alrovik.data.model

/**
 * A size or variation of a menu item.
 */
data class Variant(
    var id: Int = 0,
    var menu_id: Int = 0,
    var sub_name: String? = null,
    var orginal_price: Float = 0f,
    var main_addons: ArrayList<MainAddOn>? = null
)
