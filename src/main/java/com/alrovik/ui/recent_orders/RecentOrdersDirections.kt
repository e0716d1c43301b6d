/*
 * Builds the navigation action from the recent-orders sheet to the chat screen. The order's JSON
 * string is put into a Bundle under order_history, together with the action id that NavController
 * resolves.
 */
package com.alrovik.ui.recent_orders

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class RecentOrdersDirections private constructor() {
  private data class ActionRecentOrderToResChat(
    val orderHistory: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_recent_order_to_res_chat

    override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
      get() {
        val result = Bundle()
        result.putString("order_history", this.orderHistory)
        return result
      }
  }

  companion object {
    fun actionRecentOrderToResChat(orderHistory: String): NavDirections =
        ActionRecentOrderToResChat(orderHistory)
  }
}
