/*
 * Builds the NavDirections for leaving the profile edit screen: a change-password action whose
 * Bundle carries the user id, and an argument-free action home. The private constructor leaves the
 * companion factories as the only way to get them.
 */
package com.alrovik.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class ProfileEditDirections private constructor() {
  /**
   * The "user_id" key must match the argument ChangePassword reads.
   */
  private data class ActionProfileEditToChangePassword(
    val userId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_profile_edit_to_change_password

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("user_id", this.userId)
        return result
      }
  }

  companion object {
    fun actionProfileEditToChangePassword(userId: String): NavDirections =
        ActionProfileEditToChangePassword(userId)

    fun actionProfileEditToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_profile_edit_to_home)
  }
}
