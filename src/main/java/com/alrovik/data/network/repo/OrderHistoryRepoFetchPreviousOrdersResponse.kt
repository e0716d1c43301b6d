/*
 * Requests one page of previous orders, passing all five string arguments in order to apiHelper
 * and returning its Retrofit response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.OrderHistoryResponce
import retrofit2.Response

suspend fun OrderHistoryRepo.fetchPreviousOrdersResponse(
    customer_id: String,
    restaurant_id: String,
    previous_status: String,
    per_page: String,
    page: String
): Response<OrderHistoryResponce> {
    return apiHelper.callFetchPreviousOrders(customer_id, restaurant_id, previous_status, per_page, page)
}
