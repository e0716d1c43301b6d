/*
 * One callback, onTextClicked; UpdateAppViewModel also uses this type for its navigator.
 */
package com.alrovik.ui.welcome

interface WelcomeNavigator {
    fun onTextClicked()
}
