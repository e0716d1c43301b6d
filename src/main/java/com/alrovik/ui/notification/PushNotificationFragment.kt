/*
 * Connects the notification settings tab to a fragment-scoped PushViewModel and observes its
 * lvUpdateSetting for the results of updates.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(NotificationSettingsTab::class)
class PushNotificationFragment : Hilt_PushNotificationFragment<PushViewModel>() {

    private val pushViewModel: PushViewModel by viewModels()

    override val settingsUpdate get() = pushViewModel.lvUpdateSetting

    override fun getViewModel(): PushViewModel {
        pushViewModel.setNavigator(this)
        return pushViewModel
    }

    /**
     * The flags list must have at least seven entries, in the order switches() lists them, or the
     * indexing throws.
     */
    override fun sendSettings(id: String, flags: List<String>) =
        pushViewModel.executeUpdateSetting(id, flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
}
