/*
 * Suspending CartRepo extension that sends a customer id and the carts string to
 * apiHelper.callUpdateCartOnline, returning its Response unchanged.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UploadCartItems
import retrofit2.Response

suspend fun CartRepo.updateCartOnlineResponse(
    customerId: String,
    carts: String
): Response<ArrayList<UploadCartItems>> {
    return apiHelper.callUpdateCartOnline(customerId, carts)
}
