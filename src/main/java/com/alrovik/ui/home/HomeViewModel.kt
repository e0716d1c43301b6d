/*
 * Exposes home-screen data (restaurant detail, menu, offers, postcode lookup and recent orders) as
 * LiveData for observers. Each result is a Boolean trigger LiveData mapped through switchMap to a
 * HomeRepo call. A public execute method stores the request arguments in parameter LiveData fields
 * and then fires the trigger. The switchMap lambda reads those fields with !!, so they must be set
 * before the trigger emits. The restaurant id, postcode and _nopaginate fields are shared by
 * several requests, so the latest call's values are the ones any lambda reads.
 */
package com.alrovik.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepo: HomeRepo
) : BaseViewModel<HomeNavigator>() {


    /**
     * Only the emission of this trigger matters; the true it carries is never read.
     */
    private val _tagFetchRestuarntDetail: MutableLiveData<Boolean>
    val lvGetRestaurantDetail: LiveData<Resource<BusinessRestaurant>>
    private val _restaurantId: MutableLiveData<String>
    private val _postcode: MutableLiveData<String>

    private val _tagFetchRestaurantMenu: MutableLiveData<Boolean>
    private val _prefilled: MutableLiveData<String>
    private val _nopaginate: MutableLiveData<String>
    val lvGetRestaurantMenu: LiveData<Event<Resource<ArrayList<MenuItemNew>>>>


    private val _tagGetAllOffer: MutableLiveData<Boolean>
    val lvGetAllOffer: LiveData<Resource<AllOffers>>

    private val _tagSearchPostcode: MutableLiveData<Boolean>
    val lvGetPostcode: LiveData<Resource<Postcode>>

    private val _per_page: MutableLiveData<String>
    private val _page: MutableLiveData<String>
    private val _customer_id: MutableLiveData<String>
    private val _tagGetLastOrder: MutableLiveData<Boolean>
    val lvGetLastOrder: LiveData<Event<Resource<ArrayList<OrderHistory>>>>

    /**
     * The fields are declared without initializers, so the vals must be assigned here, each
     * trigger before the switchMap built on it.
     */
    init {
        _tagFetchRestuarntDetail = MutableLiveData()
        _restaurantId = MutableLiveData()
        _postcode = MutableLiveData()
        lvGetRestaurantDetail =
            _tagFetchRestuarntDetail.switchMap { callGetRestaurantDetail() }

        _tagFetchRestaurantMenu = MutableLiveData()
        _prefilled = MutableLiveData()
        _nopaginate = MutableLiveData()
        lvGetRestaurantMenu =
            _tagFetchRestaurantMenu.switchMap { callGetRestaurantMenu() }


        _tagGetAllOffer = MutableLiveData()
        lvGetAllOffer =
            _tagGetAllOffer.switchMap { callGetAllOffer() }

        _tagSearchPostcode = MutableLiveData()
        lvGetPostcode =
            _tagSearchPostcode.switchMap { callGetPostcode() }

        _per_page = MutableLiveData()
        _page = MutableLiveData()
        _customer_id =   MutableLiveData()
        _tagGetLastOrder = MutableLiveData()
        lvGetLastOrder =
            _tagGetLastOrder.switchMap { callGetLastOrderDetail() }

    }

    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        // The trigger is set last so both parameters are already in place when the lambda runs.
        // Setting true again still emits, so each call starts a new repository request and
        // switchMap drops the previous source.
        _tagFetchRestuarntDetail.value = true
    }

    /**
     * If the trigger emits before executeRestaurantDetail has set both values, !! throws a
     * NullPointerException.
     */
    private fun callGetRestaurantDetail(): LiveData<Resource<BusinessRestaurant>> {
        return homeRepo.callRestaurantDetails(_restaurantId.value!!, _postcode.value!!)
    }


    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.value = prefilled
        // This also overwrites the id that the detail, offer and last-order requests read.
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagFetchRestaurantMenu.value = true
    }

    private fun callGetRestaurantMenu(): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        // A later executeLastOrderDetail replaces _nopaginate with its per-page value before this
        // lambda runs again.
        return homeRepo.callRestaurantMenuDetails(_prefilled.value!!,_restaurantId.value!!,_nopaginate.value!!)
    }

    fun executeGetAllOffer(restauarnt_id: String) {
        // This replaces the id used by any later detail or menu re-run.
        _restaurantId.value = restauarnt_id
        _tagGetAllOffer.value = true
    }

    private fun callGetAllOffer(): LiveData<Resource<AllOffers>> {
        return homeRepo.callGetAllOffer(_restaurantId.value!!)
    }



    fun executePostcodeSearch(postcode: String) {
        // The shared postcode is also what a later restaurant-detail request sends.
        _postcode.value = postcode
        _tagSearchPostcode.value = true
    }

    private fun callGetPostcode(): LiveData<Resource<Postcode>> {
        return homeRepo.callSearchPostcode(_postcode.value!!)
    }


    // Values are posted so this may be called from a background thread; the per-page count is kept in _nopaginate
    fun executeLastOrderDetail(per_page: String,restauarnt_id: String,customer_id: String) {
        // The posts run on the main thread in the order they were made, so the three parameters
        // land before the trigger. Repeated calls before dispatch collapse into the last value.
        _nopaginate.postValue(per_page)
        _restaurantId.postValue(restauarnt_id)
        _customer_id.postValue(customer_id)
        _tagGetLastOrder.postValue(true)
    }

    private fun callGetLastOrderDetail(): LiveData<Event<Resource<ArrayList<OrderHistory>>>>  {
       // The per-page count is read from _nopaginate, so the menu and last-order requests
       // overwrite each other's value there.
       return homeRepo.callGetLastOrderDetail(_nopaginate.value!!,_restaurantId.value!!,_customer_id.value!!)
    }
}
