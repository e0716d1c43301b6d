/*
 * Holds the inputs of an address-list request and exposes its result as LiveData.
 * executeGetAddressList stores the customer, restaurant and status, then sets a tag whose
 * switchMap asks AddressRepo for a fresh LiveData.
 */
package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DeliverableViewModel @Inject constructor(
    private val addressRepo: AddressRepo
) : BaseViewModel<AddressNavigator>() {

    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        // The three inputs must be set before the tag, because setting the tag runs
        // callGetAddressList at once while observed, and it reads them with !!.
        this._restaurantId.value = restaurantId
        this._customerId.value = customerId
        this._status.value = status
        this._tagGetAddressList.value = true
    }

    private val _tagGetAddressList = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    /**
     * Every set of the tag, even to the same true, swaps in a new repository LiveData and drops
     * the previous one, so each execute call issues a new request.
     */
    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _tagGetAddressList.switchMap {
            callGetAddressList()
        }

    private fun callGetAddressList(): LiveData<Resource<ArrayList<Address>>> {
        return addressRepo.callAddressList(
            this._customerId.value!!,
            this._restaurantId.value!!,
            this._status.value!!
        )
    }

}
