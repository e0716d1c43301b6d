package com.alrovik.data.model

/**
 * The allergen note under the allergen row. icon is a drawable resource, 0 for none.
 */
data class AllergyCaution(
    var text: String? = null,
    var icon: Int = 0
)
