/*
 * Builds the navigation actions that leave the rewards screen: one to a web view carrying a url
 * argument, and one to the referral history with no arguments.
 */
package com.alrovik.ui.rewards

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor leaves the companion factories as the only way to get these actions.
 */
class RewardsDirections private constructor() {
  private data class ActionRewardsToWebview(
    val url: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_rewards_to_webview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    fun actionRewardsToWebview(url: String): NavDirections = ActionRewardsToWebview(url)

    fun actionRewardsToRewardsHistory(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rewards_to_rewards_history)
  }
}
