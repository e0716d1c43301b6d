/*
 * Wraps account and cart requests from ApiHelper in LiveData streams of Resource values for
 * observers to watch. Every public method builds its stream with the liveData builder on
 * Dispatchers.IO. It emits a loading Resource, runs the call through getResult inherited from
 * BaseRepo, and maps the returned status to a loading, success or error Resource. All five methods
 * follow this same sequence and differ only in the ApiHelper call, the log tag and the payload
 * type. The only state is the injected ApiHelper, which is also passed to BaseRepo.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The same ApiHelper instance is kept here for the calls and handed to BaseRepo, so getResult and
 * these methods share one client.
 */
class LoginRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each call returns a new LiveData whose block runs once it gains an active observer, so the
     * request is sent on observation rather than when this method is called.
     */
    fun performUserLogin(email: String, password: String): LiveData<Resource<UserDetails>> {
        // Dispatchers.IO keeps the network work off the main thread, while emit still delivers
        // each value to observers on the main thread.
        return liveData(Dispatchers.IO) {
            try {
                // Emitted first so an observer can show progress before getResult returns.
                emit(Resource.loading(null))
                // getResult receives the ApiHelper call as a lambda and returns an object carrying
                // status, data, message and code, which the when below reads.
                val responseStatus = getResult { apiHelper.performUserLogin(email, password) }

                when (responseStatus.status) {

                    // A LOADING result is forwarded as another loading value, so the stream can
                    // end in a loading state with no success or error after it.
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseStatus.data))
                    }
                    else -> {
                        // The log tag is the method name, and the same message text is passed on
                        // in the error Resource.
                        Log.e("performUserLogin", "performUserLogin ${responseStatus.message.toNonNullString()}")
                        // Any status other than LOADING or SUCCESS lands here. The data and code
                        // from the result are passed along with the message, so observers can
                        // still read a code when the request fails.
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data, responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // After a thrown exception nothing further is emitted, so observers keep the
                // loading value sent first.
                e.printStackTrace()

            }
        }
    }

    /**
     * Same flow as performUserLogin. last_name may be null and is passed to ApiHelper unchanged.
     */
    fun performSocialLogin(first_name: String, last_name: String?,
                           username: String, device_id: String,social_id: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus = getResult {
                    apiHelper.performSocialLogin(first_name, last_name, username, device_id,social_id)
                }

                when (responseStatus.status) {

                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseStatus.data))
                    }
                    else -> {
                        Log.e("performSocialLogin", "performSocialLogin ${responseStatus.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data, responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Typed as UserDetails like the login calls, and the result of callForgotPassword is emitted
     * as it is.
     */
    fun callForgetPassword(username: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus = getResult { apiHelper.callForgotPassword(username) }

                when (responseStatus.status) {

                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseStatus.data))
                    }
                    else -> {
                        Log.e("callForgetPassword", "callForgetPassword ${responseStatus.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data, responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    /**
     * Takes no arguments, so the request depends only on what ApiHelper itself sends.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus = getResult { apiHelper.callGetUserProfile() }

                when (responseStatus.status) {

                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseStatus.data))
                    }
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${responseStatus.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data, responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }


    /**
     * nopaginate is forwarded as a string to callGetCartItems. On success the emitted data is an
     * ArrayList of FetchCartItems.
     */
    fun getCartItems(nopaginate: String): LiveData<Resource<java.util.ArrayList<FetchCartItems>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus = getResult { apiHelper.callGetCartItems(nopaginate) }

                when (responseStatus.status) {

                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseStatus.data))
                    }
                    else -> {
                        Log.e("getCartItems", "getCartItems ${responseStatus.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data, responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // As in the other methods, the exception is only printed and the LiveData stays on
                // its last emitted value.
                e.printStackTrace()

            }
        }
    }

}
