/*
 * An add-on choice with its price and two separate selection flags.
 */
package com.alrovik.data.model

data class SubAddOn(
    var mainaddons_id: Int = 0,
    var subaddons_name: String? = null,
    var subaddons_price: Float = 0f,
    var selected: Boolean = false,
    var selectedForView: Boolean = false
)
