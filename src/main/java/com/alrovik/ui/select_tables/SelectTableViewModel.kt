/*
 * Fetches the dine-in table list through DineInRepo and exposes the result as LiveData.
 * executeGetTablesList stores both request parameters and then sets a trigger. switchMap on that
 * trigger calls the repository, which reads the stored parameters at that moment.
 */
package com.alrovik.ui.select_tables

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Tables
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SelectTableViewModel @Inject constructor(private val dineInRepo: DineInRepo) : BaseViewModel<SelectTableNavigator?>() {
    private val _tagGetDineTablesList = MutableLiveData<Boolean?>()
    private fun callDineinTablesList(): LiveData<Event<Resource<java.util.ArrayList<Tables>>>> {
        // Both !! reads depend on executeGetTablesList having set the values before the trigger
        // fires.
        return dineInRepo.callDineinTable(_nopaginate.value!!, _businessid.value!!)
    }

    private val _nopaginate = MutableLiveData<String>()

    private val _businessid = MutableLiveData<String>()
    fun executeGetTablesList(nopaginate: String, businessid: String) {
        _nopaginate.value = nopaginate
        _businessid.value = businessid
        // Set last so the parameters are already in place when switchMap runs; assigning true
        // again re-dispatches and starts a new request.
        _tagGetDineTablesList.value = true
    }
    val lvGetDineInTablesList: LiveData<Event<Resource<java.util.ArrayList<Tables>>>> =
        _tagGetDineTablesList.switchMap { input: Boolean? -> callDineinTablesList() }

}
