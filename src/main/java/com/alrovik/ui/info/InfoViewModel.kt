/*
 * Exposes review and gallery results as LiveData driven by trigger flags. An execute call stores
 * its arguments in private LiveData and then sets a trigger, and switchMap swaps in a new
 * repository LiveData built from those stored arguments. Setting a trigger again, even to the same
 * true value, starts a fresh repository call. Results reach the UI only while lvGetReview or
 * lvGetGalleryVideo has an active observer.
 */
package com.alrovik.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Review
import com.alrovik.data.network.repo.InfoRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class InfoViewModel @Inject constructor(
    private val infoRepo: InfoRepo
) : BaseViewModel<InfoNavigator>() {
    private val _tagGetReviews = MutableLiveData<Boolean>()

    private val _restaurant = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    val lvGetReview: LiveData<Resource<ArrayList<Review>>> =
        this._tagGetReviews.switchMap {
            callGetReviews()
        }
    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()

    private val _restaurantsId = MutableLiveData<String>()

    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        this._tagGetGalleryVideo.switchMap {
            callGetGalleryVideo()
        }

    fun executeGetReview(restaurant: String, nopaginate: String) {
        this._restaurant.value = restaurant
        this._nopaginate.value = nopaginate
        // The arguments must be set before the trigger, because callGetReviews reads them with !!
        // and would throw on a null value. setValue requires the main thread.
        this._tagGetReviews.value = true
    }

    private fun callGetReviews(): LiveData<Resource<ArrayList<Review>>> =
        infoRepo.callGetReviews(_restaurant.value!!, _nopaginate.value!!)

    fun executeGetGalleryVideo(restaurantsId: String) {
        this._restaurantsId.value = restaurantsId
        // As with reviews, the id is stored first so that callGetGalleryVideo finds it non-null
        // when the trigger fires.
        this._tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> =
        infoRepo.callGetGalleryVideo(_restaurantsId.value!!)

}
