package com.alrovik.data.model

/**
 * The logged-in customer. username is the email address. The notification switches
 * (order_place ... important_update) are "1" for on and "0" for off.
 */
data class UserDetails(
    var id: Int = 0,
    var first_name: String? = null,
    var last_name: String? = null,
    var username: String? = null,
    var phone_number: String? = null,
    var phone_verify: String? = null,
    var image_url: String? = null,
    var first_user: String? = null,
    var referral_code: String? = null,
    var deleted_status: String? = null,
    var wallet_amount: Float = 0f,
    var total_earn_point: Int = 0,
    var order_place: String? = null,
    var order_accept: String? = null,
    var order_reject: String? = null,
    var order_delivered: String? = null,
    var book_table: String? = null,
    var book_status: String? = null,
    var important_update: String? = null
)
