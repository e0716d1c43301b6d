package com.alrovik.data.network.repo

/**
 * Performs the verify email otp request for the remote repository layer.
 */
suspend fun ProfileRepo.callVerifyEmailOtpRequest(id: String, verifyType: String, emailOtp: String) = apiHelper.callVerifyEmailOtp(id, verifyType, emailOtp)
