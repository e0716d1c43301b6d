/*
 * Creates NavDirections for the dine-in menu's actions. Each action that carries values is a
 * private data class. It reports a fixed action id and, on every read of arguments, copies its
 * fields into a new Bundle. Strings are stored with putString, counts and positions with putInt,
 * and flags with putBoolean. The profile action needs no values, so it uses
 * ActionOnlyNavDirections.
 */
package com.alrovik.ui.dinein_home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/** The dine-in menu's actions: the dine-in cart, the addon and ingredient sheet, the closed dialog and the profile. */
class DineInHomeDirections private constructor() {
  /**
   * Seven values go to the cart. Only guests is an Int, and the other six are stored as strings.
   */
  private data class ActionDineinToDineinCart(
    val qrCode: String,
    val tableNumber: String,
    val tableId: String,
    val guests: Int,
    val businessId: String,
    val createdOrder: String,
    val restaurant: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dinein_to_dinein_cart

    /**
     * The keys are camelCase, so the destination's argument names must match them exactly.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("qrCode", this.qrCode)
      result.putString("tableNumber", this.tableNumber)
      result.putString("tableId", this.tableId)
      result.putInt("guests", this.guests)
      result.putString("businessId", this.businessId)
      result.putString("createdOrder", this.createdOrder)
      result.putString("restaurant", this.restaurant)
      return result
    }
  }

  /**
   * The position is an Int and showMenuImage a Boolean; the product and order item are strings.
   */
  private data class ActionDineinToAddonIngredients(
    val product: String,
    val orderItem: String,
    val position: Int,
    val businessId: String,
    val showMenuImage: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dinein_to_addon_ingredients

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("product", this.product)
      result.putString("orderItem", this.orderItem)
      result.putInt("position", this.position)
      result.putString("businessId", this.businessId)
      result.putBoolean("showMenuImage", this.showMenuImage)
      return result
    }
  }

  /**
   * Pairs the message with shouldGoBack.
   */
  private data class ActionDineinToResclose(val message: String, val shouldGoBack: Boolean) :
      NavDirections {
    override val actionId: Int get() = R.id.action_dinein_to_resclose

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("message", this.message)
      result.putBoolean("shouldGoBack", this.shouldGoBack)
      return result
    }
  }

  /**
   * The factories take the same values in the same order as the data class constructors they call.
   */
  companion object {
    fun actionDineinToDineinCart(
      qrCode: String,
      tableNumber: String,
      tableId: String,
      guests: Int,
      businessId: String,
      createdOrder: String,
      restaurant: String
    ): NavDirections = ActionDineinToDineinCart(qrCode, tableNumber, tableId, guests, businessId,
        createdOrder, restaurant)

    fun actionDineinToAddonIngredients(
      product: String,
      orderItem: String,
      position: Int,
      businessId: String,
      showMenuImage: Boolean
    ): NavDirections = ActionDineinToAddonIngredients(product, orderItem, position, businessId,
        showMenuImage)

    fun actionDineinToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionDineinToResclose(message, shouldGoBack)

    fun actionDineInHomeToProfileEdit(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dine_in_home_to_profile_edit)
  }
}
