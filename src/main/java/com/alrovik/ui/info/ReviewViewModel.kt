/*
 * Runs two independent requests, for reviews and for gallery videos, through the same trigger
 * pattern. An execute method stores its parameters in LiveData fields, then sets a Boolean trigger
 * to true. switchMap on that trigger calls InfoRepo with the stored values and exposes the
 * LiveData the repo returns. Parameters must be stored before the trigger fires, because the repo
 * calls read them with non-null assertions.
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
import javax.inject.Inject

@HiltViewModel
class ReviewViewModel @Inject constructor(
        private val infoRepo: InfoRepo
) : BaseViewModel<InfoNavigator>() {


    private val _tagGetReviews = MutableLiveData<Boolean>()
    private val _restaurant = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    /**
     * Each trigger set swaps in a new repo LiveData. Nothing is emitted before the first
     * executeGetReview.
     */
    val lvGetReview: LiveData<Resource<ArrayList<Review>>> =
            _tagGetReviews.switchMap { callGetReviews() }


    /**
     * The order matters: setting the trigger last means callGetReviews sees both new values.
     */
    fun executeGetReview(restaurant: String, nopaginate: String) {
        _restaurant.value = restaurant
        _nopaginate.value = nopaginate
        _tagGetReviews.value = true
    }

    private fun callGetReviews(): LiveData<Resource<ArrayList<Review>>> {

        return infoRepo.callGetReviews(_restaurant.value!!, _nopaginate.value!!)
    }


    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    private val _restaurantsId = MutableLiveData<String>()
    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
            _tagGetGalleryVideo.switchMap { callGetGalleryVideo() }

    /**
     * Follows the same order: the id is stored before the trigger fires callGetGalleryVideo.
     */
    fun executeGetGalleryVideo(restaurantsId: String) {
        _restaurantsId.value = restaurantsId

        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        return infoRepo.callGetGalleryVideo(_restaurantsId.value!!)
    }

}
