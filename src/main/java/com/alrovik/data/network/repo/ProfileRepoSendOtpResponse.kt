/*
 * Triggers apiHelper's send-OTP call, with no arguments, and hands back its Response unchanged.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

internal suspend fun ProfileRepo.callSendOtpResponse(): Response<JSONObject> {
    return apiHelper.callSendOtp()
}
