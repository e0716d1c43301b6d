package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentNotificationSettingsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * A tab of the notification settings. Each tap on a switch sends all seven settings at once; a
 * failed request puts the switches back to the stored values.
 */
@AndroidEntryPoint(BaseFragment::class)
class SmsNotification : Hilt_SmsNotification<FragmentNotificationSettingsBinding, SmsViewModel>(), NotificationNavigator {

    private val smsViewModel: SmsViewModel by viewModels()

    override fun getViewModel(): SmsViewModel {
        smsViewModel.setNavigator(this)
        return smsViewModel
    }

    override fun getBindingVariable(): Int = 36

    override fun getLayoutId(): Int = R.layout.fragment_notification_settings

    override fun setupUI() {
        viewDataBinding!!.switches().forEach { switch ->
            switch.setOnClickListener { updateSetting() }
        }
    }

    /** The pager resumes only the visible tab, so the switches show the latest stored values. */
    override fun onResume() {
        super.onResume()
        myPreferences.loggedInUserDetails?.let { viewDataBinding!!.show(it) }
    }

    private fun updateSetting() {
        val flags = viewDataBinding!!.switches().map { it.flag() }
        smsViewModel.executeUpdateToken(
            myPreferences.loggedInUserDetails?.id.toString(),
            flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6]
        )
    }

    override fun setupObserver() {
        smsViewModel.lvUpdateSetting.observe(this) { resource ->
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
