/*
 * Declares the verify screen's skip, verify, resend and send-code callbacks.
 */
package com.alrovik.ui.phone_email_verify

interface PhoneOrEmailNavigator {
    fun skipClick()
    fun btnVerifyClick()
    fun tvResendClick()
    fun btnSendOtpClick()
}
