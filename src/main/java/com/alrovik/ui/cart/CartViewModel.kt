/*
 * Drives the cart screen's server requests by exposing one LiveData per request. Each request
 * works the same way: an execute method stores its arguments in private MutableLiveData fields and
 * then sets a Boolean trigger. The public LiveData is a switchMap over that trigger, so each
 * trigger change calls a private method that reads the stored arguments and returns the
 * repository's LiveData. Arguments must be stored before the trigger fires, and _restaurantId is
 * shared by several requests, so the most recent execute call decides which restaurant a request
 * uses.
 */
package com.alrovik.ui.cart

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event

import java.util.ArrayList
import java.util.HashMap

import javax.inject.Inject

@HiltViewModel
class CartViewModel @Inject constructor(
    private val cartRepo: CartRepo,
) : BaseViewModel<CartNavigator>() {

    /**
     * Trigger only: its Boolean value is never read, and every set, even to the same true, makes
     * the switchMap below run again.
     */
    private val _tagFetchRestuarntDetail = MutableLiveData<Boolean>()
    /**
     * Written by the detail, menu, time-slot, offer, checkout and voucher execute methods, so each
     * call overwrites it for the others.
     */
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()

    /**
     * The switchMap function runs only while this LiveData is observed, and each run replaces the
     * previous repository LiveData as the source.
     */
    val lvGetRestaurantDetail = _tagFetchRestuarntDetail.switchMap {
        callGetRestaurantDetail()
    }

    /**
     * The arguments are set before the trigger because setValue on the trigger calls
     * callGetRestaurantDetail synchronously when observed, and that call reads both fields.
     */
    fun executeRestaurantDetail(restaurantId: String,postcode:String) {
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        _tagFetchRestuarntDetail.value = true
    }

    private fun callGetRestaurantDetail(): LiveData<Event<Resource<BusinessRestaurant>>> {
        // The !! assertions rely on executeRestaurantDetail having filled both fields, and they
        // throw if the trigger fires first.
        return cartRepo.callRestaurantDetails(_restaurantId.value!!,_postcode.value!!)
    }


    //menu details
    private val _tagFetchRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    /**
     * Emits whatever the repository's menu LiveData emits for the arguments stored by
     * executeRestaurantMenu.
     */
    val lvGetRestaurantMenu = _tagFetchRestaurantMenu.switchMap {
        callGetRestaurantMenu()
    }

    fun executeRestaurantMenu(prefilled: String,restaurantId: String,nopaginate:String) {
        _prefilled.value = prefilled
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    private fun callGetRestaurantMenu(): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        return cartRepo.callRestaurantMenuDetails(_prefilled.value!!,_restaurantId.value!!, _nopaginate.value!!)
    }

    //time slots details
    private val _tagGetTimeSlots = MutableLiveData<Boolean>()
    private val _date = MutableLiveData<String>()
    /**
     * Re-fetches whenever executeTimeSlots sets the trigger, using the latest restaurant id and
     * date.
     */
    val lvGetTimeSlots = _tagGetTimeSlots.switchMap {
        callGetTimeSlots()
    }

    fun executeTimeSlots(restaurantId: String,date:String) {
        _restaurantId.value = restaurantId
        _date.value = date
        _tagGetTimeSlots.value = true
    }

    private fun callGetTimeSlots(): LiveData<Event<Resource<TimeSlotResponce>>> {
        return cartRepo.callGetTimeSlot(_restaurantId.value!!,_date.value!!)
    }


    //Offers
    private val _tagGetAllOffers = MutableLiveData<Boolean>()
    /**
     * Needs only _restaurantId, so it uses whichever id the last execute call stored.
     */
    val lvGetAllOffers = _tagGetAllOffers.switchMap {
        callGetAllOffers()
    }

    fun executeAllOffers(restaurantId: String){
        _restaurantId.value = restaurantId
        _tagGetAllOffers.value = true
    }

    private fun callGetAllOffers(): LiveData<Event<Resource<AllOffers>>> {
        return cartRepo.callGetAllOffers(_restaurantId.value!!)
    }

    //checkout
    private val _tagGetCheckoutList = MutableLiveData<Boolean>()
    private val _orderType = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    /**
     * Results depend on three stored values, all set by executeGetCheckoutList.
     */
    val lvGetCheckoutList = _tagGetCheckoutList.switchMap {
       callGetCheckoutList()
    }

    fun executeGetCheckoutList(restaurantId: String,orderType:String,status:String) {
        _restaurantId.value = restaurantId
        _orderType.value = orderType
        _status.value = status
        _tagGetCheckoutList.value = true
    }

    private fun callGetCheckoutList(): LiveData<Event<Resource<ArrayList<DefaultInstructions>>>> {
        return cartRepo.callGetCheckoutList(_restaurantId.value!!,_orderType.value!!,_status.value!!)
    }


    //update cart on server
    private val _tagUpdateCartOnline = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _carts = MutableLiveData<String>()
    val lvGetUpdateCartOnline = _tagUpdateCartOnline.switchMap {
        callUpdateCartOnline()
    }

    /**
     * postValue lets this be called off the main thread, and posting the arguments before the
     * trigger means their updates run first on the main thread, before callUpdateCartOnline reads
     * them.
     */
    fun executeUpdateCartOnline(customerId: String,carts:String) {
        _customerId.postValue(customerId)
        _carts.postValue(carts)
        _tagUpdateCartOnline.postValue(true)
    }

    private fun callUpdateCartOnline(): LiveData<Event<Resource<ArrayList<UploadCartItems>>>> {
        return cartRepo.callUpdateCartOnline(_customerId.value!!,_carts.value!!)
    }


    //offer check
    private val _tagOfferCheck = MutableLiveData<Boolean>()
    /**
     * Holds the request parameters passed unchanged to cartRepo.callOfferCheck.
     */
    private val _params = MutableLiveData<HashMap<String,String>>()
    val lvOfferCheck = _tagOfferCheck.switchMap {
        callOfferCheck()
    }

    /**
     * Posts the map and then the trigger, so the map is set by the time callOfferCheck reads it.
     */
    fun executeOfferCheck(gernrateParams:HashMap<String,String>?) {
        _params.postValue(gernrateParams)
        _tagOfferCheck.postValue(true)
    }

    private fun callOfferCheck(): LiveData<Event<Resource<OfferCheckOrder>>> {
        return cartRepo.callOfferCheck(_params.value!!)
    }

    //get rewards
    private val _tagGetRewards = MutableLiveData<Boolean>()
    /**
     * The repository call takes no arguments, so only the trigger is needed.
     */
    val lvGetRewards = _tagGetRewards.switchMap {
        callGetRewards()
    }

    fun executeGetRewards() {
        _tagGetRewards.value = true
    }

    private fun callGetRewards(): LiveData<Event<Resource<Rewards>>> {
        return cartRepo.callGetRewards()
    }

    //apply voucher code
    private val _tagApplyVoucherCode = MutableLiveData<Boolean>()
    private val _voucher_code = MutableLiveData<String>()
    /**
     * Kept apart from _orderType, so a voucher request and a checkout request can hold different
     * order types.
     */
    private val _order_type = MutableLiveData<String>()
    val lvApplyVoucherCode = _tagApplyVoucherCode.switchMap {
        callApplyVoucherCode()
    }

    /**
     * Overwrites the shared _restaurantId via postValue, which can change the id the other
     * requests read once it lands.
     */
    fun executeApplyVoucherCode(voucher_code: String,resturant_id: String,order_type:String) {
        _voucher_code.postValue(voucher_code)
        _restaurantId.postValue(resturant_id)
        _order_type.postValue(order_type)
        _tagApplyVoucherCode.postValue(true)
    }

    private fun callApplyVoucherCode(): LiveData<Event<Resource<RestaurantVoucher>>> {
        // Reads the three values posted by executeApplyVoucherCode, and each !! throws if its
        // value was never set.
        return cartRepo.callApplyVoucherCode(_voucher_code.value!!,_restaurantId.value!!,_order_type.value!!)
    }

}
