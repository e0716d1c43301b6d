/*
 * Fetches a business's dine-in payment methods by passing both arguments straight to apiHelper and
 * returning its Retrofit response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DineinPaymentMethods
import retrofit2.Response

suspend fun OrderHistoryRepo.dineinPaymentMethodsResponse(
    nopaginate: String,
    businessid: String
): Response<ArrayList<DineinPaymentMethods>> {
    return apiHelper.callDineinPaymentMethodsResponse(nopaginate, businessid)
}
