package com.alrovik.data.model

/**
 * booking is a comma-separated list of reservation times.
 */
data class TimeSlotResponce(
    var delivery: TimeSlots? = null,
    var pickup: TimeSlots? = null,
    var booking: String? = null
) {
    /** Call form of [delivery], for callers written against a getter. */
    @JvmName("getDeliveryCall")
    fun getDelivery(): TimeSlots? = delivery

    /** Call form of [pickup], for callers written against a getter. */
    @JvmName("getPickupCall")
    fun getPickup(): TimeSlots? = pickup
}
