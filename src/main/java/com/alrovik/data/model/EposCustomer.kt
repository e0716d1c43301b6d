package com.alrovik.data.model

/**
 * The EPOS customer record attached to a restaurant (epos_customer) or a dine-in order
 * (customer).
 */
data class EposCustomer(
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
