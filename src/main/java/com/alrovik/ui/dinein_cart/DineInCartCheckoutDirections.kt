/*
 * Creates NavDirections for the actions out of the dine-in cart. Each action with arguments is a
 * private data class that reports a fixed action id and copies its fields into a Bundle under
 * fixed keys. Actions without arguments use ActionOnlyNavDirections. The classes are private, so
 * the companion factories are the only way to build one.
 */
package com.alrovik.ui.dinein_cart

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class DineInCartCheckoutDirections private constructor() {
  /**
   * Being a data class, two instances with the same menu data and flag compare equal.
   */
  private data class ActionDineinCartToMenu(val menuData: String, val isDineIn: Boolean) : NavDirections {
    override val actionId: Int get() = R.id.action_dinein_cart_to_menu

    /**
     * A new Bundle is built on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("menu_data", this.menuData)
      result.putBoolean("isDineIn", this.isDineIn)
      return result
    }
  }

  /**
   * The order type goes in as an Int under "order_type", and the restaurant as a String.
   */
  private data class ActionDineinCartToVoucherList(val restaurant: String, val orderType: Int) : NavDirections {
    override val actionId: Int get() = R.id.action_dinein_cart_to_voucher_list

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("restaurant", this.restaurant)
      result.putInt("order_type", this.orderType)
      return result
    }
  }

  /**
   * Carries only the tables string, stored under "tables".
   */
  private data class ActionCartToTable(val tables: String) : NavDirections {
    override val actionId: Int get() = R.id.action_cart_to_table

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("tables", this.tables)
      return result
    }
  }

  /**
   * Three strings and one flag. The strings use snake_case keys, while the flag is stored under
   * "dineIn".
   */
  private data class ActionDineinCartToSelectCard(
    val restaurantPaymentMethods: String,
    val walletPayment: String,
    val dineinWalletPayment: String,
    val dineIn: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_dinein_cart_to_select_card

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("restaurant_payment_methods", this.restaurantPaymentMethods)
      result.putString("wallet_payment", this.walletPayment)
      result.putString("dinein_wallet_payment", this.dineinWalletPayment)
      result.putBoolean("dineIn", this.dineIn)
      return result
    }
  }

  /**
   * Each factory returns its action typed as plain NavDirections, so callers never see the private
   * classes.
   */
  companion object {
    fun actionDineinCartToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionDineinCartToMenu(menuData, isDineIn)

    fun actionDineInCartToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_dine_in_cart_to_login)

    fun actionDineinCartToVoucherList(restaurant: String, orderType: Int): NavDirections =
        ActionDineinCartToVoucherList(restaurant, orderType)

    fun actionCartToTable(tables: String): NavDirections = ActionCartToTable(tables)

    fun actionDineinCartToSelectCard(
      restaurantPaymentMethods: String,
      walletPayment: String,
      dineinWalletPayment: String,
      dineIn: Boolean
    ): NavDirections = ActionDineinCartToSelectCard(restaurantPaymentMethods, walletPayment, dineinWalletPayment, dineIn)

    fun actionDineinCartToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_dinein_cart_to_home)
  }
}
