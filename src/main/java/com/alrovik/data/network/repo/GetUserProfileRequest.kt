package com.alrovik.data.network.repo

/**
 * Performs the get user profile request for the remote repository layer.
 */
suspend fun ProfileRepo.getUserProfileRequest() = apiHelper.callGetUserProfile()
