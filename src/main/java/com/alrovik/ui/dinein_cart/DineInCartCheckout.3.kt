package com.alrovik.ui.dinein_cart

import android.os.Handler
import android.view.View
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

// Dine-in checkout screen: fills in the user, table and guest labels, the payment method
// display, the charity and tip options, and the tip selection listener.
@AndroidEntryPoint
class DineInCartCheckout :
    Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {
    private var loggedInUser: UserDetails? = null
    private var createdOrder: CreatedOrder? = null
    private var restaurant: BusinessRestaurant? = null
    private var tableNumber: String? = null
    private var cartGratuity: Float = 0f
    private var customerTipAmount = 0f
    private var paymentMethod: PaymentMethod? = null

    private fun updateViews() {
        // Any binding or format error is logged and the remaining labels are skipped.
        try {

            if (loggedInUser != null) {
                // The name is shown only when a user is loaded.
                viewDataBinding!!.tvAddressUsername.text = "%s %s".format(
                    loggedInUser!!.first_name, loggedInUser!!.last_name
                )
            }
            viewDataBinding!!.tvTableNumber.text =
                "Table #%s".format(tableNumber)

            // Zero or negative guest counts show "0 Guests".
            if (args.guests > 0)
                viewDataBinding!!.tvNumberOfGuests.text =
                    "%d Guest".format(args.guests)
            else
                viewDataBinding!!.tvNumberOfGuests.text =
                    "%d Guests".format(0)

            viewDataBinding!!.rb1.text = "${Application.currencySymbol}1.00"
            viewDataBinding!!.rb2.text = "${Application.currencySymbol}2.00"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun firstMethod() {
        try {
            // The no-argument Handler binds to the calling thread's looper and throws if that
            // thread has none. The outer catch handles that case. The body runs 100 ms later.
            Handler().postDelayed({
                try {
                    // With no user, go to login. Otherwise checkout continues only for dine-in
                    // restaurants.
                    if (loggedInUser == null) {
                        findNavController().navigate(DineInCartCheckoutDirections.actionDineInCartToLogin())
                    } else {
                        checkIsDineinOpenAndContinue()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 100)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkIsDineinOpenAndContinue() {
        //check res is dine in open and continue checkout screen//
        if (restaurant!!.dine_in) {
            continueCheckoutScreen()
        }
    }

    /**
     * Order: adapters first, then visibility, which restores the tip and installs its listener.
     * Then the summary, and last the payment method display.
     */
    private fun continueCheckoutScreen() {
        try {
            setUpAdapters()
            setDynamicVisibility()
            fetchCartSummary()
            displayPaymentMethod()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayPaymentMethod() {
        try {
            Glide.with(requireActivity())
                .load(restaurant!!.restaurant_logo)
                .placeholder(R.drawable.restaurant_logo_placeholder)
                .error(R.drawable.restaurant_logo_placeholder)
                .into(viewDataBinding!!.ivRestaurantLogo)

            // The saved default is checked against the restaurant's dine-in payment settings
            // before it is shown.
            paymentMethod = myPreferences.defaultPaymentMethod
            // A wallet or credit default is shown only when dinein_wallet_payment is "yes". Any
            // other case shows the prompt here and then falls through to the loop below, which may
            // still show the default.
            if (paymentMethod != null && restaurant!!.wallet_payment.toNonNullString()
                    .isNotEmpty()
            ) {


                var canBeAdd = false
                //For wallet payment status yes
                if (restaurant!!.dinein_wallet_payment.equals("yes", ignoreCase = true)) {
                    canBeAdd = true
                }
                if (canBeAdd && paymentMethod!!.type.equals("wallet", ignoreCase = true)) {
                    displayDefaultPayment()
                    return
                } else if (canBeAdd && paymentMethod!!.type.equals("credit", ignoreCase = true)) {
                    displayDefaultPayment()
                    return
                } else {
                    displaySelectPaymentMethod()
                }
            }

            if (paymentMethod != null) {
                // Each cod, stripe or paypal entry that doesn't match the saved default resets the
                // prompt. The first match shows the default and returns, so entry order doesn't
                // change the result. Entries with other names leave the view as it was. A null
                // payment_methods throws, and the catch below handles it.
                for (restaurantPaymentMethod in restaurant!!.payment_methods!!) {
                    if (restaurantPaymentMethod.payment_method_name.equals(
                            "cod",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("cod", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    } else if (restaurantPaymentMethod.payment_method_name.equals(
                            "stripe",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("stripe", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    } else if (restaurantPaymentMethod.payment_method_name.equals(
                            "paypal",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("paypal", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    }
                }

            } else {
                displaySelectPaymentMethod()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displaySelectPaymentMethod() {
        try {
            viewDataBinding!!.ivPaymentMethod.visibility = View.GONE
            // The text is cleared so the hint is visible.
            viewDataBinding!!.tvPaymentMethodName.text = null
            viewDataBinding!!.tvPaymentMethodName.hint = "Please select payment method"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun displayDefaultPayment() {
        try {
            viewDataBinding!!.ivPaymentMethod.visibility = View.VISIBLE
            viewDataBinding!!.tvPaymentMethodName.hint = null
            val logo = paymentMethodLogo(paymentMethod!!)
            // paymentMethodLogo returns -1 when there is no drawable, so the icon is hidden.
            if (logo != -1)
                viewDataBinding!!.ivPaymentMethod.setImageResource(logo)
                .also {
                    viewDataBinding!!.ivPaymentMethod.visibility = View.VISIBLE
                }
            else
                viewDataBinding!!.ivPaymentMethod.visibility = View.GONE
            viewDataBinding!!.tvPaymentMethodName.text = paymentMethod!!.title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setDynamicVisibility() {
        try {

            //Charity message//
            if (myPreferences.siteSettings!!.charity_amount > 0) {
                viewDataBinding!!.tvCharityAmount.text =
                    "${Application.currencySymbol}${Application.format(myPreferences.siteSettings!!.charity_amount)}"
                viewDataBinding!!.cbCharity.text =
                    myPreferences.siteSettings!!.charity_message
                viewDataBinding!!.llCharity.visibility = View.GONE
            } else {
                viewDataBinding!!.llCharity.visibility = View.GONE
            }

            //Tip message//
            if (restaurant!!.gratuity) {
                viewDataBinding!!.llTip.visibility = View.VISIBLE

                //select the tip//
                if (createdOrder != null) {
                    cartGratuity = createdOrder!!.gratuity
                    // Exact float matches: only 0, 1, 2 or values above 2 select a button. A saved
                    // 1.5 leaves the tip group unselected.
                    if (cartGratuity == 0f)
                        // On the first call no tip listener is set yet, so these isChecked changes
                        // don't trigger updateCartTotal.
                        viewDataBinding!!.rbNo.isChecked = true
                    else if (cartGratuity == 1f)
                        viewDataBinding!!.rb1.isChecked = true
                    else if (cartGratuity == 2f)
                        viewDataBinding!!.rb2.isChecked = true
                    else if (cartGratuity > 2f) {
                        // The listener is removed before check() so the call doesn't fire
                        // updateCartTotal while the saved gratuity is being restored. The listener
                        // is added again further down.
                        viewDataBinding!!.rgTip.setOnCheckedChangeListener(null)
                        viewDataBinding!!.rgTip.check(R.id.rbCustom)
                        viewDataBinding!!.rbCustom.text =
                            "${Application.currencySymbol}${cartGratuity}"
                        viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                    }
                }
            } else {
                viewDataBinding!!.llTip.visibility = View.GONE
            }

            //Order Instruction//
            if (createdOrder != null && createdOrder!!.comment != null) {
                viewDataBinding!!.etOrderInstruction.setText(
                    createdOrder!!.comment)
            }

            // Installed after the restore above, so only user taps (and later programmatic checks)
            // recalculate the total.
            viewDataBinding!!.rgTip.setOnCheckedChangeListener { _, checkedId ->
                try {
                    when (checkedId) {
                        R.id.rbNo -> {
                            cartGratuity = 0f
                        }

                        // Edit doesn't change cartGratuity, but the total is still recalculated
                        // below.
                        R.id.rbEdit -> {
                            showEditGratuity()
                        }

                        R.id.rb1 -> {
                            cartGratuity = 1f
                        }

                        R.id.rb2 -> {
                            cartGratuity = 2f
                        }

                        R.id.rbCustom -> {
                            // Choosing custom again applies customerTipAmount, not the order
                            // gratuity shown on the label.
                            cartGratuity = customerTipAmount
                        }

                    }

                    updateCartTotal()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
