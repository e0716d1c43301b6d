/*
 * Forwards the user, customer and business ids, in that order, to apiHelper and returns its
 * dine-in history response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DineInHistoryResponce
import retrofit2.Response

suspend fun OrderHistoryRepo.fetchDineInHistoryResponse(
    user_id: String,
    customer_id: String,
    business_id: String
): Response<DineInHistoryResponce> {
    return apiHelper.callFetchDineInHistory(user_id, customer_id, business_id)
}
