/*
 * Sends feedback through the repository on demand. executeSendFeedback stores the customer id,
 * subject and message, then sets a trigger that lvSendFeedback maps into a new repository call.
 */
package com.alrovik.ui.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.FeedbackRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class FeedbackViewModel @Inject constructor(private val feedbackRepo : FeedbackRepo): BaseViewModel<FeedbackNavigator>() {

    private val _tagSendFeedback = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _subject = MutableLiveData<String>()
    private val _message = MutableLiveData<String>()

    /**
     * switchMap runs only while lvSendFeedback is observed, and each trigger replaces the previous
     * call's LiveData.
     */
    val lvSendFeedback : LiveData<Resource<JSONObject>> = _tagSendFeedback.switchMap {
        callSendFeedback()
    }

    fun executeSendFeedback(customerId : String, subject : String, message : String){
        _customerId.value = customerId
        _subject.value = subject
        _message.value = message
        // The trigger is set last because the mapping reads the other three values at that moment.
        _tagSendFeedback.value = true

    }

    /**
     * The !! operators throw if this runs before all three values are set.
     */
    private fun callSendFeedback() = feedbackRepo.callSendFeedback(_customerId.value!!,
        _subject.value!!,
        _message.value!!)

}
