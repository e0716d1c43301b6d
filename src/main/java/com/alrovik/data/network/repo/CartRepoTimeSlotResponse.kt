/*
 * Suspending CartRepo extension that requests time slots for one restaurant on a given date string
 * through apiHelper.callGetTimeSlots.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.TimeSlotResponce
import retrofit2.Response

suspend fun CartRepo.timeSlotResponse(
    restaurantId: String,
    date: String
): Response<TimeSlotResponce> {
    return apiHelper.callGetTimeSlots(restaurantId, date)
}
