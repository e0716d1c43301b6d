/*
 * Exposes two ApiHelper requests, one for a restaurant's reviews and one for its gallery video, as
 * LiveData streams of Resource values. Each stream first emits loading and then runs the request
 * through getResult from BaseRepo. It then maps the returned status to a loading, success or error
 * emission, logging errors.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Review
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class InfoRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {


     fun callGetReviews(
        restaurantId:String,
        nopaginate:String):LiveData<Resource<ArrayList<Review>>> {
        // The block runs on Dispatchers.IO once the LiveData is observed, keeping the request off
        // the main thread.
        return liveData(Dispatchers.IO) {
            try {
                // Loading goes out before the request so observers can show progress while it
                // runs.
                emit(Resource.loading(null))
                val response = getResult { apiHelper.callGetReviews(restaurantId, nopaginate) }

                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(response.data))
                    else -> {
                        Log.e("callGetReviews",
                            "callGetReviews ${response.message.toNonNullString()}")
                        // Any other status becomes an error carrying the message, any returned
                        // data and the response code.
                        emit(Resource.error(response.message.toNonNullString(),
                            response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is only printed, so observers keep the loading value emitted
                // earlier.
                e.printStackTrace()
            }
        }
    }

    fun callGetGalleryVideo(
        restaurantsId:String):LiveData<Resource<BusinessGallery>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callGetGalleryVideo(restaurantsId) }

            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callGetGalleryVideo",
                        "callGetGalleryVideo ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(),
                        response.data, response.code))
                }
            }
        }
    }
}
