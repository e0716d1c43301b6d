/*
 * Passes a username to apiHelper's forgot-password call and returns its Response without checking
 * the status.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UserDetails
import retrofit2.Response

internal suspend fun ProfileRepo.callForgetPasswordResponse(username: String): Response<UserDetails> {
    return apiHelper.callForgotPassword(username)
}
