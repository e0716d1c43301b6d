/*
 * Exposes chat, question and mini-order requests as LiveData streams that rerun a repository call
 * whenever a Boolean trigger is set. Each execute method first stores its arguments in private
 * MutableLiveData holders and then sets the trigger, so the switchMap lambda finds the holders
 * filled when it fires. The lambda runs only while its public LiveData has an active observer, and
 * each trigger set replaces the previous repository LiveData. Some holders are shared: _page feeds
 * both general questions and mini orders, and _id feeds both general and order questions.
 */
package com.alrovik.ui.alrovik_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.repo.AlrovikChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

@HiltViewModel
class AlrovikChatViewModels @Inject constructor(private val alrovikChatRepo: AlrovikChatRepo):
    BaseViewModel<AlrovikChatNavigator>() {


    /**
     * Holds the query map read by callGetAllChat; it must be set before _tagAllMessages, or the !!
     * there throws.
     */
    private val _params = MutableLiveData<HashMap<String,String>>()
    private val _tagAllMessages = MutableLiveData<Boolean>()
    /**
     * Setting _tagAllMessages to true again, even when it is already true, dispatches again and
     * starts a fresh repository call, and switchMap drops the old source.
     */
    val lvGetAllChat: LiveData<Resource<ArrayList<Message>>> =
        _tagAllMessages.switchMap {
            callGetAllChat()
        }

    /**
     * Params are written before the trigger because setting the trigger may run the switchMap
     * lambda at once; like every setValue call, this must run on the main thread.
     */
    fun executeGetAllChat(params: HashMap<String,String>) {
        _params.value = params
        _tagAllMessages.value = true
    }

    private fun callGetAllChat(): LiveData<Resource<ArrayList<Message>>> {
        return alrovikChatRepo.callGetAllChat(_params.value!!)
    }



    private val _page = MutableLiveData<String>()
    /**
     * Shared with executeOrderQuestion, which writes a customer id here, so whichever call wrote
     * last decides the id that a rerun of either query sends.
     */
    private val _id = MutableLiveData<String>()

    private val _tagAllGeneralQuestion = MutableLiveData<Boolean>()
    val lvGetGeneralQuestion: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _tagAllGeneralQuestion.switchMap {
            callGetGeneralQuestion()
        }

    fun executeGetGeneralQuestion(page: String,id : String) {
        _page.value = page
        _id.value = id
        _tagAllGeneralQuestion.value = true
    }

    private fun callGetGeneralQuestion(): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return alrovikChatRepo.callGetGenralQuestion(_page.value!!,_id.value!!)
    }

    private val _user_id = MutableLiveData<String>()
    private val _admin = MutableLiveData<String>()
    private val _message = MutableLiveData<String>()
    private val _is_attach = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()
    private val _attach = MutableLiveData<File>()
    private val _tagSendMessageToAlrovik = MutableLiveData<Boolean>()
    val lvSendMessagesToAlrovik: LiveData<Resource<Message>> =
        _tagSendMessageToAlrovik.switchMap {
            callSendMessageToAlrovik()
        }

    /**
     * message and attach may be null and are passed through as they are; the other four values are
     * read with !! when the trigger fires.
     */
    fun executeSendMessagesToAlrovik(
        user_id: String,admin: String,
        message: String?,
        is_attach: String,
        status: String,
        attach: File?)
    {
        _user_id.value = user_id
        _admin.value = admin
        _message.value = message
        _is_attach.value = is_attach
        _status.value = status
        _attach.value = attach
        _tagSendMessageToAlrovik.value = true
    }

    private fun callSendMessageToAlrovik(): LiveData<Resource<Message>> {
        return alrovikChatRepo.callSendMessagesToAlrovik(_user_id.value!!,_admin.value!!,_message.value,
               _is_attach.value!!,
            _status.value!!,_attach.value)
    }



    private val _customer_Id = MutableLiveData<String>()
    private val _per_page = MutableLiveData<String>()
    private val _tagGetMiniOrders = MutableLiveData<Boolean>()
    val lvGetMiniOrders: LiveData<Resource<MiniOrderResponce>> =
        _tagGetMiniOrders.switchMap {
            callGetMiniOrder()
        }

    fun executeGetMiniOrders(customer_Id: String,per_page: String,page: String) {
        _customer_Id.value = customer_Id
        _per_page.value = per_page
        // Overwrites the same _page holder that executeGetGeneralQuestion uses.
        _page.value = page
        _tagGetMiniOrders.value = true
    }

    private fun callGetMiniOrder():
            LiveData<Resource<MiniOrderResponce>>
    {
        return alrovikChatRepo.callGetMiniOrders(_customer_Id.value!!,_per_page.value!!,_page.value!!)
    }


    private val _tagGetOrderQuestion = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetOrderQuestion: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _tagGetOrderQuestion.switchMap {
            callGetOrderQuestion()
        }

    /**
     * Stores customer_Id in the shared _id holder rather than in a holder of its own.
     */
    fun executeOrderQuestion(customer_Id: String,nopaginate: String) {
        _id.value = customer_Id
        _nopaginate.value = nopaginate
        _tagGetOrderQuestion.value = true
    }

    private fun callGetOrderQuestion(): LiveData<Resource<ArrayList<ChatMainQuestion>>> {
        return alrovikChatRepo.callGetOrderQuestionMessages(_id.value!!,_nopaginate.value!!)
    }
}
