/*
 * Wraps two ApiHelper calls, user signup and profile fetch, as LiveData streams of
 * Resource<UserDetails>. Each method starts a liveData block on Dispatchers.IO, emits a loading
 * value, runs the call through getResult, then maps the returned status to a loading, success or
 * error emission. Error emissions carry the message made non-null, plus the response data and
 * code.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SignupRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {
    /**
     * Passes all seven arguments straight to ApiHelper.performUserSignup in the same order, with
     * no checks on them.
     */
    fun performUserSignup(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String
    ): LiveData<Resource<UserDetails>> {
        // The block starts once the returned LiveData has an active observer, and each call to
        // this method builds a new LiveData, so each call makes its own request.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.performUserSignup(
                        email,
                        password,
                        firstname,
                        lastname,
                        phonenumber,
                        refferedby,
                        deviceid
                    )

                }
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callUpdateProfile", "callUpdateProfile ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                // If an exception is thrown, only the first loading value has been emitted, so
                // observers get no success or error value.
                exception.printStackTrace()
            }
        }
    }

    /**
     * Follows the same emit sequence as performUserSignup, but calls callGetUserProfile, which
     * takes no arguments.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.callGetUserProfile()
                }
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }
}
