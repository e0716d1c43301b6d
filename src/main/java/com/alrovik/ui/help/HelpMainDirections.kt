/*
 * Builds the NavDirections for the help screen's outgoing actions. The companion factories return
 * either a private data class that packs its argument into a Bundle or an ActionOnlyNavDirections
 * holding only an action id, and the private constructor leaves them as the only entry point.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class HelpMainDirections private constructor() {
  private data class ActionHelpToHelpFaq(val accountAnswer: String) : NavDirections {
    override val actionId: Int get() = R.id.action_help_to_help_faq

    /**
     * A new Bundle is built on each read, and the receiving side must use the same key name,
     * account_answer.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("account_answer", this.accountAnswer)
      return result
    }
  }

  companion object {
    fun actionHelpToHelpFaq(accountAnswer: String): NavDirections =
        ActionHelpToHelpFaq(accountAnswer)

    fun actionHelpToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_help_to_login)

    fun actionHelpToRecentOrder(): NavDirections =
        ActionOnlyNavDirections(R.id.action_help_to_recent_order)

    fun actionHelpToAlrovikChat(): NavDirections =
        ActionOnlyNavDirections(R.id.action_help_to_alrovik_chat)
  }
}
