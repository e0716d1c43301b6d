package com.alrovik.ui.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so these companion factories are the only way to build signup
 * directions.
 */
class SignupDirections private constructor() {
  companion object {
    fun actionSignupToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_postcode)

    fun actionSignupToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_home)

    fun actionSignupToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_splash)
  }
}
