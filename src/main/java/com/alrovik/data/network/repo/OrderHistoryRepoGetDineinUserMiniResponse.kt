/*
 * Fetches the dine-in user list for a business by forwarding both arguments to apiHelper and
 * returning its Retrofit response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UsersList
import retrofit2.Response

suspend fun OrderHistoryRepo.getDineinUserMiniResponse(
    nopaginate: String,
    businessid: String
): Response<ArrayList<UsersList>> {
    return apiHelper.callGetDineinUserMiniResponse(nopaginate, businessid)
}
