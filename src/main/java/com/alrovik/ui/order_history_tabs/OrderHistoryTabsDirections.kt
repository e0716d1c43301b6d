/*
 * Builds the NavDirections used by the order history tabs: tracking, receipt, home, dine-in home
 * and order view. Each private data class pairs one action id with a Bundle made afresh on every
 * read. The companion functions are the only public way to create these directions, because the
 * outer constructor is private.
 */
package com.alrovik.ui.order_history_tabs

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class OrderHistoryTabsDirections private constructor() {
  /**
   * Tracking and receipt send the same single orderId key, and only their action ids differ.
   */
  private data class OrdersToTrackOrders(val orderId: String) : NavDirections {
    override val actionId: Int get() = R.id.orders_to_track_orders

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      return result
    }
  }

  private data class OrdersToOrderReceipt(val orderId: String) : NavDirections {
    override val actionId: Int get() = R.id.orders_to_order_receipt

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      return result
    }
  }

  /**
   * The keys are not uniform: resId keeps camel case, but resName goes under res_name, so the
   * receiving screen must read res_name.
   */
  private data class OrdersToHome(val resId: String, val resName: String) : NavDirections {
    override val actionId: Int get() = R.id.orders_to_home

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("resId", this.resId)
      result.putString("res_name", this.resName)
      return result
    }
  }

  /**
   * Of the seven values, guests and createdOrderId are put as Ints and fromHistory as a Boolean.
   * The receiver must read them with getInt and getBoolean, because getString on those keys
   * returns null.
   */
  private data class ActionHistoryToDineinhome(
    val qrCode: String,
    val tableNumber: String,
    val tableId: String,
    val guests: Int,
    val createdOrderId: Int,
    val fromHistory: Boolean,
    val restaurantId: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_history_to_dineinhome

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("qrCode", this.qrCode)
      result.putString("tableNumber", this.tableNumber)
      result.putString("tableId", this.tableId)
      result.putInt("guests", this.guests)
      result.putInt("createdOrderId", this.createdOrderId)
      result.putBoolean("fromHistory", this.fromHistory)
      result.putString("restaurantId", this.restaurantId)
      return result
    }
  }

  /**
   * guests goes in as an Int between two Strings, and every key matches its property name.
   */
  private data class ActionHistoryToOrderview(
    val orderId: String,
    val guests: Int,
    val tableNumber: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_history_to_orderview

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putInt("guests", this.guests)
      result.putString("tableNumber", this.tableNumber)
      return result
    }
  }

  companion object {
    fun ordersToTrackOrders(orderId: String): NavDirections = OrdersToTrackOrders(orderId)

    fun ordersToOrderReceipt(orderId: String): NavDirections = OrdersToOrderReceipt(orderId)

    fun ordersToHome(resId: String, resName: String): NavDirections = OrdersToHome(resId, resName)

    fun actionHistoryToDineinhome(
      qrCode: String,
      tableNumber: String,
      tableId: String,
      guests: Int,
      createdOrderId: Int,
      fromHistory: Boolean,
      restaurantId: String
    ): NavDirections = ActionHistoryToDineinhome(qrCode, tableNumber, tableId, guests, createdOrderId, fromHistory, restaurantId)

    fun actionHistoryToOrderview(orderId: String, guests: Int, tableNumber: String): NavDirections =
        ActionHistoryToOrderview(orderId, guests, tableNumber)
  }
}
