/*
 * Drives the startup requests for restaurant details, gallery video, site settings, referrals,
 * rewards and the user profile through SplashRepo. Each request pairs a Boolean trigger with a
 * switchMap, so setting the trigger, even to true again, asks the repository for a new LiveData
 * and switches observers to it, but only while the public stream is observed. Restaurant details
 * and gallery video read one shared _restaurantsId holder, which their execute methods fill before
 * setting the trigger.
 */
package com.alrovik.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashViewModel  @Inject constructor (private val splashRepo: SplashRepo):
    BaseViewModel<SplashNavigator>(){


    /**
     * Read with !! by two lambdas; an observer attached to either stream before any execute call
     * causes no read, since the triggers start with no value.
     */
    private val _restaurantsId = MutableLiveData<String>()
    private val _tagGetRestaurantsDetails = MutableLiveData<Boolean>()
    val lvGetRestaurantsDetails: LiveData<Resource<BusinessRestaurant>> =
        _tagGetRestaurantsDetails.switchMap {
            callRestaurantsDetails()
        }

    fun executeGetRestaurantsDetails(restaurantsId: String) {
        _restaurantsId.value = restaurantsId
        _tagGetRestaurantsDetails.value = true
    }

    private fun callRestaurantsDetails(): LiveData<Resource<BusinessRestaurant>> {
        return splashRepo.callRestaurantsDetails(_restaurantsId.value!!)
    }


    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        _tagGetGalleryVideo.switchMap {
            callGetGalleryVideo()
        }

    /**
     * Writes the same holder as executeGetRestaurantsDetails; the id must be set before the
     * trigger because the lambda may run during that setValue.
     */
    fun executeGetGalleryVideo(restaurantsId: String) {
        _restaurantsId.value = restaurantsId
        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        return splashRepo.callGetGalleryVideo(_restaurantsId.value!!)
    }



    private val _tagGetSiteSetting = MutableLiveData<Boolean>()
    val lvGetSiteSetting: LiveData<Resource<SiteSettings>> =
        _tagGetSiteSetting.switchMap {
            callGetSiteSettings()
        }

    /**
     * Takes no arguments, so each call only fires the trigger again, and the repository call alone
     * decides what is fetched.
     */
    fun executeGetSiteSettings() {
        _tagGetSiteSetting.value = true
    }

    private fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return splashRepo.callGetSiteSettings()
    }



    private val _tagGetReferrals = MutableLiveData<Boolean>()
    val lvGetReferral: LiveData<Resource<Referral>> = _tagGetReferrals.switchMap {
        callGetReferrals()
    }

    /**
     * Follows the same trigger-only pattern as site settings; each repeat call starts a new
     * request while the stream is observed.
     */
    fun executeGetReferrals() {
        _tagGetReferrals.value = true
    }

    private fun callGetReferrals() : LiveData<Resource<Referral>>
    {
        return splashRepo.callGetReferals()
    }

    private val _tagGetRewards = MutableLiveData<Boolean>()
    val lvGetRewards: LiveData<Resource<Rewards>> = _tagGetRewards.switchMap {
        callGetRewards()
    }

    fun executeGetRewards() {
        _tagGetRewards.value = true
    }

    private fun callGetRewards() : LiveData<Resource<Rewards>>
    {
        return splashRepo.callGetRewards()
    }


    private val _tagGetUser = MutableLiveData<Boolean>()

    val lvGetUserDetails: LiveData<Resource<UserDetails>> = _tagGetUser.switchMap{
        callGetUserProfile()
    }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return splashRepo.callGetUserProfile()
    }

}
