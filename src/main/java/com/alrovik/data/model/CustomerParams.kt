package com.alrovik.data.model

/**
 * The customer JSON sent with a dine-in order.
 */
data class CustomerParams(
    var id: String? = null,
    var name: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var street: String? = null,
    var postcode: String? = null,
    var house_no: String? = null,
    var city: String? = null,
    var distance: String? = null,
    var news_letter: String? = null
)
