/*
 * Builds the NavDirections for each navigation action that leaves the home screen. Actions with
 * arguments are private data classes whose arguments getter writes each property into a fresh
 * Bundle under a fixed key. Actions without arguments are ActionOnlyNavDirections that hold only
 * the action id. Callers reach all of them through the companion factories, since the outer class
 * cannot be instantiated.
 */
package com.alrovik.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class HomeFragmentDirections private constructor() {
  /**
   * Both values are written on every read of arguments, so a false shouldGoBack is still present
   * in the Bundle rather than left out.
   */
  private data class ActionHomeToResclose(val message: String, val shouldGoBack: Boolean) :
      NavDirections {
    override val actionId: Int get() = R.id.action_home_to_resclose

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("message", this.message)
      result.putBoolean("shouldGoBack", this.shouldGoBack)
      return result
    }
  }

  /**
   * The keys mix snake case (menu_data) and camel case (isDineIn), so readers must use exactly
   * these spellings.
   */
  private data class ActionHomeToMenu(val menuData: String, val isDineIn: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_home_to_menu

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("menu_data", this.menuData)
      result.putBoolean("isDineIn", this.isDineIn)
      return result
    }
  }

  private data class ActionHomeToReservation(val restId: String) : NavDirections {
    override val actionId: Int get() = R.id.action_home_to_reservation

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("rest_id", this.restId)
      return result
    }
  }

  /**
   * As a data class, two instances with the same reservation and booking ids compare equal.
   */
  private data class ActionHomeToTrackorder(val reservationId: String, val bookingId: String) :
      NavDirections {
    override val actionId: Int get() = R.id.action_home_to_trackorder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("reservation_id", this.reservationId)
      result.putString("booking_id", this.bookingId)
      return result
    }
  }

  /**
   * This class has the same properties and Bundle keys as ActionHomeToOrderOrderreceipt and
   * differs only in actionId, so the same orderId and shouldRate can go to either destination.
   */
  private data class ActionHomeToOrderTrackorder(val orderId: String, val shouldRate: Boolean) :
      NavDirections {
    override val actionId: Int get() = R.id.action_home_to_order_trackorder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putBoolean("shouldRate", this.shouldRate)
      return result
    }
  }

  private data class ActionHomeToOrderOrderreceipt(val orderId: String, val shouldRate: Boolean) :
      NavDirections {
    override val actionId: Int get() = R.id.action_home_to_order_orderreceipt

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putBoolean("shouldRate", this.shouldRate)
      return result
    }
  }

  /**
   * Every factory is typed to return NavDirections, which keeps the private data classes hidden
   * from callers.
   */
  companion object {
    fun actionHomeToProfileEdit(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_profile_edit)

    fun actionHomeToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionHomeToResclose(message, shouldGoBack)

    fun actionHomeToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionHomeToMenu(menuData, isDineIn)

    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle, so this destination receives no
     * values.
     */
    fun actionHomeToCart(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_cart)

    fun actionHomeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_login)

    fun actionHomeToReservation(restId: String): NavDirections =
        ActionHomeToReservation(restId)

    fun actionHomeToTrackorder(reservationId: String, bookingId: String): NavDirections =
        ActionHomeToTrackorder(reservationId, bookingId)

    fun actionHomeToOrderTrackorder(orderId: String, shouldRate: Boolean): NavDirections =
        ActionHomeToOrderTrackorder(orderId, shouldRate)

    fun actionHomeToOrderOrderreceipt(orderId: String, shouldRate: Boolean): NavDirections =
        ActionHomeToOrderOrderreceipt(orderId, shouldRate)

    fun actionHomeToRewards(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_rewards)

    fun actionHomeToDineinScan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_to_dinein_scan)
  }
}
