/*
 * Connects the settings tab to a fragment-scoped SmsViewModel, whose executeUpdateToken receives
 * the user id and the seven flags.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NotificationSettingsTab::class)
class SmsNotification : Hilt_SmsNotification<SmsViewModel>() {

    private val smsViewModel: SmsViewModel by viewModels()

    override val settingsUpdate get() = smsViewModel.lvUpdateSetting

    override fun getViewModel(): SmsViewModel {
        smsViewModel.setNavigator(this)
        return smsViewModel
    }

    /**
     * Indexes 0 through 6 must exist, or this call throws.
     */
    override fun sendSettings(id: String, flags: List<String>) =
        smsViewModel.executeUpdateToken(id, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
}
