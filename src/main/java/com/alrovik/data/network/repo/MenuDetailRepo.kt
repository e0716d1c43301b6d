/*
 * Fetches one menu item's details by id through ApiHelper and exposes them as LiveData of
 * Resource<Menu>. It emits loading before the call, then success or error based on the status
 * getResult reports, in the same sequence as the token update in MainRepo.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Menu
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class MenuDetailRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callGetMenuItemDetails(menudetailId: String): LiveData<Resource<Menu>> {

        return liveData(Dispatchers.IO) {

            try {

                // Observers see loading before the network call starts, even when the call later
                // fails.
                emit(Resource.loading(data = null))

                val dataState = getResult { apiHelper.callMenuItemDetails(menudetailId) }

                when (dataState.status) {
                    Status.LOADING -> emit(Resource.loading(data = null))

                    Status.SUCCESS -> {
                        emit(Resource.success(data = dataState.data))
                    }
                    Status.ERROR -> {
                        Log.e(
                            "callGetMenuItemDetails",
                            "callGetMenuItemDetails " + dataState.message.toNonNullString()
                        )
                        emit(Resource.error(dataState.message.toNonNullString(), dataState.data, dataState.code))
                    }
                }
            } catch (e: Exception) {
                // An exception thrown in the block is only printed here, so observers receive no
                // error value for it.
                e.printStackTrace();
            }
        }
    }

}
