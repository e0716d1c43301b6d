package com.alrovik.data.model

/**
 * A sub-category chip on the dine-in menu.
 */
data class Children(
    var id: Int = 0,
    var name: String? = null
)
