/*
 * Exposes a restaurant-details API call as LiveData, which first emits loading and then maps the
 * Resource returned by getResult to a loading, success or error Resource.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import com.ubsidi_partner.data.local.data_source.BaseDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

open class BaseRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseDataSource() {

    /**
     * The liveData builder runs this block on the IO dispatcher once the LiveData gains an active
     * observer.
     */
    fun callRestaurantsDetails(restaurantsId: String): LiveData<Resource<BusinessRestaurant>> = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val response = getResult {
            apiHelper.callRestaurantsDetails(restaurantsId)
        }
        when (response.status) {
            Status.LOADING -> {
                emit(Resource.loading(null))
            }

            Status.SUCCESS -> {
                emit(Resource.success(response.data))
            }
            else -> {
                Log.e("callRestuarntDetails","callRestuarntDetails "+response.message.toNonNullString())
                emit(Resource.error(response.message.toNonNullString(), response.data, code = response.code))
            }
        }
    }


}
