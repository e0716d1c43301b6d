/*
 * Offers the postcode screen's three argument-free actions, to home, login or splash, each as an
 * ActionOnlyNavDirections. The private constructor leaves the companion as the only way to reach
 * them.
 */
package com.alrovik.ui.postcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class EnterPostcodeDirections private constructor() {
  companion object {
    fun actionPostcodeToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_home)

    fun actionPostcodeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_login)

    fun actionPostcodeToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_splash)
  }
}
