/*
 * Loads and deletes a customer's saved cards through WalletRepo, using the same trigger pattern as
 * the other view models. An execute method stores its arguments and then sets a Boolean trigger,
 * whose switchMap calls the repository with those stored values.
 */
package com.alrovik.ui.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val walletRepo: WalletRepo
) : BaseViewModel<WalletNavigator>() {


    ////////////////////---Get Cards--------------------------/////////////
    private val _tagGetCards = MutableLiveData<Boolean>()

    private val _customerId = MutableLiveData<String?>()
    private val _nopaginate = MutableLiveData<String?>()

    fun executeGetCards(customerId: String,nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }
    /**
     * Each execute call re-emits the trigger, so the cards are fetched again with the latest
     * customer id and paging value.
     */
    val lvGetCards: LiveData<Resource<ArrayList<SavedCard>>> = _tagGetCards.switchMap {
        callGetCards()
    }

    private fun callGetCards(): LiveData<Resource<ArrayList<SavedCard>>>? {
        // When either field is still null this returns null, and switchMap then leaves lvGetCards
        // without a source, so nothing is emitted.
        return if (_customerId.value!=null && _nopaginate.value!=null){
            walletRepo.getCards(_customerId.value!!,_nopaginate.value!!)
        } else{
            null
        }
    }



    ////////////////////---Delete Card--------------------------/////////////
    private val _tagDeleteCard = MutableLiveData<Boolean>()

    private val _cardId = MutableLiveData<String?>()

    fun executeDeleteCards(cardId: String) {
        _cardId.value = cardId
        _tagDeleteCard.value = true
    }
    val lvDeleteCards: LiveData<Resource<JSONObject>> = _tagDeleteCard.switchMap {
        callDeleteCard()
    }

    private fun callDeleteCard(): LiveData<Resource<JSONObject>> {
        // The !! relies on executeDeleteCards setting the card id before the trigger.
        return walletRepo.deleteCards(_cardId.value!!)
    }
}
