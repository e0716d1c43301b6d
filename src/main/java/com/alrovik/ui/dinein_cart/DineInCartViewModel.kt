/*
 * Runs the dine-in cart's server calls: loading a created order, applying a promo code, creating
 * an order, creating a payment intent, changing a table's status, paying an order and listing
 * tables. Each execute method first stores its arguments in private MutableLiveData fields and
 * then sets a Boolean trigger. The matching public LiveData switchMaps that trigger to a
 * DineInRepo call, which reads the stored arguments with non-null assertions. The business id
 * field is shared by every call, and the params field by order creation and payment, so each call
 * uses whatever value the most recent execute wrote.
 */
package com.alrovik.ui.dinein_cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import org.json.JSONObject
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DineInCartViewModel @Inject constructor(
    private val dineInRepo: DineInRepo
) : BaseViewModel<DineInCartNavigator>() {


    /**
     * Only the act of setting a trigger matters, not its value: setting true again makes switchMap
     * start a new repository call and drop the previous call's LiveData, so its later results no
     * longer reach observers.
     */
    private val _tagDineInCreatedOrder = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _businessid = MutableLiveData<String>()
    /**
     * The switchMap lambda runs only while this LiveData has an active observer, so a trigger set
     * earlier is acted on once observation begins.
     */
    val lvDineInCreatedOrder = _tagDineInCreatedOrder.switchMap {
        callDineInCreatedOrder()
    }

    fun executeDineInCreatedOrder(id: String, businessid: String) {
        // Arguments are stored before the trigger because setting the trigger can run
        // callDineInCreatedOrder at once, and any still-null field would throw there.
        this._id.value = id
        this._businessid.value =businessid
        this._tagDineInCreatedOrder.value = true
    }

    /**
     * Reads the stored values at call time rather than taking parameters, so any field still null
     * throws a NullPointerException.
     */
    private fun callDineInCreatedOrder() = dineInRepo.callGetDineInCreatedOrder(_id.value!!,_businessid.value!!)

    // Apply Promo Code for DineIn Order
    private val _tagApplyPromocode = MutableLiveData<Boolean>()
    private val _voucherCode = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _orderType = MutableLiveData<String>()
    val lvApplyPromoCode = _tagApplyPromocode.switchMap {
        callApplyPromoCode()
    }

    fun executeApplyPromoCode(voucherCode: String, restaurant_id: String, orderType:String, businessid: String) {
        _voucherCode.value = voucherCode
        _restaurantId.value = restaurant_id
        _orderType.value = orderType
        // This overwrites the business id shared with every other call on this view model.
        _businessid.value = businessid
        _tagApplyPromocode.value = true
    }

    private fun callApplyPromoCode()= dineInRepo.applyDineinPromoCode(_voucherCode.value!!, _restaurantId.value!!,_orderType.value!!, _businessid.value!!)

    // Create Dinein Order
    private val _tagCreateOrder = MutableLiveData<Boolean>()
    /**
     * executeCallPayOrder writes this same field, so whichever of the two ran last decides the
     * params a later re-run will use.
     */
    private val _params = MutableLiveData<HashMap<String, String>>()
    private val _url = MutableLiveData<String>()
    val lvCreatedOrder: LiveData<Resource<CreatedOrder>> = _tagCreateOrder.switchMap {
        callCreateOrder()
    }

    fun executeCreateOrder(url:String,params: HashMap<String, String>, businessid: String) {
        this._url.value =url
        this._params.value = params
        _businessid.value = businessid
        this._tagCreateOrder.value = true
    }

    private fun callCreateOrder() = dineInRepo.callCreateOrder(_url.value!!,_params.value!!, _businessid.value!!)

    // Create new payment intent for paying order
    private val _tagCreateIntent = MutableLiveData<Boolean>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id = MutableLiveData<String>()
    private val _service_type = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()
    val lvCreatePaymentIntent = _tagCreateIntent.switchMap {
        callCreatePaymentIntent()
    }

    fun executeCreatePaymentIntent(restaurant_id: String, customer_id: String, stripe_token_id: String, stripe_customer_id: String, service_type: String, amount: String) {
        this._restaurant_id.value = restaurant_id
        this._customer_id.value =customer_id
        this._stripe_token_id.value = stripe_token_id
        this._stripe_customer_id.value = stripe_customer_id
        this._service_type.value = service_type
        this._amount.value = amount
        // postValue delivers the trigger on a later main-thread pass, unlike the setValue triggers
        // elsewhere, so the repository call starts only after this method returns and reads the
        // field values current at that moment.
        this._tagCreateIntent.postValue(true)
    }

    private fun callCreatePaymentIntent() = dineInRepo.callCreatePaymentIntent(_restaurant_id.value!!,_customer_id.value!!, _stripe_token_id.value!!, _stripe_customer_id.value!!, _service_type.value!!, _amount.value!!)


    //change status of the table after paying order
    private val _tagChangeTableStatus = MutableLiveData<Boolean>()
    private val _tableId = MutableLiveData<String>()
    private val _tableStatusId = MutableLiveData<String>()
    val lvChangeTableStatus = _tagChangeTableStatus.switchMap {
        callChangeTableStatus()
    }

    fun executeChangeTableStatus(tableId: String, businessid: String, tableStatusId:String) {
        _tableId.value = tableId
        _businessid.value = businessid
        _tableStatusId.value = tableStatusId
        _tagChangeTableStatus.value = true
    }

    private fun callChangeTableStatus() = dineInRepo.callChangeTableStatusForPayOrder(_tableId.value!!,_businessid.value!!, _tableStatusId.value!!)


    //    call pay Order API
    private val _tagCallPayOrder = MutableLiveData<Boolean>()
    val lvCallPayOrder = _tagCallPayOrder.switchMap {
        callPayOrder()
    }

    fun executeCallPayOrder(params: HashMap<String, String>, businessid: String) {
        // Replaces any params stored by executeCreateOrder.
        this._params.value = params
        this._businessid.value = businessid
        this._tagCallPayOrder.value = true
    }

    private fun callPayOrder() = dineInRepo.callPayOrder(_params.value!!, _businessid.value!!)

    //    To get the dine in tables list
    private val _tagGetDineTablesList = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetDineInTablesList = _tagGetDineTablesList.switchMap {
        callDineinTablesList()
    }

    fun executeGetTablesList(nopaginate: String, businessid: String) {
        // The flag travels to the repository as a string, not a Boolean.
        _nopaginate.value = nopaginate
        _businessid.value = businessid
        _tagGetDineTablesList.value = true
    }

    private fun callDineinTablesList() = dineInRepo.callDineinTable(_nopaginate.value!!, _businessid.value!!)


}
