/*
 * Only builds the argument-free action from welcome to login; the class itself cannot be
 * instantiated.
 */
package com.alrovik.ui.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class WelcomeDirections private constructor() {
  companion object {
    fun actionWelcomeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_welcome_to_login)
  }
}
