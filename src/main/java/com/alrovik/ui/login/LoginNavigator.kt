/*
 * Declares the six login-screen click callbacks that an implementer must handle.
 */
package com.alrovik.ui.login

interface LoginNavigator {
    fun onSkipTextClicked()
    fun onFbButtonClicked()
    fun onGoogleButtonClicked()
    fun onSignInClicked()
    fun onSignUpClicked()
    fun onForgotPasswordClick()
}
