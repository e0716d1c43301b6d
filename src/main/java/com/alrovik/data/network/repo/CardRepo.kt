/*
 * Wraps two card-related API calls, saving cards and creating a payment intent, as LiveData
 * streams whose work runs on the IO dispatcher. Each stream first emits loading, then runs the
 * call through getResult and branches on the returned status. Success passes the data through,
 * loading re-emits loading, and any other status is logged and emitted as an error that keeps the
 * message, data and code.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * apiHelper is handed to BaseRepo as well as kept here; the inherited getResult turns each
 * apiHelper call into a status-bearing response.
 */
class CardRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callSaveCards(param: HashMap<String, String>): LiveData<Resource<SavedCard>> =
        liveData(Dispatchers.IO) {
            try {
                // Loading goes out before the request, so observers see progress while the IO call
                // is pending.
                emit(Resource.loading(data = null))
                val response = getResult { apiHelper.callSaveCards(param) }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }

                    Status.LOADING -> {
                        emit(Resource.loading(data = null))
                    }

                    else -> {
                        // Any status other than SUCCESS or LOADING ends here; the message is
                        // passed through toNonNullString for both the log and the error.
                        Log.e("callSaveCards", "callSaveCards ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // A caught exception emits nothing more, so the stream stays at its last value,
                // usually loading.
                ex.printStackTrace()
            }
        }

    /**
     * Follows the same flow as callSaveCards, but the success payload is a JSONObject.
     */
    fun callCreatePaymentIntent(param: HashMap<String, String>): LiveData<Resource<JSONObject>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                val response = getResult { apiHelper.callCreatePaymentIntent(param) }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }

                    Status.LOADING -> {
                        emit(Resource.loading(data = null))
                    }

                    else -> {
                        Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
}
