/*
 * Suspending CartRepo extension that passes the restaurant id to apiHelper.callGetAllOffers and
 * returns its Retrofit Response as is.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.AllOffers
import retrofit2.Response

suspend fun CartRepo.allOffersResponse(
    restaurantId: String
): Response<AllOffers> {
    return apiHelper.callGetAllOffers(restaurantId)
}
