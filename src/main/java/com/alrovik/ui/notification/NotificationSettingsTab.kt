package com.alrovik.ui.notification

import androidx.lifecycle.LiveData
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentNotificationSettingsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast

/**
 * A tab of the notification settings. Each tap on a switch sends all seven settings at once through
 * [sendSettings]; a failed request puts the switches back to the stored values.
 */
abstract class NotificationSettingsTab<V : BaseViewModel<NotificationNavigator>> :
    BaseFragment<FragmentNotificationSettingsBinding, V>(), NotificationNavigator {

    /** The view model's answer to [sendSettings]. */
    abstract val settingsUpdate: LiveData<Resource<UserDetails>>

    /** Sends the seven flags, in the order of [switches], for user [id]. */
    abstract fun sendSettings(id: String, flags: List<String>)

    override fun getBindingVariable(): Int = 36

    override fun getLayoutId(): Int = R.layout.fragment_notification_settings

    override fun setupUI() {
        viewDataBinding!!.switches().forEach { switch ->
            switch.setOnClickListener { sendSettings(myPreferences.loggedInUserDetails?.id.toString(), viewDataBinding!!.switches().map { it.flag() }) }
        }
    }

    /** The pager resumes only the visible tab, so the switches show the latest stored values. */
    override fun onResume() {
        super.onResume()
        myPreferences.loggedInUserDetails?.let { viewDataBinding!!.show(it) }
    }

    override fun setupObserver() {
        settingsUpdate.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    myPreferences.saveLoggedInUserDetails(resource.data)
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(resource.message, requireActivity())
                    myPreferences.loggedInUserDetails?.let { viewDataBinding!!.show(it) }
                    if (!CommonFunctions.isConnected(activity)) noInternet(activity)
                }
            }
        }
    }
}
