/*
 * Forwards a password change for one user ID to apiHelper and returns the raw Response unchanged.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

internal suspend fun ProfileRepo.callChangePasswordResponse(
    userId: String,
    password: String
): Response<JSONObject> {
    return apiHelper.callChangePassword(userId, password)
}
