package com.ubsidi_partner.data.local.data_source

import com.alrovik.data.local.data_source.Resource
import org.json.JSONObject
import retrofit2.Response

abstract class BaseDataSource {

    /**
     * Runs the call and turns its reply into a success or error [Resource]. An error takes the
     * "message" field of a JSON error body (else the HTTP reason) and the HTTP code; a thrown
     * exception becomes an error with the exception's message and no code. Public because
     * extension functions on repos call it too.
     */
    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                Resource.error(errorMessage(response), null, response.code())
            }
        } catch (e: Exception) {
            Resource.error(e.message ?: e.toString(), null)
        }
    }

    private fun errorMessage(response: Response<*>): String {
        val body = response.errorBody()?.string()
        return try {
            JSONObject(body.orEmpty()).getString("message")
        } catch (e: Exception) {
            response.message()
        }
    }
}
