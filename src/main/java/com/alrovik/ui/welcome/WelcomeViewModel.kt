/*
 * Exposes site settings as LiveData that starts a new repository request each time the trigger is
 * set. switchMap swaps to the newest request's LiveData and stops following the previous one.
 */
package com.alrovik.ui.welcome

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WelcomeViewModel @Inject constructor(
    private val splashRepo: SplashRepo
) : BaseViewModel<WelcomeNavigator>() {

    private val _tagGetSiteSettings = MutableLiveData<Boolean>()
    val lvGetSiteSettings: LiveData<Resource<SiteSettings>> =
        _tagGetSiteSettings.switchMap { callGetSiteSettings() }

    fun executeGetSiteSettings() {
        // Setting the trigger, even to true again, re-runs switchMap and a fresh repository call;
        // setValue must be called on the main thread.
        this._tagGetSiteSettings.value = true
    }

    private fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> {
        return splashRepo.callGetSiteSettings()
    }
}
