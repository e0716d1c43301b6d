/*
 * Turns each profile-related ApiHelper call into a LiveData of Resource that the UI can observe.
 * Every method uses the same pattern: it starts a liveData builder on the IO dispatcher, emits a
 * loading value, runs the call through getResult from BaseRepo, and then maps the status of the
 * result to a loading, success or error emission. The methods share no mutable state beyond the
 * injected apiHelper, and callers need no particular call order. Each call builds a fresh
 * LiveData, so the request only starts once that LiveData gets an active observer. An exception is
 * printed and swallowed in every method except callGetReferals, where it leaves the builder block
 * uncaught.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * The same apiHelper is handed to BaseRepo and also kept as a public property, so the lambdas
 * passed to getResult can reach it directly.
 */
class ProfileRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Returns the signed-in user's details, fetched with no arguments; a success carries a
     * UserDetails, and an error keeps whatever data, message and code getResult returned.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> {
        // The builder block does not start until the LiveData has an active observer, and it runs
        // on Dispatchers.IO so the network call stays off the main thread; emit sets each value on
        // the main thread.
        return liveData(Dispatchers.IO) {
            try {
                // This emission comes before the request, so an observer can show progress at
                // once; the call's outcome replaces it.
                emit(Resource.loading(data = null))
                // getResult, inherited from BaseRepo, wraps the raw ApiHelper call and hands back
                // a Resource-like result whose status, data, message and code drive the when
                // below.
                getResult { apiHelper.getUserProfile() }.let {
                    when (it.status) {
                        // If getResult itself reports LOADING, observers receive a second loading
                        // value and no final success or error from this block.
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        // Only the data is forwarded here; the message and code of a successful
                        // result are dropped.
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            // Any status other than LOADING or SUCCESS lands here; toNonNullString
                            // keeps the log line and the error message usable when the message is
                            // null.
                            Log.e("getUserProfile", "getUserProfile ${it.message.toNonNullString()}")
                            // The error keeps the result's data and code, so an observer can
                            // branch on the status code rather than on the message text alone.
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // After a caught exception nothing more is emitted, so observers are left holding
                // the loading value from before the call.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends the editable text fields of the profile; phone_verify may be null and is passed to
     * ApiHelper as is. This overload is chosen over the File one purely by argument types.
     */
    fun callUpdateProfile(id: String, first_name: String, last_name: String, username: String, phone_number: String, phone_verify: String?): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // The six values go to ApiHelper in the same order as the parameters, so adding or
                // reordering a field means changing both signatures.
                getResult { apiHelper.callUpdateProfile(id, first_name, last_name, username, phone_number, phone_verify) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callUpdateProfile", "callUpdateProfile ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // As in the other methods, an exception ends the stream after the initial loading
                // value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a phone verification value for the given id and expects the updated UserDetails back
     * on success.
     */
    fun callVerifyPhone(id: String, phone_verify: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // Both arguments are non-null here, unlike phone_verify in the text-field update
                // above.
                getResult { apiHelper.callVerifyPhone(id, phone_verify) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callVerifyPhone", "callVerifyPhone ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This overload uploads both a profile image and a cover image in one request; both File
     * values are required, so one image cannot be sent on its own through this method.
     */
    fun callUpdateProfile(id: String, image: File, cover_image: File): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // The files are passed straight to ApiHelper without any check that they exist, so
                // any such check must happen before this call.
                getResult { apiHelper.callUpdateProfile(id, image, cover_image) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callUpdateProfile", "callUpdateProfile ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes the profile image for id; the result is a raw JSONObject rather than a UserDetails,
     * so observers must read the response fields themselves.
     */
    fun callRemoveProfileImage(id: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // The Resource type parameter follows what ApiHelper returns for this call, which
                // is why this LiveData is typed to JSONObject.
                getResult { apiHelper.callRemoveProfileImage(id) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callRemoveProfileImage", "callRemoveProfileImage ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks the server to send an OTP; no id or target is passed, so the recipient is whatever
     * ApiHelper or the server selects.
     */
    fun callSendOtp(): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // A success carries only the JSONObject response, with no typed model.
                getResult { apiHelper.callSendOtp() }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callSendOtp", "callSendOtp ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Checks an OTP for id, with type passed through to ApiHelper to say which verification this
     * is.
     */
    fun callVerifyOtp(id: String, type: String, otp: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // The argument order id, type, otp must match ApiHelper's signature, since all
                // three are Strings and a swap would still compile.
                getResult { apiHelper.callVerifyOtp(id, type, otp) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callVerifyOtp", "callVerifyOtp ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Changes the password for userId; the password string is passed through without any local
     * checks.
     */
    fun callChangePassword(userId: String, password: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // A success here gives only the JSONObject response; nothing in this method
                // updates any stored user state.
                getResult { apiHelper.callChangePassword(userId, password) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callChangePassword", "callChangePassword ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads referral data into a Referral model; this method has no try block around its body.
     */
    fun callGetReferals(): LiveData<Resource<Referral>> {
        return liveData(Dispatchers.IO) {
            // Because nothing is caught here, an exception thrown by getResult or emit leaves the
            // liveData block instead of being printed and swallowed.
            emit(Resource.loading(data = null))
            getResult { apiHelper.callGetReferals() }.let {
                when (it.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(data = null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(data = it.data))
                    }
                    else -> {
                        // Failure handling matches the other methods: the message is logged and
                        // then emitted along with the result's data and code.
                        Log.e("callGetReferals", "callGetReferals ${it.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                data = it.data,
                                message = it.message.toNonNullString(),
                                code = it.code
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Starts password recovery from a username alone and expects a UserDetails on success.
     */
    fun callForgetPassword(username: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // username is the only identifier sent; no id is needed because the user is not
                // signed in at this point.
                getResult { apiHelper.callForgetPassword(username) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callForgetPassword", "callForgetPassword ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Verifies an emailed OTP for id, with verify_type forwarded so ApiHelper can tell which check
     * is meant.
     */
    fun callVerifyEmailOtp(id: String, verify_type: String, email_otp: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                // The three String arguments go to ApiHelper in this order, and a mismatch would
                // not be caught at compile time.
                getResult { apiHelper.callVerifyEmailOtp(id, verify_type, email_otp) }.let {
                    when (it.status) {
                        Status.LOADING -> {
                            emit(Resource.loading(data = null))
                        }
                        Status.SUCCESS -> {
                            emit(Resource.success(data = it.data))
                        }
                        else -> {
                            Log.e("callVerifyEmailOtp", "callVerifyEmailOtp ${it.message.toNonNullString()}")
                            emit(
                                Resource.error(
                                    data = it.data,
                                    message = it.message.toNonNullString(),
                                    code = it.code
                                )
                            )
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception here also leaves observers with only the first loading value.
                e.printStackTrace()
            }
        }
    }

}
