/*
 * Turns three network calls (postcode search, a business's gallery, site settings) into LiveData
 * streams that run on the IO dispatcher. Each builder first emits a loading Resource, then runs
 * its ApiHelper call through getResult from BaseRepo, and maps the result's status to a success,
 * loading or error Resource. The methods share only the injected apiHelper, so they can be called
 * in any order, and each returned LiveData starts its own request when observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class PostcodeRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callSearchPostcode(
        postcode: String
    ): LiveData<Resource<Postcode>> = liveData(Dispatchers.IO)
    {
        // Any exception thrown in this block is caught and printed, and nothing more is emitted,
        // so observers are left with the loading value already sent.
        try {
            // Loading goes out before the suspend call so observers can show progress while the
            // request runs.
            emit(Resource.loading(null))
            val searchPostcode = getResult { apiHelper.callSearchPostcode(postcode) }
            when (searchPostcode.status) {
                Status.SUCCESS -> {
                    // The data is passed through as is, so a successful result with null data
                    // still emits success.
                    emit(Resource.success(searchPostcode.data))
                }
                // A LOADING status from getResult emits a second loading value with no data.
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                else -> {
                    // Statuses other than SUCCESS or LOADING come here, and toNonNullString makes
                    // the message non-null before it is logged and wrapped.
                    Log.e("callSearchPostcode", "callSearchPostcode ${searchPostcode.message.toNonNullString()}")
                    emit(
                        Resource.error(searchPostcode.message.toNonNullString(),
                            searchPostcode.data,
                            searchPostcode.code)
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun callGetGalleryVideo(
        restaurantsId: String
    ): LiveData<Resource<BusinessGallery>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val getGalleryVideo = getResult { apiHelper.callGetGalleryVideo(restaurantsId) }
            when (getGalleryVideo.status) {
                Status.SUCCESS -> {
                    emit(Resource.success(getGalleryVideo.data))
                }
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                else -> {
                    Log.e("callGetGalleryVideo", "callGetGalleryVideo ${getGalleryVideo.message.toNonNullString()}")
                    // Same error mapping as the postcode search: the failed result's data and code
                    // pass through unchanged.
                    emit(Resource.error(getGalleryVideo.message.toNonNullString(), getGalleryVideo.data, getGalleryVideo.code))
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> = liveData(Dispatchers.IO)
    {
        try {
            emit(Resource.loading(null))
            val getSiteSettings = getResult { apiHelper.callGetSiteSettings() }
            when (getSiteSettings.status) {
                Status.SUCCESS -> {
                    emit(Resource.success(getSiteSettings.data))
                }
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                else -> {
                    Log.e("callGetSiteSettings", "callGetSiteSettings ${getSiteSettings.message.toNonNullString()}")
                    emit(
                        Resource.error(getSiteSettings.message.toNonNullString(),
                            getSiteSettings.data,
                            getSiteSettings.code)
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

}
