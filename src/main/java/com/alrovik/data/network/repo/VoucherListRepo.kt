/*
 * Wraps three voucher API calls as LiveData streams whose blocks run on the IO dispatcher once the
 * LiveData becomes active. Each stream first emits a loading Resource, then runs its ApiHelper
 * call through getResult from BaseRepo. It then maps the result's status to a loading, success or
 * error Resource, carrying the message, data and code into the error case.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class VoucherListRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {


    /**
     * Sends the voucher code together with the restaurant and order type, and streams the
     * RestaurantVoucher result.
     */
    fun callApplyVoucherCode(voucherCode:String,restaurantId:String,orderType:String) :
            LiveData<Resource<RestaurantVoucher>> = liveData(Dispatchers.IO) {
        // Emitted before the network call so observers can show progress while getResult is still
        // waiting.
        emit(Resource.loading(null))
        val result =
            getResult { apiHelper.callApplyPromoCode(voucherCode,restaurantId,orderType) }
        when (result.status) {
            // A loading status coming back from getResult is passed on as another loading value,
            // so no result reaches the observer in that case.
            Status.LOADING -> {
                emit(Resource.loading(null))
            }
            Status.SUCCESS -> emit(Resource.success(result.data))
            else  -> {
                // Any status other than loading or success ends up here; the message goes through
                // toNonNullString so that both the log and the error Resource get a String.
                Log.e("callApplyVoucherCode", "callApplyVoucherCode " + result.message.toNonNullString())
                emit(
                    Resource.error(
                        result.message.toNonNullString(),
                        result.data,
                        code = result.code
                    )
                )
            }
        }
    }
    /**
     * Fetches all offers for one restaurant.
     */
    fun callGetVouchers(restaurantId: String): LiveData<Resource<AllOffers>> = liveData( Dispatchers.IO) {
        // The try also covers the emit calls, so any exception thrown inside the block is caught
        // below.
        try {
            emit(Resource.loading(null))
            val result = getResult { apiHelper.callGetAllOffers(restaurantId) }
            when (result.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(result.data))
                }
                else -> {
                    Log.e("callGetVouchers", "callGetVouchers " + result.message.toNonNullString())
                    emit(
                        Resource.error(
                            result.message.toNonNullString(),
                            result.data,
                            code = result.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // No error Resource is emitted here, so observers keep the last value they received,
            // which may be the loading one.
            e.printStackTrace()
        }
    }
    /**
     * All six filters are passed as strings, in this order, to getDineInVoucher.
     */
    fun callGetDineInVouchers(customer_id: String, disabled: String,
                              order_type: String,
                              from_date: String, to_date: String, businessid: String): LiveData<Resource<DineinVoucherListResponce>> = liveData( Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val result = getResult { apiHelper.getDineInVoucher(customer_id, disabled, order_type, from_date, to_date, businessid) }
            when (result.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(result.data))
                }
                else         -> {
                    // Same error mapping as the other two calls, logged under this method's own
                    // tag.
                    Log.e("callGetDineInVouchers", "callGetDineInVouchers " + result.message.toNonNullString())
                    emit(
                        Resource.error(
                            result.message.toNonNullString(),
                            result.data,
                            code = result.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
