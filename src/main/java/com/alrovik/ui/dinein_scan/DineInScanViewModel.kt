/*
 * Starts five dine-in repository requests through a tag-and-switchMap pattern. Each execute
 * function stores its inputs in MutableLiveData fields and then sets a Boolean tag. The tag's
 * switchMap reads those inputs, calls the repository, and exposes that call's LiveData through the
 * matching lv property. A new tag value swaps in a fresh repository LiveData. _businessid is
 * shared by all five requests and _nopaginate by four, so a later execute call overwrites inputs
 * an earlier one stored.
 */
package com.alrovik.ui.dinein_scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event

import java.util.ArrayList

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DineInScanViewModel @Inject constructor(private val dineInRepo: DineInRepo) :
  BaseViewModel<DineInScanNavigator>() {

  /**
   * Setting this tag again, even to the same true, makes switchMap call the repository again,
   * because LiveData dispatches every set.
   */
  private val _tagGetDineinRestaurantsDetails = MutableLiveData<Boolean>()
  private val _customer_id = MutableLiveData<String>()
  private val _qr_code = MutableLiveData<String>()
  private val _table_id = MutableLiveData<String>()
  /**
   * Shared by every request, so the switchMap reads whichever business id was stored last before
   * it runs.
   */
  private val _businessid = MutableLiveData<String>()

  val lvGetDineinRestaurantsDetails = _tagGetDineinRestaurantsDetails.switchMap {
    callDineinRestaurantsDetails()
  }

  private val _tagGetDineSiteSettings = MutableLiveData<Boolean>()
  /**
   * Shared by the site settings, payment methods, table status and user list requests.
   */
  private val _nopaginate = MutableLiveData<String>()

  fun executeGetRestaurantsDetails(
    customer_id: String, qr_code: String, table_id: String?,
    businessid: String
  ) {
    // postValue may be called off the main thread. Each LiveData queues its own update in call
    // order, and the tag is posted last, so the four inputs are set before the switchMap block
    // reads them (all but the table id with !!).
    _customer_id.postValue(customer_id)
    _qr_code.postValue(qr_code)
    _table_id.postValue(table_id)
    _businessid.postValue(businessid)
    _tagGetDineinRestaurantsDetails.postValue(true)
  }

  val lvGetDineinSiteSettings = _tagGetDineSiteSettings.switchMap {
    callDineinSiteSettings()
  }

  /**
   * Uses value rather than postValue, so this must run on the main thread. The inputs are set
   * synchronously before the tag, so the switchMap block sees them at once.
   */
  fun executeGetSiteSettings(nopaginate: String, businessid: String) {
    _nopaginate.value = nopaginate
    _businessid.value = businessid
    _tagGetDineSiteSettings.value = true
  }

  //Payment Methods fun
  private val _tagGetDinePaymentMethods = MutableLiveData<Boolean>()
  val lvGetDineinPaymentMethods = _tagGetDinePaymentMethods.switchMap {
    callDineinPaymentMethods()
  }

  fun executeGetPaymentMethods(nopaginate: String, businessid: String) {
    _nopaginate.value = nopaginate
    _businessid.value = businessid
    _tagGetDinePaymentMethods.value = true
  }

  //Table Status fun
  private val _tagGetDineTableStatus = MutableLiveData<Boolean>()
  val lvGetDineinTableStatus = _tagGetDineTableStatus.switchMap {
    callDineinTableStatus()
  }

  fun executeGetTableStatus(nopaginate: String, businessid: String) {
    _nopaginate.value = nopaginate
    _businessid.value = businessid
    _tagGetDineTableStatus.value = true
  }

  /**
   * The !! reads throw NullPointerException if no execute function has stored these inputs. That
   * cannot happen through the tag, because each execute function sets its inputs before the tag.
   */
  private fun callDineinTableStatus(): LiveData<Event<Resource<ArrayList<TablesStatuses>>>> {
    return dineInRepo.callDineinTableStatus(
        _nopaginate.value!!,
        _businessid.value!!
    )
  }

  private val _tagGetDineUserMiniList = MutableLiveData<Boolean>()
  val lvGetDineinUserMiniList = _tagGetDineUserMiniList.switchMap {
    callDineinUserMiniList()
  }

  fun executeGetDineInUserMini(nopaginate: String, businessid: String) {
    _nopaginate.value = nopaginate
    _businessid.value = businessid
    _tagGetDineUserMiniList.value = true
  }

  private fun callDineinUserMiniList(): LiveData<Event<Resource<ArrayList<UsersList>>>> {
    return dineInRepo.callGetDineinUserMini(
        _nopaginate.value!!,
        _businessid.value!!
    )
  }

  private fun callDineinPaymentMethods(): LiveData<Event<Resource<ArrayList<DineinPaymentMethods>>>> {
    return dineInRepo.callDineinPaymentMethods(_nopaginate.value!!, _businessid.value!!)
  }

  /**
   * The table id is passed on as nullable, since executeGetRestaurantsDetails accepts a null
   * table_id.
   */
  private fun callDineinRestaurantsDetails(): LiveData<Event<Resource<BusinessRestaurant>>> {
    return dineInRepo.callDineinRestaurantsDetails(
        _customer_id.value!!, _qr_code.value!!, _table_id.value,
        _businessid.value!!
    )
  }

  /**
   * Reads the same shared _nopaginate and _businessid as the other list requests, so values from a
   * later execute call win.
   */
  private fun callDineinSiteSettings(): LiveData<Event<Resource<ArrayList<DineinSiteSettings>>>> {
    return dineInRepo.callDineinSiteSettings(_nopaginate.value!!, _businessid.value!!)
  }
}
