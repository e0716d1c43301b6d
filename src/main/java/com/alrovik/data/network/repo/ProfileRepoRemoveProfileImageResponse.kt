/*
 * Asks apiHelper to remove the profile image for the given id and returns its Response.
 */
package com.alrovik.data.network.repo

import org.json.JSONObject
import retrofit2.Response

internal suspend fun ProfileRepo.callRemoveProfileImageResponse(id: String): Response<JSONObject> {
    return apiHelper.callRemoveProfileImage(id)
}
