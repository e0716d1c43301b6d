/*
 * Wraps the address and postcode endpoints of ApiHelper as LiveData streams of Resource values.
 * Every method follows the same sequence inside a liveData builder on Dispatchers.IO. It emits
 * loading, runs the ApiHelper call through getResult from BaseRepo, and then maps the returned
 * status to a loading, success or error Resource. Callers get a fresh LiveData per call. The
 * request starts when that LiveData is first observed, so each observation of a new result
 * triggers a new network call.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

/**
 * The same ApiHelper instance is kept here and also handed to BaseRepo, which supplies getResult.
 */
class AddressRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Observers first see loading, then one value chosen from the status of the result that
     * getResult returns.
     */
    fun callAddressList(customerId: String, restaurantId: String, status: String): LiveData<Resource<ArrayList<Address>>> = liveData(Dispatchers.IO) {
        try {
            // Loading is emitted before the call so observers can show progress while the request
            // is in flight.
            emit(Resource.loading(null))
            // Only the status, data, message and code of this result are used below.
            val resource = getResult { apiHelper.callGetAddressList(customerId, restaurantId, status) }
            when (resource.status) {
                // If the result is still LOADING, loading is emitted again and no success or error
                // value follows.
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(resource.data))
                }
                else -> {
                    // Any status other than LOADING or SUCCESS ends here, and the message is
                    // passed through toNonNullString before being emitted.
                    val errorBody = resource.message.toNonNullString()
                    Log.e("callAddressList","callAddressList $errorBody")
                    // Any data and the code from the failed result are forwarded, so observers can
                    // react to a specific code.
                    emit(Resource.error(errorBody,resource.data, resource.code))
                }
            }



        } catch (exception: Exception) {
            // An exception is only printed, so the LiveData keeps the last value it emitted,
            // normally loading.
            exception.printStackTrace()
        }
    }


    /**
     * Same sequence as callAddressList, with only the postcode sent to the search endpoint.
     */
    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val resource = getResult { apiHelper.callSearchPostcode(postcode) }
            when (resource.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(resource.data))
                }
                else -> {
                    val errorBody = resource.message.toNonNullString()
                    Log.e("callSearchPostcode","callSearchPostcode $errorBody")
                    emit(Resource.error(errorBody,resource.data, resource.code))
                }
            }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The field map is handed to ApiHelper exactly as the caller built it, and the saved Address
     * comes back as data.
     */
    fun callSaveAddress(value: HashMap<String, String>): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val resource = getResult { apiHelper.callSaveAddress(value) }
            when (resource.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(resource.data))
                }
                else -> {
                    val errorBody = resource.message.toNonNullString()
                    Log.e("callSaveAddress","callSaveAddress $errorBody")
                    emit(Resource.error(errorBody,resource.data, resource.code))
                }
            }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The addressId selects which address to change, and the map carries the new field values.
     */
    fun callUpdateAddress(addressId: String, value: HashMap<String, String>): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val resource = getResult { apiHelper.callUpdateAddress(addressId, value) }
            when (resource.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(resource.data))
                }
                else -> {
                    val errorBody = resource.message.toNonNullString()
                    Log.e("callUpdateAddress","callUpdateAddress $errorBody")
                    emit(Resource.error(errorBody,resource.data, resource.code))
                }
            }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * The delete response is surfaced as a raw JSONObject rather than a model class.
     */
    fun callDeleteAddress(id: String): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val resource = getResult { apiHelper.callDeleteAddress(id) }
            when (resource.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(resource.data))
                }
                else -> {
                    val errorBody = resource.message.toNonNullString()
                    Log.e("callDeleteAddress","callDeleteAddress $errorBody")
                    emit(Resource.error(errorBody,resource.data, resource.code))
                }
            }



        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
