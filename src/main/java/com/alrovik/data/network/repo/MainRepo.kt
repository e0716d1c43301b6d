/*
 * Sends a user id and device id through ApiHelper and turns the reply into a stream of Resource
 * values: first a loading state, then success or error, chosen by the status that BaseRepo's
 * getResult reports.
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

class MainRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callUpdateFCMToken(id: String, device_id: String): LiveData<Resource<UserDetails>> {
        // The liveData builder runs this block on the IO dispatcher once the returned LiveData
        // gains an active observer.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                val dataState = getResult { apiHelper.callUpdateToken(id, device_id) }
                when (dataState.status) {
                    Status.LOADING -> emit(Resource.loading(data = null))
                    Status.SUCCESS -> emit(Resource.success(data = dataState.data))
                    Status.ERROR -> {
                        Log.e(
                            "callUpdateFCMToken",
                            "callUpdateFCMToken " + dataState.message.toNonNullString()
                        )
                        // The error value carries along any data and code the result held,
                        // together with its message.
                        emit(Resource.error(dataState.message.toNonNullString(), dataState.data, dataState.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
