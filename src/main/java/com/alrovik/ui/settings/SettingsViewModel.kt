/*
 * Holds two LiveData pipelines, each of which turns a trigger value into a repository call.
 * Setting a Boolean tag makes switchMap call HomeRepo and expose the returned Resource stream. The
 * user id for deletion is kept in its own LiveData, which the delete call reads.
 */
package com.alrovik.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class SettingsViewModel
@Inject constructor(
        private val homeRepo: HomeRepo,
) : BaseViewModel<SettingsNavigator>() {

    private val _tagDeleteCartOnline = MutableLiveData<Boolean>()

    // switchMap runs the lambda on every assignment to the tag, even when the same true value is
    // set again. It does this only while lvDeleteCartOnline has an active observer.
    val lvDeleteCartOnline: LiveData<Resource<JSONObject>> =
            _tagDeleteCartOnline.switchMap {
                callDeleteCartOnline()
            }

    fun executeDeleteCartOnline() {
        _tagDeleteCartOnline.value = true
    }

    private fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> {
        return homeRepo.callDeleteCartOnline()
    }


    private val _tagDeleteAccount = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()

    val lvDeleteAccount: LiveData<Resource<JSONObject>> =
            _tagDeleteAccount.switchMap {
                callDeleteAccount()
            }

    fun executeDeleteAccount(id: String) {
        // The id must be stored before the tag is set. Setting the tag can run callDeleteAccount
        // immediately, and that method reads _id with !!, which throws if no id was set.
        _id.value = id
        _tagDeleteAccount.value = true
    }

    private fun callDeleteAccount(): LiveData<Resource<JSONObject>> {
        return homeRepo.callDeleteAccount(_id.value!!)
    }


}
