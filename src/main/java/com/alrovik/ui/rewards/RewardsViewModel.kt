/*
 * Runs the referral history request. executeGetReferralHistory stores the nopaginate argument and
 * then sets the trigger. switchMap turns each trigger value into a fresh repository call, exposed
 * through lvGetReferralsHistory.
 */
package com.alrovik.ui.rewards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ReferredList
import com.alrovik.data.network.repo.ReferralRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RewardsViewModel @Inject constructor(private val referralRepo: ReferralRepo) :
    BaseViewModel<RewardsNavigator>() {

    private val _tagGetReferrals = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()


    // Call Referrals History Api
    val lvGetReferralsHistory: LiveData<Resource<ArrayList<ReferredList>>> = _tagGetReferrals.switchMap {
        callGetReferralsHistory()
    }

    fun executeGetReferralHistory(nopaginate: String) {
        // Set before the trigger so callGetReferralsHistory finds a non-null value when switchMap
        // runs.
        _nopaginate.value = nopaginate

        _tagGetReferrals.value = true
    }

    private fun callGetReferralsHistory(): LiveData<Resource<ArrayList<ReferredList>>> {

        return referralRepo.callGetReferralsHistory(_nopaginate.value!!)
    }
}
