/*
 * Loads and deletes a customer's addresses through AddressRepo and exposes each result as
 * LiveData. Each execute method first stores its inputs in MutableLiveData fields and then sets a
 * trigger. switchMap on that trigger calls the repository with the stored values and swaps in the
 * LiveData it returns.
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
import org.json.JSONObject

@HiltViewModel
class AddressViewModel @Inject constructor(private val addressRepo: AddressRepo) :
    BaseViewModel<AddressNavigator>() {

    private val _tagGetAddresslist = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    /**
     * Observers see nothing until the first trigger, and each later trigger replaces the previous
     * repository LiveData.
     */
    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _tagGetAddresslist.switchMap { callGetAddressList() }

    private val _tagDeleteAddress = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    val lvDeleteAddress: LiveData<Resource<JSONObject>> =
        _tagDeleteAddress.switchMap { callDeleteAddress() }

        fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
            this._restaurantId.value = restaurantId
            this._customerId.value = customerId
            this._status.value = status
            _tagGetAddresslist.value = true
        }

        /**
         * The !! calls rely on executeGetAddressList having set all three values before it sets
         * the trigger.
         */
        private fun callGetAddressList(): LiveData<Resource<ArrayList<Address>>> =
            addressRepo.callAddressList(_customerId.value!!, _restaurantId.value!!, _status.value!!)

        fun executeDeleteAddress(id: String) {
            this._id.value = id
            _tagDeleteAddress.value = true
        }

        /**
         * The !! relies on executeDeleteAddress setting the id before it sets the trigger.
         */
        private fun callDeleteAddress(): LiveData<Resource<JSONObject>> =
            addressRepo.callDeleteAddress(_id.value!!)
    }
