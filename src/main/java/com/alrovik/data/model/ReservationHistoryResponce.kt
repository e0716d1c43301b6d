/*
 * Wraps the reservation list, which starts empty rather than null.
 */
package com.alrovik.data.model

data class ReservationHistoryResponce(
    var main_reservations: ArrayList<Reservation> = ArrayList()
)
