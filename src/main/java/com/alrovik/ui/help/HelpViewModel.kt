/*
 * Runs the help-category and chat-count requests from HelpRepo on demand and exposes their results
 * as LiveData. Each execute function sets a Boolean trigger. switchMap on that trigger calls the
 * repository and swaps in the LiveData it returns, so observers of the lv properties see the
 * newest request's results.
 */
package com.alrovik.ui.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.repo.HelpRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HelpViewModel @Inject constructor(
    private val helpRepo: HelpRepo
) : BaseViewModel<HelpNavigator>() {


    /**
     * help category list
     */
    private val _tagGetHelpCategories = MutableLiveData<Boolean>()
    /**
     * The block runs when the trigger is set while lvGetHelpCategories has an active observer, so
     * each executeHelpCategories call can start a fresh repository request.
     */
    val lvGetHelpCategories = _tagGetHelpCategories.switchMap {
        callGetHelpCategories()
    }

    fun executeHelpCategories() {
        _tagGetHelpCategories.value = true
    }

    private fun callGetHelpCategories(): LiveData<Resource<ArrayList<FAQCategory>>> {
        return helpRepo.callGetHelpCategories()
    }

    /**
     * get all chat count
     */
    private val _tagGetAllChatCount = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _restaurantId = MutableLiveData<String>()
    val lvGetAllChatCount = _tagGetAllChatCount.switchMap {
        callGetAllChatCount()
    }

    fun executeAllChatCount(customerId: String, restaurantId: String) {
        // The ids are stored before the trigger is set, because setting it can run
        // callGetAllChatCount right away, and that function reads both values.
        _customerId.value = customerId
        _restaurantId.value = restaurantId
        _tagGetAllChatCount.value = true
    }

    private fun callGetAllChatCount(): LiveData<Resource<ChatCountRespoce>> {
        // The !! throws if either id is unset. Only executeAllChatCount sets the trigger, and it
        // sets both ids first.
        return helpRepo.callGetAllChatCount(_customerId.value!!, _restaurantId.value!!)
    }

}
