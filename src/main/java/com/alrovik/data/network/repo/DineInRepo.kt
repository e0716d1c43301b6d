/*
 * Wraps each dine-in request of ApiHelper in a LiveData that first emits a loading state and then
 * one success or error state, built from what getResult (inherited from BaseRepo) returns. Every
 * method follows the same path: a coroutine on Dispatchers.IO emits loading, suspends on the
 * helper call through getResult, maps the returned Status into a new Resource, and logs failures
 * with Log.e. No state is kept between calls; each call builds a new LiveData that sends its own
 * request once observed. Most methods wrap each Resource in an Event, while callDeleteCartOnline,
 * applyDineinPromoCode and callCreateOrder emit the bare Resource.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * The injected ApiHelper is also handed to BaseRepo, whose getResult every method below uses to
 * turn a helper call into a result exposing status, data, message and code.
 */
class DineInRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The liveData block starts only when the returned LiveData gets an active observer. If every
     * observer leaves before the block finishes, the builder cancels it after its timeout and
     * reruns it from the top on the next activation, so loading is emitted and the request is sent
     * again. Every method in this class shares this behaviour.
     */
    fun callDineinRestaurantsDetails(
        customer_id: String, qr_code: String, table_id: String?, businessid: String
    ): LiveData<Event<Resource<BusinessRestaurant>>> = liveData(Dispatchers.IO) {
        // An exception thrown anywhere in the block is only printed and nothing further is
        // emitted, so observers keep the last value they received, which is normally the loading
        // state.
        try {
            // Loading is emitted before the request so observers can show progress at once; it
            // carries null data.
            emit(Event(Resource.loading(null)))
            // getResult suspends until the helper call completes; customer_id, qr_code, the
            // nullable table_id and businessid are forwarded unchanged.
            val response = getResult { apiHelper.callDineinRestaurantsDetailsResponse(customer_id, qr_code, table_id, businessid) }
            when (response.status) {
                // A LOADING result is re-emitted as a second loading state rather than treated as
                // an error, so observers can see loading twice in a row.
                Status.LOADING -> emit(Event(Resource.loading(null)))
                // Only the data is carried over; the message and code of a successful result are
                // dropped, and the data may still be null because it is passed as is.
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    // Every status other than LOADING and SUCCESS ends here; the message goes
                    // through toNonNullString for both the log line and the error Resource.
                    Log.e("callDineinRestaurants", "callDineinRestaurantsDetails ${response.message.toNonNullString()}")
                    // The failed result's data and code are passed along with the message, so
                    // observers can branch on the code or read any partial payload.
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow as callDineinRestaurantsDetails, but the success data is a list of site settings;
     * nopaginate and businessid reach the helper unchanged.
     */
    fun callDineinSiteSettings(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinSiteSettings>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callDineinSiteSettingsResponse(nopaginate, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinSite", "callDineinSiteSettings ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow for the list of payment methods, keyed by nopaginate and businessid.
     */
    fun callDineinPaymentMethods(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinPaymentMethods>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callDineinPaymentMethodsResponse(nopaginate, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinPayment", "callDineinPaymentMEthods ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow for the list of table statuses; it uses the same nopaginate and businessid pair as
     * the other list calls.
     */
    fun callDineinTableStatus(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<TablesStatuses>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callDineinTableStatusResponse(nopaginate, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow for the user list, which arrives as an ArrayList of UsersList.
     */
    fun callGetDineinUserMini(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<UsersList>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callGetDineinUserMiniResponse(nopaginate, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    // The tag and text logged here are the ones callDineinTableStatus uses, so a
                    // log filter on that tag shows failures from both methods.
                    Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow for the table list; its log tag matches callDineinTableStatus, but its message
     * text differs.
     */
    fun callDineinTable(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<Tables>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callDineinTableResponse(nopaginate, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinTable", "callDineinTableLists ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Besides nopaginate and businessid, prefilled and disabled are forwarded to the category
     * request as given.
     */
    fun callGetDineInCategory(
        prefilled: String, disabled: String, nopaginate: String, businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinCategories>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult {
                apiHelper.callGetDineInCategoryResponse(prefilled, disabled, nopaginate, businessid)
            }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinCategory", "callDineinCategoryMenus ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * category_id is nullable and reaches the helper unchanged, so a null category is left for the
     * helper to interpret.
     */
    fun callGetDineInMenu(
        category_id: String?, disabled: String, nopaginate: String, businessid: String
    ): LiveData<Event<Resource<ArrayList<DineInMenu>>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult {
                apiHelper.callGetDineInMenuResponse(category_id, disabled, nopaginate, businessid)
            }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callDineinMenu", "callDineinMenus ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Takes no parameters, not even businessid, and emits bare Resource values without an Event
     * wrapper, so observers receive every loading, success or error Resource as it is.
     */
    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callDeleteCartOnlineResponse() }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    // Tag and message text are identical here, both naming this method.
                    Log.e("callDeleteCartOnline", "callDeleteCartOnline ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Fetches one CreatedOrder by id. callGetDineInOrderView returns the same model type but goes
     * through a different helper call.
     */
    fun callGetDineInCreatedOrder(
        id: String, businessid: String
    ): LiveData<Event<Resource<CreatedOrder>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response =
                getResult { apiHelper.callGetDineInCreatedOrderResponse(id, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callCreatedOrder", "callDineinCreatedOrder ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Emits bare Resource values like callDeleteCartOnline. A rejected voucher surfaces as an
     * error Resource carrying the helper's message and code.
     */
    fun applyDineinPromoCode(
        voucherCode: String, restaurant_id: String, order_type: String, businessid: String
    ): LiveData<Resource<RestaurantVoucher>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult {
                // Arguments go to the helper in the same order as this method's parameters.
                apiHelper.applyDineinPromoCodeResponse(
                    voucherCode,
                    restaurant_id,
                    order_type,
                    businessid
                )
            }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("applyPromoCode", "applyDineinPromoCode ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The endpoint url and the form values map come from the caller and are passed through
     * untouched. The result is a bare Resource of CreatedOrder, unlike the Event-wrapped
     * CreatedOrder from callGetDineInCreatedOrder.
     */
    fun callCreateOrder(
        url: String, value: HashMap<String, String>, businessid: String
    ): LiveData<Resource<CreatedOrder>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callCreateOrderResponse(url, value, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    // The log message text names applyDineinPromoCode even though the tag is
                    // callCreateOrder, so look up failures of this call by tag.
                    Log.e("callCreateOrder", "applyDineinPromoCode ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * All six payment-intent arguments, including amount, are Strings and are forwarded unchanged
     * in the order declared here.
     */
    fun callCreatePaymentIntent(
        restaurant_id: String, customer_id: String, stripe_token_id: String,
        stripe_customer_id: String, service_type: String, amount: String
    ): LiveData<Event<Resource<PaymentIntentResponce>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult {
                apiHelper.callCreatePaymentIntentResponse(
                    restaurant_id, customer_id, stripe_token_id,
                    stripe_customer_id, service_type, amount
                )
            }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The parameter order here is table id, business id, status id. The helper below receives them
     * in a different order, so check both signatures before editing either.
     */
    fun callChangeTableStatusForPayOrder(
        tableId: String, businessid: String, tableStatusId: String
    ): LiveData<Event<Resource<JSONObject>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult {
                // Passes tableStatusId before businessid, which is the reverse of this method's
                // own parameter order.
                apiHelper.callChangeTableStatusForPayOrderResponse(
                    tableId, tableStatusId, businessid
                )
            }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callChangeTableStatus", "callChangeTableStatus ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * The whole order payload travels in the value map; this method neither reads nor checks its
     * keys.
     */
    fun callPayOrder(
        value: HashMap<String, String>,
        businessid: String
    ): LiveData<Event<Resource<JSONObject>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callPayOrderResponse(value, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callPayOrder", "callPayOrder ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same map-plus-businessid shape as callPayOrder, sent through the update-item helper call
     * instead.
     */
    fun callUpdateOrderItem(
        value: HashMap<String, String>, businessid: String
    ): LiveData<Event<Resource<JSONObject>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callUpdateOrderItemResponse(value, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    // This logs under the callPayOrder tag and text, so update-item failures
                    // appear mixed with pay-order failures in the log.
                    Log.e("callPayOrder", "callPayOrder ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Looks up a CreatedOrder by id, like callGetDineInCreatedOrder, but through the order-view
     * helper call; the two differ only in that call and in their log tags.
     */
    fun callGetDineInOrderView(
        id: String, businessid: String
    ): LiveData<Event<Resource<CreatedOrder>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult { apiHelper.callGetDineInOrderViewResponse(id, businessid) }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    Log.e("callGetDineInOrderView", "callGetDineInOrderView ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * rating is the only Int argument. The order, restaurant and customer ids, order_type, message
     * and responce are Strings, and all of them are passed to the helper in declaration order.
     */
    fun callSendRatings(
        order_id: String, restaurant_id: String, customer_id: String, order_type: String,
        rating: Int, message: String, responce: String
    ): LiveData<Event<Resource<JSONObject>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val response = getResult {
                apiHelper.callSendRatingsResponse(
                    order_id, restaurant_id, customer_id, order_type, rating, message, responce
                )
            }
            when (response.status) {
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> emit(Event(Resource.success(response.data)))
                else -> {
                    // Failures are logged under this method's own name before the error Event is
                    // emitted.
                    Log.e("callSendRatings", "callSendRatings ${response.message.toNonNullString()}")
                    emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                }
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
