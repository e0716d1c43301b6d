/*
 * Suspending CartRepo extension that fetches restaurant details by restaurant id and postcode
 * through apiHelper, returning the Retrofit Response directly.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.BusinessRestaurant
import retrofit2.Response

suspend fun CartRepo.restaurantDetailsResponse(restaurantId: String, postcode: String): Response<BusinessRestaurant> {
    return apiHelper.callRestaurantDetails(restaurantId, postcode)
}
