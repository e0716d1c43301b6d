/*
 * Six callbacks that an implementing settings screen must provide.
 */
package com.alrovik.ui.settings

interface SettingsNavigator {
    fun onNotificationClicked()
    fun onHelpClick()
    fun onAboutClick()
    fun onFeedbackClick()
    fun onLogoutClick()
    fun onDeleteClick()
}
