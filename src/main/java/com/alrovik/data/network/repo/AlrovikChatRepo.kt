/*
 * Wraps chat and order requests from ApiHelper as LiveData streams of Resource values, each
 * produced by a coroutine on the IO dispatcher. Each method emits a loading state, runs its
 * request through getResult from BaseRepo, then maps the result's status: success forwards the
 * data, and any other status except loading logs the message and emits an error carrying the
 * message, any data and the code. Exceptions thrown inside a block are printed and swallowed, so
 * that stream emits nothing more. The methods share no state, and each LiveData starts its request
 * when it first gets an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The same ApiHelper goes to BaseRepo and is also kept as a property that the request lambdas
 * below call.
 */
class AlrovikChatRepo @Inject constructor(
    val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {


    /**
     * Forwards params unchanged as the request's key-value map and emits the returned list of
     * Message on success.
     */
    fun callGetAllChat(
        params: HashMap<String, String>
    ): LiveData<Resource<ArrayList<Message>>> {
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before getResult suspends, so observers can show progress
                // while the request runs.
                emit(Resource.loading(null))
                val respondData = getResult { apiHelper.callGetAllChat(params) }
                when (respondData.status) {
                    // If getResult reports LOADING, loading is emitted again and no final success
                    // or error follows for this stream.
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(respondData.data))
                    }
                    else -> {
                        Log.e(
                            "callGetAllChat",
                            "callGetAllChat ${respondData.message.toNonNullString()}")
                        // The message goes through toNonNullString so the error always has text,
                        // and respondData.data is passed along so an error can still carry
                        // whatever body was parsed.
                        emit(Resource.error(respondData.message.toNonNullString(), respondData.data, code = respondData.code))
                    }
                }
            } catch (e: java.lang.Exception) {
                // The exception is only printed and no error is emitted, so observers stay on the
                // last loading value.
                e.printStackTrace()
            }
        }
    }





    /**
     * Passes page and id as strings to the paged question request and emits the list of
     * ChatMainQuestion on success.
     */
    fun callGetGenralQuestion(
        page: String,
        id: String
    ): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val respondData = getResult {
                    apiHelper.callGetGenralQuestion(
                        page, id
                    )
                }
                when (respondData.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(respondData.data))
                    }
                    else -> {
                        Log.e(
                            "callGetGenralQuestion",
                            "callGetGenralQuestion ${respondData.message.toNonNullString()}")
                        emit(Resource.error(respondData.message.toNonNullString(),
                            respondData.data,code = respondData.code))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Sends one chat message as a multipart request, where message and attach may be null.
     */
    fun callSendMessagesToAlrovik(
        user_id: String,
        admin: String,
        message: String?,
        is_attach: String,
        status: String,
        attach: File?
    ): LiveData<Resource<Message>> {
        return liveData(Dispatchers.IO) {
            try {
                val myFile = attach?.let {
                    MultipartBody.Part.createFormData(
                        "attach", it.name, it.asRequestBody("image/*".toMediaType())
                    )
                }
                emit(Resource.loading(null))
                val respondData = getResult {
                    // Each text field becomes a request body with no media type, and a null
                    // message is passed through as a null part.
                    apiHelper.callSendMessageToAlrovik(
                        user_id.toRequestBody(),
                        admin.toRequestBody(),
                        message?.toRequestBody(),
                        is_attach.toRequestBody(),
                        status.toRequestBody(),
                        myFile
                    )
                }
                when (respondData.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(respondData.data))
                    }
                    else -> {
                        Log.e(
                            "callMessagesToAlrovik",
                            "callMessagesToAlrovik ${respondData.message.toNonNullString()}")
                        // On failure the emitted error keeps the server code so callers can tell
                        // failure kinds apart.
                        emit(Resource.error(respondData.message.toNonNullString(), respondData.data,code = respondData.code))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Forwards customer_Id, per_page and page unchanged and emits a single MiniOrderResponce
     * rather than a list.
     */
    fun callGetMiniOrders(customer_Id: String, per_page: String, page: String): LiveData<Resource<MiniOrderResponce>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val respondData = getResult {
                    apiHelper.callGetMiniOrders(customer_Id, per_page, page)
                }
                when (respondData.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(respondData.data))
                    }
                    else -> {
                        Log.e(
                            "callGetMiniOrders",
                            "callGetMiniOrders ${respondData.message.toNonNullString()}")
                        emit(
                            Resource.error(
                            respondData.message.toNonNullString(),
                            respondData.data,code = respondData.code))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Forwards id and nopaginate as given and emits the order's question messages as
     * ChatMainQuestion items.
     */
    fun callGetOrderQuestionMessages(
        id: String,
        nopaginate: String
    ): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val respondData = getResult {
                    apiHelper.callGetOrderQuestionMessages(id, nopaginate)
                }
                when (respondData.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(respondData.data))
                    }
                    else -> {
                        // This log tag differs from the method name, so logs for this call appear
                        // under callGetQuestionMessages.
                        Log.e(
                            "callGetQuestionMessages",
                            "callGetOrderQuestionMessages ${respondData.message.toNonNullString()}")
                        emit(Resource.error(respondData.message.toNonNullString(),
                            respondData.data,code = respondData.code))
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

}
