/*
 * Runs the payment screen's server calls through one repeated pattern. An execute method stores
 * the request inputs in private MutableLiveData fields and then sets a Boolean tag. An lv property
 * built with switchMap on that tag calls PaymentRepo with the stored inputs and exposes the
 * LiveData the repository returns. Each emission of a tag repeats the repository call, and it runs
 * only while the matching lv property has an active observer. Inputs must be stored before the tag
 * fires, because the call functions read them with !! or let.
 */
package com.alrovik.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentRepo: PaymentRepo
) : BaseViewModel<PaymentNavigator>() {

    //get user profile
    private val _tagGetUser = MutableLiveData<Boolean>()
    /**
     * Uses setValue, so it must run on the main thread; the Boolean value carries no meaning and
     * only triggers lvGetUserDetails.
     */
    fun executeGetUser() {
        _tagGetUser.value = true
    }
    /**
     * _tagGetUser must stay declared above this property, because switchMap reads it while the
     * view model is being constructed.
     */
    val lvGetUserDetails = _tagGetUser.switchMap {
        callGetUserProfile()
    }

    private fun callGetUserProfile(): LiveData<Event<Resource<UserDetails>>> {
        return paymentRepo.getUserProfile()
    }

    /**
     * get cards
     */
    private val _tagGetCards = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    fun executeGetCards(customerId: String, nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }

    val lvGetCards = _tagGetCards.switchMap {
        callGetCards()
    }

    /**
     * Returns null when either stored input is missing, and switchMap then drops its previous
     * source so lvGetCards emits nothing new. executeGetCards stores both non-null strings before
     * setting the tag, so that path always reaches getCards.
     */
    private fun callGetCards(): LiveData<Event<Resource<ArrayList<SavedCard>>>>? {
        return _customerId.value?.let { id ->
            _nopaginate.value?.let { nop ->
                paymentRepo.getCards(id, nop)
            }
        }
    }

    /**
     * call Place Order
     */
    private val _tagPlaceOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String?>>()

    fun executePlaceOrder(
        gernrateParams: HashMap<String, String?>
    ) {
        // Both values are posted rather than set, so this may be called off the main thread.
        // _params is posted first so the map is in place by the time the tag reaches switchMap and
        // callOfferCheck reads it with !!.
        _params.postValue(gernrateParams)
        _tagPlaceOrder.postValue(true)
    }

    val lvPlaceOrder = _tagPlaceOrder.switchMap {
        callOfferCheck()
    }

    /**
     * Forwards the stored map to callPlaceOrder; each executePlaceOrder replaces the whole map
     * rather than merging into the previous one.
     */
    private fun callOfferCheck(): LiveData<Event<Resource<PlaceOrderResponce>>> {
        return paymentRepo.callPlaceOrder(
            _params.value!!
        )
    }

    /**
     * create payment intent
     */

    private val _tagCreateIntent = MutableLiveData<Boolean>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id = MutableLiveData<String>()
    private val _service_type = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ) {
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _stripe_token_id.value = stripe_token_id
        _stripe_customer_id.value = stripe_customer_id
        _service_type.value = service_type
        _amount.value = amount
        // The inputs are set synchronously, so this must be called on the main thread. Only the
        // tag is posted, so it reaches switchMap after all six values are stored.
        _tagCreateIntent.postValue(true)
    }

    val lvCreatePaymentIntent = _tagCreateIntent.switchMap {
        callCreatePaymentIntent()
    }

    private fun callCreatePaymentIntent(): LiveData<Event<Resource<PaymentIntentResponce>>> {
        return paymentRepo.callCreatePaymentIntent(
            _restaurant_id.value!!, _customer_id.value!!, _stripe_token_id.value!!,
            _stripe_customer_id.value!!, _service_type.value!!, _amount.value!!
        )

    }

    /**
     * update user profile
     */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()
    /**
     * phone_verify is nullable here and is passed on as it is; a null leaves the field out.
     */
    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String, username: String, phone_number: String,
        phone_verify: String?
    ) {

        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // As in executeCreatePaymentIntent, the fields are set synchronously and only the tag is
        // posted, so every field is stored before lvUpdateProfile runs callUpdateProfile.
        _tagUpdateProfile.postValue(true)
    }

    val lvUpdateProfile = _tagUpdateProfile.switchMap {
        callUpdateProfile()
    }

    private fun callUpdateProfile(): LiveData<Event<Resource<UserDetails>>> {
        return paymentRepo.callUpdateProfile(
            _id.value!!, _first_name.value!!, _last_name.value!!, _username.value!!, _phone_number.value!!, _phone_verify.value
        )

    }

}
