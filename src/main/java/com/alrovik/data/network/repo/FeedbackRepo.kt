/*
 * Sends a customer's feedback subject and message and reports progress as LiveData on the IO
 * dispatcher. getResult from BaseRepo runs the call, and the status of its Resource is mapped into
 * loading, success or error values.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

class FeedbackRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

   fun callSendFeedback(customer_id: String, subject: String, message: String): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        try {
            // Loading is emitted before the network call so observers can show progress while it
            // runs.
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callsendFeedback(customer_id,subject,message)
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e(
                        "callSendFeedback",
                        "callSendFeedback " + toNonNullString(response.message)
                    )
                    emit(
                        Resource.error(
                            toNonNullString(response.message),
                            response.data, response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // A thrown exception only prints its stack trace; nothing further is emitted for it.
            e.printStackTrace()
        }
    }
}
