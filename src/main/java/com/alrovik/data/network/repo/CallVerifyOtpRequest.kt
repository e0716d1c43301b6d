package com.alrovik.data.network.repo

/**
 * Performs the verify otp request for the remote repository layer.
 */
suspend fun ProfileRepo.callVerifyOtpRequest(id: String, type: String, otp: String) = apiHelper.callVerifyOtp(id, type, otp)
