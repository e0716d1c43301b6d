package com.alrovik.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so these companion factories are the only way to build settings
 * directions.
 */
class SettingsDirections private constructor() {
  companion object {
    fun actionSettingToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_login)

    fun actionSettingToNotification(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_notification)

    fun actionSettingToHelp(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_help)

    fun actionSettingToAbout(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_about)

    fun actionSettingToFeedback(): NavDirections = ActionOnlyNavDirections(R.id.action_setting_to_feedback)
  }
}
