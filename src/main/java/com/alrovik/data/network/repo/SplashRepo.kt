/*
 * Exposes five server fetches as LiveData, each built with the liveData coroutine builder on
 * Dispatchers.IO. Each wraps one ApiHelper call in BaseRepo's getResult and emits a loading
 * Resource first. It then maps the result's status to a success, loading or error Resource for the
 * observer. Each call returns a new LiveData, and its block runs once that LiveData gets an active
 * observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The injected ApiHelper goes to BaseRepo and is also kept here, because each lambda passed to
 * getResult calls it directly.
 */
class SplashRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * An observer first sees loading(null), then one more Resource. For example, a SUCCESS result
     * yields success(data), while any status other than SUCCESS or LOADING yields error.
     */
    fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val result =
                getResult { apiHelper.callGetSiteSettings() }
            when (result.status) {
                Status.SUCCESS -> emit(Resource.success(result.data))
                Status.LOADING -> emit(Resource.loading(null))
                else -> {
                    // The log tag is the method name, and the same message is sent to the
                    // observer.
                    Log.e("callGetSiteSettings", "callGetSiteSettings " + result.message.toNonNullString())
                    // The error keeps result.data and result.code, so the observer can branch on
                    // the code or still show any data returned.
                    emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                }
            }
        } catch (e: Exception) {
            // Any exception thrown inside the try only prints its stack trace, and the block then
            // ends. The observer keeps the last emitted value, such as loading(null).
            e.printStackTrace()
        }
    }

    /**
     * There is no try/catch here, so an exception from getResult or emit leaves this liveData
     * block uncaught.
     */
    fun callGetUserProfile(): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val result =
            getResult { apiHelper.callGetUserProfile() }
        when (result.status) {
            Status.SUCCESS -> emit(Resource.success(result.data))
            Status.LOADING -> emit(Resource.loading(null))
            else -> {
                Log.e("callGetUserProfile", "callGetUserProfile " + result.message.toNonNullString())
                emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
            }
        }
    }

    /**
     * Follows the same loading-then-status pattern, delegating to apiHelper.callGetReferrals.
     */
    fun callGetReferals(): LiveData<Resource<Referral>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val result =
            getResult { apiHelper.callGetReferrals() }
        when (result.status) {
            Status.SUCCESS -> emit(Resource.success(result.data))
            Status.LOADING -> emit(Resource.loading(null))
            else -> {
                Log.e("callGetReferals", "callGetReferals " + result.message.toNonNullString())
                emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
            }
        }
    }

    fun callGetRewards(): LiveData<Resource<Rewards>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val result =
            getResult { apiHelper.callGetRewards() }
        when (result.status) {
            Status.SUCCESS -> emit(Resource.success(result.data))
            Status.LOADING -> emit(Resource.loading(null))
            else -> {
                Log.e("callGetRewards", "callGetRewards " + result.message.toNonNullString())
                emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
            }
        }
    }

    /**
     * The restaurantsId is passed unchanged to the API, and any exception is caught the same way
     * as in callGetSiteSettings.
     */
    fun callGetGalleryVideo(restaurantsId: String): LiveData<Resource<BusinessGallery>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val result =
                getResult { apiHelper.callGetGalleryVideo(restaurantsId) }
            when (result.status) {
                Status.SUCCESS -> emit(Resource.success(result.data))
                Status.LOADING -> emit(Resource.loading(null))
                else -> {
                    Log.e("callGetGalleryVideo", "callGetGalleryVideo " + result.message.toNonNullString())
                    emit(Resource.error(result.message.toNonNullString(), result.data, result.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
