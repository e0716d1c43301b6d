/*
 * Drives four AddressRepo requests: postcode search, save, update and address list. Each follows
 * one pattern, where an execute method stores its inputs in private MutableLiveData and then sets
 * a Boolean tag. The tag's switchMap calls the repository and exposes the LiveData it returns.
 * Inputs are read with !!, so each execute must store them before its tag fires.
 */
package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NewAddressViewModel @Inject constructor(
    private val addressRepo: AddressRepo
) : BaseViewModel<AddressNavigator>() {

    fun executeSearchPostcode(postcode: String) {
        // setValue requires the main thread. The postcode is stored before the tag so
        // callGetPostcode finds it.
        this._postcode.value = postcode
        this._tagSearchPostcode.value = true
    }

    private val _tagSearchPostcode= MutableLiveData<Boolean>()
    private val _postcode=MutableLiveData<String>()

    val lvGetPostcode: LiveData<Resource<Postcode>> =
        _tagSearchPostcode.switchMap {
            callGetPostcode()
        }

    private fun callGetPostcode(): LiveData<Resource<Postcode>> {
        return addressRepo.callSearchPostcode(this._postcode.value!!)
    }

    fun executeSaveAddress(gernrateParams: HashMap<String, String>) {
        // postValue can be called from any thread. The two posts run on the main thread in the
        // order made, so _params is in place before the tag's switchMap reads it.
        this._params.postValue(gernrateParams)
        this._tagSaveAddress.postValue(true)
    }

    private val _tagSaveAddress = MutableLiveData<Boolean>()
    /**
     * Shared by save and update, so whichever execute posted last decides the map that both
     * requests read.
     */
    private val _params = MutableLiveData<HashMap<String, String>>()

    val lvSaveAddress: LiveData<Resource<Address>> =
        _tagSaveAddress.switchMap {
            callSaveAddress()
        }

    private fun callSaveAddress(): LiveData<Resource<Address>> {
        return addressRepo.callSaveAddress(_params.value!!)
    }

    fun executeUpdateAddress(addressId: String, gernrateParams: HashMap<String, String>) {
        // The id, params and tag are posted in this order, so callUpdateAddress sees both inputs
        // once the tag fires.
        this._addressId.postValue(addressId)
        this._params.postValue(gernrateParams)
        this._tagUpdateAddress.postValue(true)
    }

    private val _tagUpdateAddress = MutableLiveData<Boolean>()
    private val _addressId = MutableLiveData<String>()

    val lvUpdateAddress: LiveData<Resource<Address>> =
        _tagUpdateAddress.switchMap {
            callUpdateAddress()
        }

    private fun callUpdateAddress(): LiveData<Resource<Address>> {
        return addressRepo.callUpdateAddress(_addressId.value!!,_params.value!!)
    }

    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        // The inputs are set before the tag so callGetAddressList can read all three with !!.
        this._restaurantId.value = restaurantId
        this._customerId.value = customerId
        this._status.value = status
        this._tagGetAddresslist.value = true
    }

    private val _tagGetAddresslist = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _tagGetAddresslist.switchMap {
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
