/*
 * Holds one address as plain mutable fields, each with a default, so an instance can be built
 * empty and then filled field by field.
 */
package com.alrovik.data.model

data class Address(
    var id: Int = 0,
    var title: String? = null,
    var flat_no: String? = null,
    var address: String? = null,
    var zipcode: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var status: String? = null,
    var delivery_status: String? = null,
    var deliverable: Boolean = false,
    var deliveryCharge: Float = 0f,
    var customer_id: String? = null,
    var resid: String? = null,
    var page: String? = null,
    var addressAction: String? = null,
    var addressBookId: String? = null
)
