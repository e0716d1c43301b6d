/*
 * Navigation action to the change-password destination. The private constructors leave
 * verifyToChangePassword as the only way to build it, and the user id travels as the user_id
 * Bundle string.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alrovik.R

class PhoneEmailVerificationBottomsheetDirections private constructor() {
  private data class VerifyToChangePassword(
    val userId: String
  ) : NavDirections {
    override val actionId: Int = R.id.verify_to_change_password

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("user_id", this.userId)
        return result
      }
  }

  companion object {
    fun verifyToChangePassword(userId: String): NavDirections = VerifyToChangePassword(userId)
  }
}
