/*
 * Only builds the argument-free action from restaurant chat to home; the class itself cannot be
 * instantiated.
 */
package com.alrovik.ui.restaurant_chat

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class RestaurantChatDirections private constructor() {
  companion object {
    fun actionResChatToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_res_chat_to_home)
  }
}
