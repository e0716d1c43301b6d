/*
 * Connects the notification settings tab to a PushViewModel scoped to this fragment. It observes
 * lvUpdateSetting and passes the user id and the seven switch flags, by position, to
 * executeUpdateSetting.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NotificationSettingsTab::class)
class EmailNotification : Hilt_EmailNotification<PushViewModel>() {

    private val emailViewModel: PushViewModel by viewModels()

    override val settingsUpdate get() = emailViewModel.lvUpdateSetting

    override fun getViewModel(): PushViewModel {
        emailViewModel.setNavigator(this)
        return emailViewModel
    }

    override fun sendSettings(id: String, flags: List<String>) =
        emailViewModel.executeUpdateSetting(id, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
}
