/*
 * Suspending CartRepo extension that passes restaurant id, order type and status straight to
 * apiHelper.callGetCheckoutList and returns its Response directly.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DefaultInstructions
import retrofit2.Response

suspend fun CartRepo.checkoutListResponse(
    restaurantId: String,
    orderType: String,
    status: String
): Response<ArrayList<DefaultInstructions>> {
    return apiHelper.callGetCheckoutList(restaurantId, orderType, status)
}
