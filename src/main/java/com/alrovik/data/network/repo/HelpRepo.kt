/*
 * Turns two network requests into LiveData streams of Resource values for observers. Each method
 * starts a liveData block on the IO dispatcher. The block first emits a loading value, runs the
 * request through getResult, and then maps the result's status to a loading, success or error
 * Resource. An exception thrown inside the block is caught and printed, and then nothing more is
 * emitted after the first loading value.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class HelpRepo @Inject constructor(private val apiHelper: ApiHelper) :  BaseRepo(apiHelper)  {

    fun callGetHelpCategories():LiveData<Resource<ArrayList<FAQCategory>>>{
        return liveData(Dispatchers.IO) {
            try {
                // The loading value goes out before the request starts, so observers can show
                // progress while it runs.
                emit(Resource.loading(null))
                val result=getResult { apiHelper.callGetHelpCategories() }
                when(result.status)
                {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(result.data))
                    else -> {
                        // Any status other than LOADING or SUCCESS reaches this branch. It is
                        // logged under the method's name before being passed on.
                        Log.e("callGetHelpCategories", "callGetHelpCategories "+toNonNullString(result.message))
                        // The error Resource keeps the result's data and code, so observers can
                        // still read them.
                        emit(
                        Resource.error(
                                    toNonNullString(result.message),
                                    result.data,
                                    result.code
                                )
                        )
                    }
                }
            }
            catch (exception:Exception){
                exception.printStackTrace()
            }
        }
    }

    fun callGetAllChatCount(customer_id: String,restaurantId: String):LiveData<Resource<ChatCountRespoce>>{
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // Both ids go to the API unchanged. The steps that follow are the same as in
                // callGetHelpCategories, except for the response type.
                val result=getResult { apiHelper.callGetAllChatCount(customer_id,restaurantId) }
                when(result.status)
                {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(result.data))
                    else -> {
                        Log.e("callGetAllChatCount", "callGetAllChatCount "+toNonNullString(result.message))
                        emit(
                            Resource.error(
                                toNonNullString(result.message),
                                result.data,
                                result.code
                            )
                        )
                    }
                }
            }
            catch (exception:Exception){
                exception.printStackTrace()
            }
        }
    }

}
