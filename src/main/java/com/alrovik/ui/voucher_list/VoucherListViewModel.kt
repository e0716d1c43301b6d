/*
 * Runs three voucher requests: applying a code, loading a restaurant's offers and loading dine-in
 * vouchers, all through one pattern. An execute method stores its arguments in private
 * MutableLiveData fields and then sets a Boolean trigger. The matching switchMap reads those
 * fields back and asks VoucherListRepo for a new LiveData, which the public lv property then
 * relays to observers. The restaurant id and order type fields are shared between requests, so
 * each execute call can overwrite values that another request reads.
 */
package com.alrovik.ui.voucher_list

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.network.repo.VoucherListRepo
import com.alrovik.ui.base.BaseViewModel
import javax.inject.Inject

@HiltViewModel
class VoucherListViewModel @Inject constructor(
    private val voucherListRepo: VoucherListRepo
) : BaseViewModel<VoucherListNavigator>() {


    private val _tagApplyVoucherCode = MutableLiveData<Boolean>()
    private val _voucher_code = MutableLiveData<String?>()
    private val _order_type = MutableLiveData<String?>()
    private val _restaurantId = MutableLiveData<String?>()
    /**
     * Setting the trigger to true again still emits, so each execute call starts a fresh request,
     * and switchMap drops the LiveData from the previous one.
     */
    val lvApplyVoucherCode: LiveData<Resource<RestaurantVoucher>> = _tagApplyVoucherCode.switchMap {
        callApplyVoucherCode()
    }
    private fun callApplyVoucherCode(): LiveData<Resource<RestaurantVoucher>> {
        // The !! reads rely on executeApplyVoucherCode having filled all three fields before it
        // set the trigger.
        return voucherListRepo.callApplyVoucherCode(_voucher_code.value!!, _restaurantId.value!!,_order_type.value!!)
    }

    fun executeApplyVoucherCode(voucher_code: String, resturant_id: String,order_type: String) {
        _voucher_code.value = voucher_code
        _restaurantId.value = resturant_id
        _order_type.value = order_type
        // The trigger is set last, because setting it above the field writes would let the
        // switchMap read null or stale values.
        _tagApplyVoucherCode.value = true
    }

    private val _tagGetVouchers = MutableLiveData<Boolean>()
    val lvGetVouchers: LiveData<Resource<AllOffers>> = _tagGetVouchers.switchMap {
        callGetAllOffer()
    }

    fun executeGetAllOffer(restauarnt_id: String) {
        // This overwrites the restaurant id that callApplyVoucherCode also reads.
        _restaurantId.value = restauarnt_id
        _tagGetVouchers.value = true
    }

    private fun callGetAllOffer(): LiveData<Resource<AllOffers>> {
        return voucherListRepo.callGetVouchers(_restaurantId.value!!)
    }


    private val _tagGetDineInVoucher = MutableLiveData<Boolean>()
    private val _customer_id = MutableLiveData<String?>()
    private val _disabled = MutableLiveData<String?>()
    private val _from_date = MutableLiveData<String?>()
    private val _to_date = MutableLiveData<String?>()
    private val _businessid = MutableLiveData<String?>()

    fun executeDineInVoucherList(customer_id: String,disabled: String,order_type: String,from_date:String,to_date: String,businessid: String) {
        _customer_id.value = customer_id
        _disabled.value = disabled
        _order_type.value = order_type
        _from_date.value = from_date
        _to_date.value = to_date
        _businessid.value = businessid
        _tagGetDineInVoucher.value = true
    }

    val lvGetDineInVouchers: LiveData<Resource<DineinVoucherListResponce>> = _tagGetDineInVoucher.switchMap {
        callGetDineInVoucher()
    }

    private fun callGetDineInVoucher(): LiveData<Resource<DineinVoucherListResponce>> {
        return voucherListRepo.callGetDineInVouchers(_customer_id.value!!,_disabled.value!!,_order_type.value!!,_from_date.value!!,_to_date.value!!,_businessid.value!!)
    }
}
