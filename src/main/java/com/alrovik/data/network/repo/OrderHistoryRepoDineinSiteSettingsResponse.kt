/*
 * Fetches a business's dine-in site settings list by forwarding both arguments to apiHelper and
 * returning its Retrofit response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.DineinSiteSettings
import retrofit2.Response

suspend fun OrderHistoryRepo.dineinSiteSettingsResponse(
    nopaginate: String,
    businessid: String
): Response<ArrayList<DineinSiteSettings>> {
    return apiHelper.callDineinSiteSettingsResponse(nopaginate, businessid)
}
