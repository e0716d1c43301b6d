/*
 * Suspending CartRepo extension that forwards the prefilled, restaurant id and nopaginate strings
 * to apiHelper.callRestaurantMenuDetails.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.MenuItemNew
import retrofit2.Response

suspend fun CartRepo.restaurantMenuDetailsResponse(
    prefilled: String,
    restaurantId: String,
    nopaginate: String
): Response<ArrayList<MenuItemNew>> {
    // The arguments keep the parameter order; since all are Strings, a swap would still compile.
    return apiHelper.callRestaurantMenuDetails(prefilled, restaurantId, nopaginate)
}
