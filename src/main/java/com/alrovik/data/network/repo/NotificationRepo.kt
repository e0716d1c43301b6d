/*
 * Sends a user's notification preference flags to the API and exposes the outcome as LiveData. The
 * liveData builder runs on the IO dispatcher: it emits a loading state, wraps the ApiHelper call
 * in BaseRepo's getResult, then maps the result status to a success, loading or error Resource.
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

class NotificationRepo  @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    fun callUpdateSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        importantUpdate: String

    ): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {

        try {
            // The liveData block starts only once the LiveData has an active observer, so that
            // observer sees loading before the request is made.
            emit(Resource.loading(data = null))
            val resultResponse = getResult {
                apiHelper.callUpdateNotificationSetting(
                    id,
                    orderPlace,
                    orderAccept,
                    orderReject,
                    orderDelivered,
                    bookTable,
                    bookStatus,
                    importantUpdate
                )
            }
            // Any status other than SUCCESS or LOADING falls to the error branch, which passes on
            // the response data and code.
            when (resultResponse.status) {
                Status.SUCCESS -> emit(Resource.success(data = resultResponse.data))
                Status.LOADING -> emit(Resource.loading(null))
                else -> {
                    Log.e("callUpdateSetting", "callUpdateSetting " + resultResponse.message.toNonNullString())
                    emit(
                        Resource.error(
                            data = resultResponse.data,
                            message = resultResponse.message.toNonNullString(),
                            code = resultResponse.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // No Resource is emitted here, so observers are left on the last emitted state, which
            // is loading if getResult threw.
            e.printStackTrace()
        }
    }
}
