/*
 * Turns UI requests into repository calls for a postcode search, a business gallery and site
 * settings. Each request pairs a Boolean trigger with a switchMap LiveData that the screen
 * observes. Its execute method stores any parameter and then sets the trigger, and switchMap calls
 * the matching private method, which reads that parameter back.
 */
package com.alrovik.ui.postcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.repo.PostcodeRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PostcodeViewModel @Inject constructor(private val postcodeRepo: PostcodeRepo) :
    BaseViewModel<PostcodeNavigator>() {

    private val _tagSearchPostcode = MutableLiveData<Boolean>()
    private val _postcode = MutableLiveData<String>()

    /**
     * Every value set on the trigger reruns the lambda and switches to the LiveData the repository
     * returns; the Boolean itself is unused, and nothing is fetched until the trigger has a value
     * and this LiveData is observed.
     */
    val lvGetPostcode: LiveData<Resource<Postcode>> = _tagSearchPostcode.switchMap {
        callGetPostcode()
    }

    fun executeSearchPostcode(postcode: String) {
        // Stored before the trigger is set, since setting it can run callGetPostcode at once,
        // which reads this value with !!.
        _postcode.value=postcode
        _tagSearchPostcode.value = true
    }

    private fun callGetPostcode(): LiveData<Resource<Postcode>> {
        return postcodeRepo.callSearchPostcode(_postcode.value!!)
    }

    private val _tagGetGalleryVideo = MutableLiveData<Boolean>()
    private val _restaurantsId = MutableLiveData<String>()

    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> = _tagGetGalleryVideo.switchMap {
        callGetGalleryVideo()
    }

    fun executeGetGalleryVideo(restaurantsId: String) {
        _restaurantsId.value=restaurantsId
        _tagGetGalleryVideo.value = true
    }

    private fun callGetGalleryVideo(): LiveData<Resource<BusinessGallery>> {
        return postcodeRepo.callGetGalleryVideo(_restaurantsId.value!!)
    }

    private val _tagGetSiteSetting = MutableLiveData<Boolean>()

    val lvGetSiteSetting: LiveData<Resource<SiteSettings>> = _tagGetSiteSetting.switchMap {
        callGetSiteSettings()
    }

    fun executeGetSiteSettings() {
        // There is no parameter, so each call simply reruns the settings request.
        _tagGetSiteSetting.value = true
    }

    private fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return postcodeRepo.callGetSiteSettings()
    }
}
