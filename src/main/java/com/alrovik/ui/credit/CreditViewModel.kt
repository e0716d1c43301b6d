/*
 * Drives five credit-screen requests: wallet history, user profile, saved cards, payment intent
 * creation and adding funds. Each follows one pattern: an execute method stores its arguments in
 * private MutableLiveData fields, then sets a Boolean trigger. The matching public LiveData is a
 * switchMap on that trigger, which calls the repository and exposes its Resource stream. The
 * trigger's value is ignored, and each new trigger value replaces the previous repository LiveData
 * with a fresh call. Argument fields are read only when switchMap fires, and several are shared
 * between requests, so the latest execute call decides what they hold.
 */
package com.alrovik.ui.credit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.network.repo.CreditRepo
import com.alrovik.ui.base.BaseViewModel
import java.util.ArrayList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class CreditViewModel @Inject constructor(private val creditRepo: CreditRepo) :
    BaseViewModel<CreditNavigator>() {

    /**
     * Argument holders for wallet history; _customerId and _nopaginate are also overwritten by
     * executeGetCards.
     */
    private val _tagGetWalletHistory = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    /**
     * switchMap runs only while lvGetWalletHistory has an active observer; with none, setting the
     * trigger sends no request until one attaches, and the fields are read as they stand at that
     * moment.
     */
    val lvGetWalletHistory = _tagGetWalletHistory.switchMap {
        callGetWalletHistory()
    }

    fun executeGetWalletHistory(
        customerId: String,
        restaurantId: String,
        nopaginate: String

    ) {
        // Arguments are stored before the trigger because setValue on the trigger runs the
        // switchMap body synchronously for an active observer, and that body reads these fields
        // with !!.
        _customerId.value = customerId
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagGetWalletHistory.value = true
    }

    private fun callGetWalletHistory(): LiveData<Resource<ArrayList<WalletHistory>>> =
        creditRepo.getWalletHistory(
            _customerId.value!!,
            _restaurantId.value!!,
            _nopaginate.value!!
        )


    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUserDetails = _tagGetUser.switchMap {
        callGetUserProfile()
    }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Resource<UserDetails>> =
        creditRepo.getUserProfile()


    /**
     * _restaurant_id, _customer_id and _amount are shared with executeAddFund, which overwrites
     * them.
     */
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

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ) {
        _restaurant_id.value=restaurant_id
        _customer_id.value=customer_id
        _stripe_token_id.value=stripe_token_id
        _stripe_customer_id.value=stripe_customer_id
        _service_type.value=service_type
        _amount.value=amount
        // Unlike the other triggers, postValue defers the request to the main thread, so an
        // execute call made before it runs can change the shared fields that the request then
        // reads.
        _tagCreateIntent.postValue(true)

    }

    private fun callCreatePaymentIntent(): LiveData<Resource<PaymentIntentResponce>> {
        return creditRepo.callCreatePaymentIntent(
            _restaurant_id.value!!,
            _customer_id.value!!,
            _stripe_token_id.value!!,
            _stripe_customer_id.value!!,
            _service_type.value!!,
            _amount.value!!
        )
    }

    private val _tagGetCards = MutableLiveData<Boolean>()
    val lvGetCards = _tagGetCards.switchMap {
        callGetCards()
    }

    fun executeGetCards(customerId: String, nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }

    /**
     * Returns null when either stored value is null; switchMap then drops the old source without
     * adding a new one, so lvGetCards emits nothing further.
     */
    private fun callGetCards(): LiveData<Resource<ArrayList<SavedCard>>>? =
        _customerId.value?.let { _nopaginate.value?.let { it1 -> creditRepo.getCards(it, it1) } }


    private val _tagAddFund = MutableLiveData<Boolean>()

    private val _purpose = MutableLiveData<String>()
    private val _transation_type = MutableLiveData<String>()
    private val _transation_detail = MutableLiveData<String>()

    val lvAddFund = _tagAddFund.switchMap {
        callAddfund()
    }

    fun executeAddFund(
        customerId: String,
        restaurantId: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String
    ) {
        _customer_id.value = customerId
        _restaurant_id.value = restaurantId
        _purpose.value = purpose
        _transation_type.value = transation_type
        _transation_detail.value = transation_detail
        _amount.value = amount

        _tagAddFund.value = true
    }

    private fun callAddfund(): LiveData<Resource<JSONObject>> {
        return creditRepo.callAddFund(
            _customer_id.value!!,
            _restaurant_id.value!!,
            _purpose.value!!,
            _transation_type.value!!,
            _transation_detail.value!!,
            _amount.value!!
        )
    }
}
