package com.alrovik.data.model

/**
 * A row of the profile menu. icon is a drawable resource.
 */
data class ProfileMenu(
    var title: String? = null,
    var icon: Int = 0
)
