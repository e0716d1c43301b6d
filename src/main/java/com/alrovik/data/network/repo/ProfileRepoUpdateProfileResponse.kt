/*
 * Forwards the id and five profile string fields to callUpdateProfile in the declared order. All
 * parameters are strings, so a swapped argument would still compile.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UserDetails
import retrofit2.Response

internal suspend fun ProfileRepo.updateProfileResponse(
    id: String,
    firstName: String,
    lastName: String,
    username: String,
    phoneNumber: String,
    phoneVerify: String
): Response<UserDetails> {
    return apiHelper.callUpdateProfile(id, firstName, lastName, username, phoneNumber, phoneVerify)
}
