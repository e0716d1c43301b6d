package com.alrovik.ui.phone_email_verify

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so the companion factory is the only way to build these directions.
 */
class PhoneOrEmailVerificationDirections private constructor() {
  companion object {
    fun actionVerifyToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_verify_to_home)
  }
}
