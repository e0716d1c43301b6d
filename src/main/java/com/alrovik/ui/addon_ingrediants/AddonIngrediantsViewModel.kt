/*
 * Fetches a product's dine-in addons and ingredients from the repository when an execute method is
 * called. Each execute method stores four request parameters in LiveData fields shared by both
 * requests, then sets its own trigger flag. The matching switchMap reacts to that flag by calling
 * the repository with the stored values. Because the fields are shared, a request reads whatever
 * the most recent execute call stored.
 */
package com.alrovik.ui.addon_ingrediants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.data.network.repo.AddonIngrediantRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.ArrayList
import javax.inject.Inject

@HiltViewModel
class AddonIngrediantsViewModel @Inject constructor(private val addonIngrediantRepo: AddonIngrediantRepo) :
    BaseViewModel<AddonIngredientsNavigator>() {

    private val _product_id: MutableLiveData<String> = MutableLiveData()
    private val _disabled: MutableLiveData<String> = MutableLiveData()
    private val _nopaginate: MutableLiveData<String> = MutableLiveData()
    private val _businessid: MutableLiveData<String> = MutableLiveData()

    //get dine in addons
    private val _tagGetDineinAddons: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Parameters are assigned before the flag because, while lvGetDineinAddons is observed,
     * setting the flag immediately runs callDineinAddons, whose !! reads would throw on unset
     * fields.
     */
    fun executeGetDineinAddons(product_id: String, disabled: String, nopaginate: String, businessid: String) {
        _product_id.value = product_id
        _disabled.value = disabled
        _nopaginate.value = nopaginate
        _businessid.value = businessid
        _tagGetDineinAddons.value = true
    }

    private fun callDineinAddons(): LiveData<Event<Resource<ArrayList<ProductAddons>>>> {
        return addonIngrediantRepo.callGetDineInAddons(_product_id.value!!, _disabled.value!!, _nopaginate.value!!, _businessid.value!!)
    }

    /**
     * setValue dispatches even when the flag is already true, so each execute call swaps in a
     * fresh repository LiveData and re-fetches the data.
     */
    val lvGetDineinAddons: LiveData<Event<Resource<ArrayList<ProductAddons>>>> =
        _tagGetDineinAddons.switchMap {
            callDineinAddons()
        }


    //get dine in ingredients
    private val _tagGetDineinIngedients: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Works like executeGetDineinAddons and overwrites the same parameter fields, so these values
     * replace any earlier addon parameters.
     */
    fun executeGetDineinIngredients(product_id: String, disabled: String, nopaginate: String, businessid: String) {
        _product_id.value = product_id
        _disabled.value = disabled
        _nopaginate.value = nopaginate
        _businessid.value = businessid
        _tagGetDineinIngedients.value = true
    }

    private fun callDineinIngredients(): LiveData<Event<Resource<ArrayList<ProductIngredients>>>> {
        return addonIngrediantRepo.callGetDineInIngredients(_product_id.value!!, _disabled.value!!, _nopaginate.value!!, _businessid.value!!)
    }

    val lvGetDineinIngredients: LiveData<Event<Resource<ArrayList<ProductIngredients>>>> =
        _tagGetDineinIngedients.switchMap {
            callDineinIngredients()
        }


}
