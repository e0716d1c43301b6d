/*
 * Fetches a business's table statuses by forwarding both arguments to apiHelper and returning its
 * Retrofit response as is.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.TablesStatuses
import retrofit2.Response

suspend fun OrderHistoryRepo.dineinTableStatusResponse(
    nopaginate: String,
    businessid: String
): Response<ArrayList<TablesStatuses>> {
    return apiHelper.callDineinTableStatusResponse(nopaginate, businessid)
}
