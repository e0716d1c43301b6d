package com.alrovik.data.network.repo

import okhttp3.MultipartBody

/**
 * Performs the update profile images request for the remote repository layer. A null part is
 * left out of the upload.
 */
suspend fun ProfileRepo.callUpdateProfileRequest(
    id: String?,
    imagePart: MultipartBody.Part?,
    coverImagePart: MultipartBody.Part?
) = apiHelper.callUpdateProfile(id, imagePart, coverImagePart)
