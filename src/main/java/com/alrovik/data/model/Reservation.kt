/*
 * Holds one table booking; every field is a nullable string except restaurant, the nested
 * BusinessRestaurant. callBookTable, callFetchReservation and callCancelReservation return it.
 */
package com.alrovik.data.model

data class Reservation(
    var id: String? = null,
    var booking_id: String? = null,
    var customer_id: String? = null,
    var restaurant_id: String? = null,
    var customer_name: String? = null,
    var booking_email: String? = null,
    var booking_phone: String? = null,
    var guest_count: String? = null,
    var booking_date: String? = null,
    var booking_time: String? = null,
    var booking_instruction: String? = null,
    var status: String? = null,
    var restaurant: BusinessRestaurant? = null
)
