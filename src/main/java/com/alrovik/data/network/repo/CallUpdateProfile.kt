/*
 * Uploads optional profile and cover images, emitting a loading state and then one state mapped
 * from the response status. The files become multipart parts, which are passed to
 * repo.callUpdateProfileRequest through repo.getResult. Any other status is logged and emitted as
 * an error with its message, data and code. A thrown exception is only printed, so nothing more is
 * emitted after it.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveDataScope
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.utils.toNonNullString
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Calls the update profile API and emits its loading, success, and error states.
 */
suspend fun LiveDataScope<Resource<UserDetails>>.callUpdateProfile(
    repo: ProfileRepo,
    id: String?,
    image: File?,
    coverImage: File?,
) {
    try {
        // A null file yields a null part, so the request gets null for that field.
        val imagePart = image?.let {
            MultipartBody.Part.createFormData(
                "image",
                it.name,
                it.asRequestBody("image/*".toMediaType())
            )
        }
        val coverImagePart = coverImage?.let {
            MultipartBody.Part.createFormData(
                "cover_image",
                it.name,
                it.asRequestBody("image/*".toMediaType())
            )
        }
        // Loading is emitted only after both parts are built.
        emit(Resource.loading(null))
        val response = repo.getResult { repo.callUpdateProfileRequest(id, imagePart, coverImagePart) }
        when (response.status) {
            Status.SUCCESS -> emit(Resource.success(response.data))
            Status.LOADING -> emit(Resource.loading(null))
            else -> {
                Log.e("callUpdateProfile", "callUpdateProfile ${response.message.toNonNullString()}")
                emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
            }
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
