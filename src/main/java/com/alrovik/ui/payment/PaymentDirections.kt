/*
 * Builds the NavDirections used to leave the payment screen, with one factory per navigation
 * action in the companion object. Each action with arguments is a private data class whose
 * arguments getter packs its fields into a new Bundle under fixed string keys on every access,
 * paired with a generated action id. Both the outer constructor and the data classes are private,
 * so callers can only obtain these objects through the factories, typed as NavDirections.
 */
package com.alrovik.ui.payment

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.alrovik.R

class PaymentDirections private constructor() {
  private data class ActionPaymentToAddcard(
    val fromCredit: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_payment_to_addcard

    override val arguments: Bundle get() {
      val result = Bundle()
      // A screen reading these arguments needs these exact key strings, and the keys mix
      // snake_case and camelCase: from_credit here, but fromAuth and orderId below.
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  private data class ActionPaymentToWebview(
    val resId: String,
    val customerId: String,
    val amount: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_payment_to_webview

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("res_id", this.resId)
      result.putString("customer_id", this.customerId)
      result.putString("amount", this.amount)
      return result
    }
  }

  private data class ActionPaymentToVerifyfragment(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_payment_to_verifyfragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // Here customer_id is stored as an Int, while the webview action stores the same key as a
      // String, so the reading side must use the getter that matches the action it came from.
      result.putInt("customer_id", this.customerId)
      result.putString("first_name", this.firstName)
      result.putString("last_name", this.lastName)
      result.putString("username", this.username)
      result.putString("customer_phone", this.customerPhone)
      result.putString("type", this.type)
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  private data class ActionPaymentToTrackorder(
    val orderId: String,
    val fromPayment: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_payment_to_trackorder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putBoolean("fromPayment", this.fromPayment)
      return result
    }
  }

  companion object {
    /**
     * Carries no arguments, so the library's ActionOnlyNavDirections is enough and yields an empty
     * Bundle.
     */
    fun actionPaymentToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_payment_to_home)

    fun actionPaymentToAddcard(fromCredit: Boolean): NavDirections =
        ActionPaymentToAddcard(fromCredit)

    fun actionPaymentToWebview(
      resId: String,
      customerId: String,
      amount: String
    ): NavDirections = ActionPaymentToWebview(resId, customerId, amount)

    fun actionPaymentToVerifyfragment(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionPaymentToVerifyfragment(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun actionPaymentToTrackorder(orderId: String, fromPayment: Boolean): NavDirections =
        ActionPaymentToTrackorder(orderId, fromPayment)
  }
}
