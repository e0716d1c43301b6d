/*
 * Builds the navigation actions that lead away from the splash screen, handed out only through
 * companion factory methods because the class has a private constructor.
 */
package com.alrovik.ui.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class SplashDirections private constructor() {
  /**
   * Only this action carries an argument: its Bundle holds fromAuth as a Boolean under the key
   * "fromAuth", which the destination must read with that same key; as a data class, two instances
   * with equal fromAuth are equal.
   */
  private data class ActionSplashToProfileEdit(
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_splash_to_profile_edit

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  companion object {
    fun actionSplashToWelcome(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_welcome)

    fun actionSplashToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_login)

    fun actionSplashToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_home)

    fun actionSplashToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_postcode)

    fun actionSplashToProfileEdit(fromAuth: Boolean): NavDirections = ActionSplashToProfileEdit(fromAuth)

    fun actionSplashToUpdateApp(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_update_app)

    fun actionSplashToMaintenance(): NavDirections = ActionOnlyNavDirections(R.id.action_splash_to_maintenance)
  }
}
