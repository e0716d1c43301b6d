/*
 * Creates NavDirections for each action out of the cart checkout, to be passed to a NavController.
 * Actions without arguments use ActionOnlyNavDirections. The rest pair their action id with a
 * Bundle that bundleOf builds once, when the factory is called.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/** Actions out of the cart checkout; bundle keys are the destinations' argument names. */
class CartCheckoutDirections private constructor() {
  /**
   * As a data class it compares equal to another instance only when the action id and the Bundle
   * compare equal. Each read of arguments returns the same Bundle.
   */
  private data class ActionWithArgs(override val actionId: Int, override val arguments: Bundle) : NavDirections

  companion object {
    fun actionCartToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_to_login)

    fun actionCartToProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_to_profile)

    fun actionCartToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionWithArgs(R.id.action_cart_to_menu, bundleOf("menu_data" to menuData, "isDineIn" to isDineIn))

    fun actionCartToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionWithArgs(R.id.action_cart_to_resclose, bundleOf("message" to message, "shouldGoBack" to shouldGoBack))

    /**
     * Either value may be null, and bundleOf stores a null under that key.
     */
    fun actionCartToTimeslot(slotTimes: String?, selectedSlot: String?): NavDirections =
        ActionWithArgs(R.id.action_cart_to_timeslot, bundleOf("slotTimes" to slotTimes, "selectedSlot" to selectedSlot))

    fun actionCartToVoucherList(orderType: Int): NavDirections =
        ActionWithArgs(R.id.action_cart_to_voucher_list, bundleOf("order_type" to orderType))

    fun actionCartToHome(resId: String, restaurantName: String): NavDirections =
        ActionWithArgs(R.id.action_cart_to_home, bundleOf("res_id" to resId, "restaurant_name" to restaurantName))

    fun actionCartToFreeItem(multiplePriceOffer: String, offerProducts: String, navigate: Boolean): NavDirections =
        ActionWithArgs(R.id.action_cart_to_free_item,
            bundleOf("multiplePriceOffer" to multiplePriceOffer, "offerProducts" to offerProducts, "navigate" to navigate))

    /**
     * The whole order Bundle is nested under one key rather than merged into the arguments.
     */
    fun actionCartToPayment(placeOrderData: Bundle): NavDirections =
        ActionWithArgs(R.id.action_cart_to_payment, bundleOf("place_order_data" to placeOrderData))
  }
}
