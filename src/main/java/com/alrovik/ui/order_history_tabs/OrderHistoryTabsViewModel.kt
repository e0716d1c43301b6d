/*
 * Runs order-history network requests through LiveData. Each public execute method stores its
 * arguments in private MutableLiveData fields and then sets a Boolean trigger. The matching
 * switchMap reads those fields with !! and passes them to OrderHistoryRepo, exposing the repo's
 * LiveData to observers. Several requests share fields, so the arguments must be stored before the
 * trigger, and a later execute call can overwrite values that an earlier request has not read yet.
 */
package com.alrovik.ui.order_history_tabs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderHistoryTabsViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) : BaseViewModel<OrderHistoryNavigator>() {

    /**
     * Only true is ever posted, but switchMap re-runs on every setValue, not only on a change, so
     * repeating the same call still refetches.
     */
    private val _tagUpComingOrder = MutableLiveData<Boolean>()
    /**
     * _customerId, _resturantId, _perPage and _page are shared by the upcoming and previous order
     * requests, and _customerId is also used by dine-in history.
     */
    private val _customerId = MutableLiveData<String>()
    private val _resturantId = MutableLiveData<String>()
    private val _upcomingStatus = MutableLiveData<String>()
    private val _perPage = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()

    // Each request runs when its tag is set, using the values stored just before.
    val lvGetUpcomingOrders = _tagUpComingOrder.switchMap {
        callGetUpcomingOrders()
    }

    private val _tagPreviousOrders = MutableLiveData<Boolean>()

    /**
     * The previous-orders status gets its own field, so the two order lists can use different
     * status filters.
     */
    private val _previousStatus = MutableLiveData<String>()

    val lvGetPreviousOrders = _tagPreviousOrders.switchMap {
        callGetPreviousOrders()

    }

    private val _tagSendRatings = MutableLiveData<Boolean>()
    /**
     * The rating request keeps separate snake_case copies of the ids, so sending a rating never
     * changes the values read by the order-list requests.
     */
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    private val _ratings   = MutableLiveData<Int>()
    private val _message   = MutableLiveData<String>()
    private val _responce  = MutableLiveData<String>()

    val lvSendRatings = _tagSendRatings.switchMap {
        callSendRatings()
    }

    private val _tagDineInHistory = MutableLiveData<Boolean>()
    private val _userId = MutableLiveData<String>()
    /**
     * _businessId is shared by dine-in history and the four dine-in lookups, and the most recent
     * execute call decides its value.
     */
    private val _businessId = MutableLiveData<String>()

    val lvGetDineInHistory = _tagDineInHistory.switchMap {
        callGetDineInHistory()
    }

    private val _tagGetDineSiteSettings = MutableLiveData<Boolean>()
    /**
     * The site-settings, payment-methods, table-status and user-mini requests all read this one
     * field.
     */
    private val _nopaginate = MutableLiveData<String>()
    val lvGetDineinSiteSettings = _tagGetDineSiteSettings.switchMap {
        callDineinSiteSettings()
    }

    private val _tagGetDinePaymentMethods = MutableLiveData<Boolean>()
    val lvGetDineinPaymentMethods = _tagGetDinePaymentMethods.switchMap {
        callDineinPaymentMethods()
    }

    private val _tagGetDineTableStatus = MutableLiveData<Boolean>()
    val lvGetDineinTableStatus = _tagGetDineTableStatus.switchMap {
        callDineinTableStatus()
    }

    private val _tagGetDineUserMiniList = MutableLiveData<Boolean>()
    val lvGetDineinUserMiniList = _tagGetDineUserMiniList.switchMap {
        callDineinUserMiniList()
    }

    fun executeGetUpcomingOrders(customerId: String, resturantId: String, upcomingStatus : String, perPage : String, page: String) {
        _customerId.value = customerId
        _resturantId.value = resturantId
        _upcomingStatus.value = upcomingStatus
        _perPage.value = perPage
        _page.value    = page
        _tagUpComingOrder.value = true
    }

    /**
     * Each !! throws a NullPointerException if this runs before the fields are set, but
     * executeGetUpcomingOrders sets all five before firing the trigger.
     */
    private fun callGetUpcomingOrders() = orderHistoryRepo.callFetchUpComingOrders(_customerId.value!!, _resturantId.value!!,_upcomingStatus.value!!, _perPage.value!!, _page.value!!)


    fun executeGetPreviousOrders(customerId: String, resturantId: String, previousStatus : String, perPage : String, page: String) {
        _customerId.value = customerId
        _resturantId.value = resturantId
        _previousStatus.value = previousStatus
        _perPage.value = perPage
        _page.value    = page
        _tagPreviousOrders.value = true
    }

    /**
     * If no observer is active when the trigger fires, this runs on the next observe and reads
     * whatever the shared fields hold then. For example, a later executeDineInHistory call could
     * replace the customer id.
     */
    private fun callGetPreviousOrders() = orderHistoryRepo.callFetchPreviousOrders(_customerId.value!!,_resturantId.value!!,_previousStatus.value!!,_perPage.value!!,_page.value!!)


   fun executeSendRatings(order_id: String, restaurant_id: String,customer_id: String, order_type: String, rating:Int, message: String, responce: String){
        _order_id.value = order_id
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _order_type.value = order_type
        _ratings.value = rating
        _message.value = message
        _responce.value = responce
        _tagSendRatings.value = true
    }

    /**
     * The rating is passed as an Int while every other argument is a String.
     */
    private fun callSendRatings() = orderHistoryRepo.callSendRatings(_order_id.value!!, _restaurant_id.value!!,_customer_id.value!!, _order_type.value!!, _ratings.value!!, _message.value!!,_responce.value!!)

   /**
    * This overwrites the customer id that the order-list requests also read.
    */
   fun executeDineInHistory(userId: String, customerId: String, businessId:String){
        _userId.value   = userId
        _customerId.value = customerId
        _businessId.value = businessId
        _tagDineInHistory.value = true
    }

   private fun callGetDineInHistory() = orderHistoryRepo.callFetchDineInHistory(_userId.value!!, _customerId.value!!, _businessId.value!!)

    /**
     * The four dine-in execute methods differ only in the trigger they set, and calling any of
     * them overwrites the nopaginate and business id of the others.
     */
    fun executeGetSiteSettings(nopaginate: String, businessid: String){
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDineSiteSettings.value = true
    }
    private fun callDineinSiteSettings( )= orderHistoryRepo.callDineinSiteSettings(_nopaginate.value!!, _businessId.value!!)

    fun executeGetPaymentMethods(nopaginate: String, businessid: String){
        _nopaginate.value   = nopaginate
        _businessId.value   = businessid
        _tagGetDinePaymentMethods.value = true
    }
    private fun callDineinPaymentMethods() = orderHistoryRepo.callDineinPaymentMethods(_nopaginate.value!!, _businessId.value!!)

    fun executeGetTableStatus(nopaginate: String, businessid: String){
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDineTableStatus.value = true
    }
    private fun callDineinTableStatus() = orderHistoryRepo.callDineinTableStatus(_nopaginate.value!!,_businessId.value!!)

    fun executeGetDineInUserMini(nopaginate: String, businessid: String){
        _nopaginate.value = nopaginate
        _businessId.value = businessid
        _tagGetDineUserMiniList.value = true
    }
    private fun callDineinUserMiniList() = orderHistoryRepo.callGetDineinUserMini(_nopaginate.value!!, _businessId.value!!)



}
