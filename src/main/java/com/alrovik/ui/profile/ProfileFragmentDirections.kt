/*
 * Builds the navigation actions that lead away from the profile screen. Each is a NavDirections
 * value holding an action id and an argument Bundle, and only the order history action carries an
 * argument.
 */
package com.alrovik.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so callers use only the companion factories.
 */
class ProfileFragmentDirections private constructor() {
  /**
   * As a data class, two actions with the same flag compare equal.
   */
  private data class ActionProfileToOrderhistory(
    val isDineIn: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_profile_to_orderhistory

    /**
     * A new Bundle is built on each read, and the receiving destination must read the flag under
     * the same "isDineIn" key.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isDineIn", this.isDineIn)
        return result
      }
  }

  companion object {
    /**
     * Action-only directions pass no arguments to the destination.
     */
    public fun actionProfileToProfileedit(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_profileedit)

    public fun actionProfileToOrderhistory(isDineIn: Boolean): NavDirections =
        ActionProfileToOrderhistory(isDineIn)

    public fun actionProfileToReservationHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_reservation_history)

    public fun actionProfileToAddressBook(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_address_book)

    public fun actionProfileToRewards(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_rewards)

    public fun actionProfileToWallet(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_wallet)

    public fun actionProfileToCredit(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_credit)

    public fun actionProfileToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_to_login)
  }
}
