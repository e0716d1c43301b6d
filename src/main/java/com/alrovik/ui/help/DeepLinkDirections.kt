/*
 * Builds the NavDirections objects DeepLink navigates with, each pairing an R.id action with its
 * arguments. The private constructor leaves the companion factories as the only way to obtain
 * them. Two actions carry arguments through private data classes, and the rest are argument-free
 * ActionOnlyNavDirections.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class DeepLinkDirections private constructor() {
    /**
     * Carries the order id under the "orderId" key. Because it is a data class, two instances
     * built with the same id compare equal.
     */
    private data class LinkToOrderReciept(val orderId: String) : NavDirections {
        override val actionId: Int get() = R.id.link_to_order_reciept
        /**
         * The getter builds a fresh Bundle on every read, so changes a caller makes to one Bundle
         * don't reach later reads.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("orderId", this.orderId)
            return result
        }
    }

    private data class LinkToOrderHistory(val isDineIn: Boolean) : NavDirections {
        override val actionId: Int get() = R.id.link_to_order_history
        override val arguments: Bundle get() {
            val result = Bundle()
            // DeepLink always passes false here for the order-history link.
            result.putBoolean("isDineIn", this.isDineIn)
            return result
        }
    }

    companion object {
        public fun linkToOrderReciept(orderId: String): NavDirections =
            LinkToOrderReciept(orderId)

        public fun linkToOrderHistory(isDineIn: Boolean): NavDirections =
            LinkToOrderHistory(isDineIn)

        /**
         * This factory and those after it carry only an action id, so their destinations receive
         * no arguments.
         */
        public fun linkToRewards(): NavDirections = ActionOnlyNavDirections(R.id.link_to_rewards)

        public fun linkToCredits(): NavDirections = ActionOnlyNavDirections(R.id.link_to_credits)

        public fun linkToWallet(): NavDirections = ActionOnlyNavDirections(R.id.link_to_wallet)

        public fun linkToProfileEdit(): NavDirections = ActionOnlyNavDirections(R.id.link_to_profile_edit)

        public fun linkToProfile(): NavDirections = ActionOnlyNavDirections(R.id.link_to_profile)

        public fun linkToAddressBook(): NavDirections =
            ActionOnlyNavDirections(R.id.link_to_address_book)

        public fun linkToReservationHistory(): NavDirections =
            ActionOnlyNavDirections(R.id.link_to_reservation_history)

        public fun linkToHome(): NavDirections = ActionOnlyNavDirections(R.id.link_to_home)

        public fun linkToSettings(): NavDirections = ActionOnlyNavDirections(R.id.link_to_settings)

        public fun linkToLogin(): NavDirections = ActionOnlyNavDirections(R.id.link_to_login)

        public fun linkToNotification(): NavDirections = ActionOnlyNavDirections(R.id.link_to_notification)
    }
}
