/*
 * Exposes the dine-in server calls for one screen, each as a trigger-driven LiveData that the
 * screen observes for Event-wrapped Resource results. Every request follows the same path: an
 * execute method stores its arguments in private MutableLiveData holders, then sets a Boolean
 * trigger to true. A switchMap on that trigger calls a DineInRepo method, which reads the holders
 * with non-null assertions. Several holders are shared between requests, such as the business id,
 * QR code, id, customer id and no-paginate value, so each call sends whatever was last written to
 * them. Results only flow while the matching lv property has an active observer.
 */
package com.alrovik.ui.dinein_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.json.JSONObject

@HiltViewModel
class DineInViewModel @Inject constructor(private val dineInRepo : DineInRepo) :
    BaseViewModel<DineInNavigator>() {

    /**
     * Trigger for the restaurant details request. Its value is never read; only its emission
     * matters, and assigning true again reruns the request even though the value does not change.
     */
    private val _tagGetDineinRestaurantsDetails = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String>()
    private val _qr_code = MutableLiveData<String>()
    private val _table_id = MutableLiveData<String>()
    private val _businessid = MutableLiveData<String>()
    /**
     * switchMap replaces its source on each trigger, so only the LiveData from the latest details
     * request is forwarded to observers.
     */
    val lvGetDineinRestaurantsDetails = _tagGetDineinRestaurantsDetails.switchMap { callDineinRestaurantsDetails() }


    fun executeGetRestaurantsDetails(customer_id:String, qr_code: String, table_id : String, businessid: String) {
        this._customer_id.value = customer_id
        this._qr_code.value = qr_code
        this._table_id.value = table_id
        this._businessid.value = businessid
        // The trigger is set last because switchMap reads the four holders as soon as it runs, and
        // any holder that is still null would throw there.
        _tagGetDineinRestaurantsDetails.value = true
    }
    private fun callDineinRestaurantsDetails(): LiveData<Event<Resource<BusinessRestaurant>>> = dineInRepo.callDineinRestaurantsDetails(_customer_id.value!!, _qr_code.value!!, _table_id.value!!, _businessid.value!!)

    private val _tagGetDineinCategory = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _disabled = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    private val _category_id = MutableLiveData<String>()
    val lvGetDineinCategory = _tagGetDineinCategory.switchMap { callDineinCategory() }

    // The category request carries "prefilled" in the category id holder and "disabled" in the QR code holder
    fun executeGetCategory(prefilled: String, disabled: String, nopaginate: String, businessid: String) {
        this._category_id.value = prefilled
        // This overwrites the QR code holder that the restaurant details request also reads.
        this._qr_code.value = disabled
        this._nopaginate.value = nopaginate
        this._businessid.value = businessid
        _tagGetDineinCategory.value = true
    }
    private fun callDineinCategory(): LiveData<Event<Resource<ArrayList<DineinCategories>>>> = dineInRepo.callGetDineInCategory(_category_id.value!!, _qr_code.value!!, _nopaginate.value!!, _businessid.value!!)


    private val _tagGetDineinMenus = MutableLiveData<Boolean>()
    private val _menu_category_id = MutableLiveData<String>()
    val lvGetDineinMenus = _tagGetDineinMenus.switchMap { callDineinMenu() }

    /**
     * A null category id is stored as is, and the non-null assertion in callDineinMenu then throws
     * a NullPointerException when the menu request runs.
     */
    fun executeGetDineinMenu(category_id: String?, disabled: String, nopaginate : String, businessid: String) {
        this._menu_category_id.value = category_id
        this._disabled.value = disabled
        this._nopaginate.value = nopaginate
        this._businessid.value = businessid
        _tagGetDineinMenus.value = true
    }
    /**
     * Unlike the category request, this one passes the disabled flag from its own holder rather
     * than from the QR code holder.
     */
    private fun callDineinMenu() : LiveData<Event<Resource<ArrayList<DineInMenu>>>> = dineInRepo.callGetDineInMenu(_menu_category_id.value!!, _disabled.value!!, _nopaginate.value!!, _businessid.value!!)

        private val _tagDeleteCartOnline = MutableLiveData<Boolean>()
        val lvDeleteCartOnline = _tagDeleteCartOnline.switchMap { callDeleteCartOnline() }
        /**
         * Takes no arguments because the repository call needs none; each call just fires the
         * trigger again.
         */
        fun executeDeleteCartOnline(){
            _tagDeleteCartOnline.value = true
        }
        private fun callDeleteCartOnline() = dineInRepo.callDeleteCartOnline()

    private val _tagDineInCreatedOrder = MutableLiveData<Boolean>()
    /**
     * Shared by the created order and order view requests, so whichever of their execute methods
     * ran last decides the id that is read.
     */
    private val _id = MutableLiveData<String>()
    val lvDineInCreatedOrder = _tagDineInCreatedOrder.switchMap{ callDineInCreatedOrder() }
    fun executeDineInCreatedOrder(id:String, businessid: String)
    {
        this._id.value = id
        this._businessid.value = businessid
        _tagDineInCreatedOrder.value = true
    }
    private fun callDineInCreatedOrder() : LiveData<Event<Resource<CreatedOrder>>> = dineInRepo.callGetDineInCreatedOrder(_id.value!!, _businessid.value!!)

    private val _tagCreateOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()
    private val _url = MutableLiveData<String>()
    val lvDineInUpdateOrder = _tagCreateOrder.switchMap { callUpdateOrder() }
    fun executeUpdateOrder(url: String, params: HashMap<String, String>, businessid: String){
            _url.value = url
            _params.value = params
            this._businessid.value = businessid
            _tagCreateOrder.value = true
    }
    /**
     * Despite the update name, the request goes through the repository's create order call with
     * the caller's URL, params map and business id.
     */
    private fun callUpdateOrder() = dineInRepo.callCreateOrder(_url.value!!, _params.value!!, _businessid.value!!)

    private val _tagDineInOrderView = MutableLiveData<Boolean>()
    val lvDineInOrderView = _tagDineInOrderView.switchMap{ callGetDineInOrderView() }
    fun executeDineInOrderView(id:String, businessid: String)
    {
        // Reuses the id and business id holders of executeDineInCreatedOrder; each request reads
        // them only when its own trigger fires.
        this._id.value = id
        this._businessid.value = businessid
        _tagDineInOrderView.value = true
    }
    private fun callGetDineInOrderView() : LiveData<Event<Resource<CreatedOrder>>> = dineInRepo.callGetDineInOrderView(_id.value!!, _businessid.value!!)

    private val _tagSendRatings = MutableLiveData<Boolean>()
    private val _order_id = MutableLiveData<String>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _order_type = MutableLiveData<String>()
    /**
     * Rating is the only Int holder. Like the strings, it must be set before the trigger, since
     * callSendRatings asserts it non-null.
     */
    private val _ratings = MutableLiveData<Int>()
    private val _message = MutableLiveData<String>()
    private val _responce = MutableLiveData<String>()

    val lvSendRatings = _tagSendRatings.switchMap { callSendRatings() }

    fun executeSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String) {

        // Also overwrites the customer id holder used by the restaurant details request.
        this._customer_id.value = customer_id
        this._restaurant_id.value = restaurant_id
        this._order_id.value = order_id
        this._order_type.value = order_type
        this._ratings.value = rating
        this._message.value = message
        this._responce.value = responce

        _tagSendRatings.value = true
    }

    private fun callSendRatings(): LiveData<Event<Resource<JSONObject>>> =
        dineInRepo.callSendRatings(
            _order_id.value!!,
            _restaurant_id.value!!,
            _customer_id.value!!,
            _order_type.value!!,
            _ratings.value!!,
            _message.value!!,
            _responce.value!!)

}
