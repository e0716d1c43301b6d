/*
 * Wraps two wallet API calls as LiveData streams of Resource states: one fetches saved cards and
 * one deletes a card. Each method builds a liveData block on the IO dispatcher. It first emits
 * loading, then runs the call through getResult from BaseRepo. It then turns the response status
 * into a success or error Resource. Any exception thrown inside the block becomes an error with
 * null data and code.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * apiHelper is passed to BaseRepo and also kept here, because both methods call it directly inside
 * getResult.
 */
class WalletRepo @Inject constructor(internal val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun getCards(customer_id: String, nopaginate: String): LiveData<Resource<ArrayList<SavedCard>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.callGetCards(customer_id, nopaginate) }

                when (response.status) {
                    // getResult can report LOADING, and re-emitting it keeps observers in the
                    // loading state rather than treating it as failure.
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(response.data))
                    else -> {
                        // Any status other than LOADING or SUCCESS counts as failure; the message
                        // is logged, then forwarded with whatever data and code the response
                        // carried.
                        Log.e("getCards", "getCards ${response.message.toNonNullString()}")
                        return@liveData emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions from the call give an error carrying only the message, with data and
                // code null.
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }

    fun deleteCards(cardId: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.callDeleteCard(cardId) }

                // Follows the same status mapping as getCards, with the JSONObject response as
                // data.
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(response.data))
                    else -> {
                        Log.e("deleteCards", "deleteCards ${response.message.toNonNullString()}")
                        return@liveData emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }
}
