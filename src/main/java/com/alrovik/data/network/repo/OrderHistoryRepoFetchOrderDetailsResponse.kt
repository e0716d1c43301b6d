/*
 * Passes the order id to apiHelper and returns its order detail response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.OrderDetail
import retrofit2.Response

suspend fun OrderHistoryRepo.fetchOrderDetailsResponse(
    orderId: String
): Response<OrderDetail> {
    return apiHelper.callFetchOrderDetails(orderId)
}
