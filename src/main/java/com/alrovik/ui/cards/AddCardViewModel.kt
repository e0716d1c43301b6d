/*
 * Exposes two card operations, saving a card and creating a payment intent, as LiveData streams.
 * Each pairs a params holder with a Boolean trigger. switchMap on the trigger calls CardRepo with
 * the stored params and republishes its Resource to observers.
 */
package com.alrovik.ui.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.repo.CardRepo
import com.alrovik.ui.base.BaseViewModel

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import org.json.JSONObject

@HiltViewModel
class AddCardViewModel @Inject constructor(private val cardRepo: CardRepo) : BaseViewModel<AddCardNavigator>() {

    private val _tagSaveCards = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()

    val lvSaveCards: LiveData<Resource<SavedCard>> = _tagSaveCards.switchMap { callSaveCards() }

    /**
     * The params are posted before the trigger, so the stored map is set when switchMap reruns
     * callSaveCards. Every post, even a repeated true, emits again and starts a new repository
     * call.
     */
    fun executeSaveCards(gernrateParams: HashMap<String, String>) {
        _params.postValue(gernrateParams)
        _tagSaveCards.postValue(true)
    }

    private fun callSaveCards() = cardRepo.callSaveCards(_params.value!!)


    private val _tagCreateIntent = MutableLiveData<Boolean>()
    private val _intentParams = MutableLiveData<HashMap<String, String>>()

    val lvCreatePaymentIntent: LiveData<Resource<JSONObject>> = _tagCreateIntent.switchMap { callCreatePaymentIntent() }

    /**
     * Follows the same order as executeSaveCards: params first, then the trigger that makes
     * switchMap call the repository.
     */
    fun executeCreatePaymentIntent(generateParams: HashMap<String, String>) {
        _intentParams.postValue(generateParams)
        _tagCreateIntent.postValue(true)
    }

    private fun callCreatePaymentIntent() = cardRepo.callCreatePaymentIntent(_intentParams.value!!)

}
