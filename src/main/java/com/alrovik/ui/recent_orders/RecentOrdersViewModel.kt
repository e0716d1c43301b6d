/*
 * Holds the request parameters for previous orders and turns each request into a repository
 * LiveData. executeGetPreviousOrders stores the five parameters and then sets a trigger flag.
 * lvGetPreviousOrders switch-maps that flag to a new repository call that reads the stored
 * parameters. Observers therefore move to the newest request each time execute is called.
 */
package com.alrovik.ui.recent_orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RecentOrdersViewModel @Inject constructor(private val homeRepo: OrderHistoryRepo) : BaseViewModel<RecentOrdersNavigator?>() {

    private val _tagPreviousOrders = MutableLiveData<Boolean>()

    /**
     * The parameters are set before the flag because, with an active observer, setting the flag
     * runs the switchMap at once, and that reads all five values.
     */
    fun executeGetPreviousOrders(customerId: String, resturantId: String, previousStatus: String, perPage: String, page: String) {
        _customerId.value = customerId
        _resturantId.value = resturantId
        _previousStatus.value = previousStatus
        _perPage.value = perPage
        _page.value = page
        _tagPreviousOrders.value = true
    }

    /**
     * The !! reads throw if execute has not stored the values. This call is only reached through
     * the switchMap after the flag has been set.
     */
    private fun callGetPreviousOrders(): LiveData<Event<Resource<OrderHistoryResponce>>> {
        return homeRepo.callFetchPreviousOrders(_customerId.value!!,_resturantId.value!!, _previousStatus.value!!, _perPage.value!!, _page.value!!)
    }

    /**
     * Declared here but assigned in init. Kotlin runs initializers in source order, so the init
     * block must stay below the parameter fields it depends on.
     */
    val lvGetPreviousOrders: LiveData<Event<Resource<OrderHistoryResponce>>>

    private val _customerId = MutableLiveData<String>()
    private val _resturantId = MutableLiveData<String>()
    private val _perPage = MutableLiveData<String>()
    private val _page = MutableLiveData<String>()
    private val _previousStatus = MutableLiveData<String>()

    init {
        /* Previous Orders */
        lvGetPreviousOrders = _tagPreviousOrders.switchMap { _x: Boolean? -> callGetPreviousOrders() }

    }

}
