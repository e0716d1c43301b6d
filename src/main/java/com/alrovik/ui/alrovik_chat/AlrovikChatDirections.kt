/*
 * Builds the navigation action that leaves the chat for home, which carries no arguments.
 */
package com.alrovik.ui.alrovik_chat

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class AlrovikChatDirections private constructor() {
  companion object {
    fun actionAlrovikChatToHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_alrovik_chat_to_home)
  }
}
