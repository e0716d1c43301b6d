/*
 * Sends a profile image part and a cover image part for one id through the multipart form of
 * callUpdateProfile, and returns its Response.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.UserDetails
import okhttp3.MultipartBody
import retrofit2.Response

internal suspend fun ProfileRepo.updateProfileImageResponse(
    id: String,
    imagePart: MultipartBody.Part,
    coverImagePart: MultipartBody.Part
): Response<UserDetails> {
    return apiHelper.callUpdateProfile(id, imagePart, coverImagePart)
}
