/*
 * Fetches dine-in addons and ingredients for a product from the API and exposes each request as
 * LiveData of Event-wrapped Resource states. Each method runs its liveData block on the IO
 * dispatcher, emits loading, passes the apiHelper call through BaseRepo's getResult, and maps the
 * resulting status to one more emission.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * apiHelper goes to BaseRepo and is also kept here for the request lambdas.
 */
class AddonIngrediantRepo @Inject constructor(
    private val apiHelper: ApiHelper,

) : BaseRepo(apiHelper) {

    /**
     * The four strings pass unchanged to apiHelper.callGetDineInAddon; each call builds a new
     * LiveData, so calling again sends a new request.
     */
    fun callGetDineInAddons(  product_id: String,
                              disabled: String,
                              nopaginate: String,
                              businessid: String
                              ): LiveData<Event<Resource<ArrayList<ProductAddons>>>> =
        liveData(Dispatchers.IO) {
            try {
                // Loading goes out first so observers show a pending state while getResult
                // suspends.
                emit(Event(Resource.loading(null)))
                try {
                    val response =
                        getResult { apiHelper.callGetDineInAddon(product_id, disabled, nopaginate, businessid) }
                    // Any status other than SUCCESS or LOADING takes the error branch, which
                    // forwards the message, response.data and response.code.
                    when (response.status) {
                        Status.SUCCESS -> {
                            emit(Event(Resource.success(response.data)))
                        }
                        Status.LOADING -> {
                            emit(Event(Resource.loading(null)))
                        }
                        else -> {
                            Log.e("callDineinAddons", "callDineinAddons " + toNonNullString(response.message))
                            emit(Event(Resource.error(toNonNullString(response.message), response.data, response.code)))
                        }
                    }
                } catch (e: Exception) {
                    // An exception here is only printed, so no error is emitted and observers keep
                    // the earlier loading state.
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Same flow as callGetDineInAddons, but calls callGetDineInIngredients and yields
     * ProductIngredients.
     */
    fun callGetDineInIngredients(  product_id: String,
                              disabled: String,
                              nopaginate: String,
                              businessid: String
                              ): LiveData<Event<Resource<ArrayList<ProductIngredients>>>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                try {
                    val response =
                        getResult { apiHelper.callGetDineInIngredients(product_id, disabled, nopaginate, businessid) }
                    // Same status mapping as the addon request.
                    when (response.status) {
                        Status.SUCCESS -> {
                            emit(Event(Resource.success(response.data)))
                        }
                        Status.LOADING -> {
                            emit(Event(Resource.loading(null)))
                        }
                        else -> {
                            Log.e("callDineinAddons", "callDineinAddons " + toNonNullString(response.message))
                            emit(Event(Resource.error(toNonNullString(response.message), response.data, response.code)))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                // Catches anything thrown by the first emit, which is likewise only printed.
                e.printStackTrace()
            }
        }
}
