/*
 * Drives the profile screen's repository calls: loading the user, updating the profile and cover
 * images, removing the profile image and loading referrals. Each request has a Boolean trigger
 * whose switchMap LiveData the screen observes. The execute methods store their parameters, then
 * set the trigger, and the private call methods read them back with !!. The update and remove
 * requests share _id.
 */
package com.alrovik.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class ProfileViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<ProfileNavigator>() {

    private val _tagGetUser = MutableLiveData<Boolean>()

    val lvGetUserDetails: LiveData<Resource<UserDetails>> = _tagGetUser.switchMap {
        callGetUserProfile()
    }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> {
        return profileRepo.getUserProfile()
    }

    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    /**
     * Shared by update and remove, so whichever execute method ran last decides the id that the
     * next switchMap call reads.
     */
    private val _id = MutableLiveData<String>()
    private val _image = MutableLiveData<File>()
    private val _cover_image = MutableLiveData<File>()

    val lvUpdateProfile: LiveData<Resource<UserDetails>> = _tagUpdateProfile.switchMap {
        callUpdateProfile()
    }

    fun executeUpdateProfile(
        id: String,
        image: File,
        cover_image: File
    ) {
        _id.value = id
        _image.value = image
        _cover_image.value = cover_image

        // The trigger is posted rather than set, so callUpdateProfile runs on a later main-thread
        // pass and reads the id and files stored by then. Several posts made before that pass are
        // delivered once.
        _tagUpdateProfile.postValue(true)
    }

    private fun callUpdateProfile(): LiveData<Resource<UserDetails>> {
        // Throws if any of the three values is null; executeUpdateProfile stores all three before
        // posting the trigger.
        return profileRepo.callUpdateProfile(_id.value!!, _image.value!!, _cover_image.value!!)
    }

    private val _tagRemoveImage = MutableLiveData<Boolean>()

    val lvRemoveProfileImage: LiveData<Resource<JSONObject>> = _tagRemoveImage.switchMap {
        callRemoveProfileImage()
    }

    fun executeRemoveImage(id: String) {
        _id.value = id
        _tagRemoveImage.value = true
    }

    private fun callRemoveProfileImage(): LiveData<Resource<JSONObject>> {
        return profileRepo.callRemoveProfileImage(_id.value!!)
    }


    private val _tagGetReferrals = MutableLiveData<Boolean>()

    val lvGetReferral: LiveData<Resource<Referral>> = _tagGetReferrals.switchMap {
        callGetReferrals()
    }

    fun executeGetReferrals() {
        _tagGetReferrals.value = true
    }

    private fun callGetReferrals(): LiveData<Resource<Referral>> {
        return profileRepo.callGetReferals()
    }

}
