package com.alrovik.data.network.repo

/**
 * Performs the verify phone request for the remote repository layer.
 */
suspend fun ProfileRepo.callVerifyPhoneRequest(id: String, phoneVerify: String) = apiHelper.callVerifyPhone(id, phoneVerify)
