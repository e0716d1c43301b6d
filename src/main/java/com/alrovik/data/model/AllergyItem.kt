package com.alrovik.data.model

/**
 * An allergen chip. icon is a drawable resource; -1 marks the "More"/"Less" toggle chips.
 */
data class AllergyItem(
    var title: String? = null,
    var icon: Int = 0
)
