package com.alrovik.data.model

/**
 * The cart card on the home screen: item count and total.
 */
data class RestaurantMiniSnippet(
    var items: String? = null,
    var total: Float = 0f
)
