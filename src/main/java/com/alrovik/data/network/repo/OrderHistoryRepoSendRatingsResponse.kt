/*
 * Submits an order rating with its message and response text by forwarding all seven arguments in
 * order to apiHelper and returning the JSON response.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

suspend fun OrderHistoryRepo.sendRatingsResponse(
    order_id: String,
    restaurant_id: String,
    customer_id: String,
    order_type: String,
    rating: Int,
    message: String,
    responce: String
): Response<JSONObject> {
    return apiHelper.callSendRatingsResponse(order_id, restaurant_id, customer_id, order_type, rating, message, responce)
}
