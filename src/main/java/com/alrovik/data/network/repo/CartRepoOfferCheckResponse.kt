/*
 * Forwards a map of string request values to apiHelper.callOfferCheck and returns its Retrofit
 * Response untouched.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.OfferCheckOrder
import retrofit2.Response

suspend fun CartRepo.offerCheckResponse(value: HashMap<String, String>): Response<OfferCheckOrder> {
    return apiHelper.callOfferCheck(value)
}
