package com.alrovik.data.model

/**
 * One key/value dine-in setting of a business.
 */
data class DineinSiteSettings(
    var key: String? = null,
    var value: String? = null
)
