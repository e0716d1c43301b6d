/*
 * Fetches referral history through ApiHelper and exposes it as a LiveData stream of Resource
 * states. Each request emits loading first, then a state mapped from the wrapped response status.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ReferredList
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

class ReferralRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    /**
     * The liveData builder runs this block on the IO dispatcher once the result has an active
     * observer; nopaginate goes to the API unchanged.
     */
    fun callGetReferralsHistory(nopaginate: String): LiveData<Resource<ArrayList<ReferredList>>> =
        liveData(Dispatchers.IO) {
            try {
                // Emitted before the request so observers can show progress while it runs.
                emit(Resource.loading(null))
                val response =
                    getResult {
                        apiHelper.callGetReferralsHistory(nopaginate)
                    }
                when (response.status) {

                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetReferralsHistory", "callGetReferralsHistory " + response.message.toNonNullString())
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
}
