/*
 * Produces the NavDirections that the login screen passes to the navigation controller. Three of
 * them carry arguments through small private data classes, and the other three are argument-free
 * actions. Each data class pairs one action id with a Bundle that is built again on every read of
 * arguments.
 */
package com.alrovik.ui.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The constructor is private, so these companion factories are the only way to build login
 * directions. Bundle keys match the argument names the navigation graph declares.
 */
class LoginDirections private constructor() {
  /**
   * Carries only the fromAuth flag. ProfileEdit reads this flag back with getBoolean("fromAuth")
   * to decide between going home and popping back after a save.
   */
  private data class ActionLoginToProfileEdit(
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_login_to_profile_edit

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("fromAuth", this.fromAuth)
      return result
    }
  }

  /**
   * Puts seven values in the Bundle. The customer fields use snake_case keys, while type and
   * fromAuth keep the property names, so the receiver must use exactly these keys.
   */
  private data class ActionLoginToPhoneEmailVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_login_to_phone_email_verify

    override val arguments: Bundle get() {
      val result = Bundle()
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

  /**
   * Carries the type string and the fromForgotPassword flag, each under a key identical to its
   * property name.
   */
  private data class LoginToVerifyEmailOtpBottomsheet(
    val type: String,
    val fromForgotPassword: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.login_to_verify_email_otp_bottomsheet

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("type", this.type)
      result.putBoolean("fromForgotPassword", this.fromForgotPassword)
      return result
    }
  }

  companion object {
    fun actionLoginToProfileEdit(fromAuth: Boolean): NavDirections = ActionLoginToProfileEdit(fromAuth)

    fun actionLoginToPhoneEmailVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionLoginToPhoneEmailVerify(customerId, firstName, lastName, username, customerPhone, type, fromAuth)

    /**
     * This action and the next two take no arguments, so the library's ActionOnlyNavDirections is
     * enough and yields an empty argument Bundle.
     */
    fun actionLoginToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_postcode)

    fun actionLoginToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_home)

    fun actionLoginToSignup(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_signup)

    fun loginToVerifyEmailOtpBottomsheet(type: String, fromForgotPassword: Boolean): NavDirections =
      LoginToVerifyEmailOtpBottomsheet(type, fromForgotPassword)
  }
}
