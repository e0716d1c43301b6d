package com.alrovik.data.model

/**
 * The allergen row at the top of a menu.
 */
data class Allergy(
    var allergies: ArrayList<AllergyItem> = ArrayList()
)
