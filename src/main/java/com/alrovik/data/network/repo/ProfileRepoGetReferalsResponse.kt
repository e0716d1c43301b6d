/*
 * Fetches referrals through apiHelper, with no arguments, and returns the Response as is.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.Referral
import retrofit2.Response

internal suspend fun ProfileRepo.callGetReferalsResponse(): Response<Referral> {
    return apiHelper.callGetReferrals()
}
