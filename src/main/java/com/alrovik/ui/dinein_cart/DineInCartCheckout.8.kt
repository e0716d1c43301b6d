package com.alrovik.ui.dinein_cart

import android.view.View
import androidx.core.content.ContextCompat
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class DineInCartCheckout : BaseFragment<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {
    private var serviceChargeAutoMode = true
    var loggedInUser: UserDetails? = null
    var restaurant: BusinessRestaurant? = null

    var appliedVoucher: RestaurantVoucher? = null
    private var cartTotal = 0f
    var cartServiceFee = 0f
    var cartSubtotal = 0f
    var cartDiscount = 0f
    var cartGratuity = 0f
    var cartCharity = 0f
    private var offerPercentage = 0f
    private var paymentMethod: PaymentMethod? = null
    private var serviceChargeEnabled = false
    private var voucherApplied = false
    private var tableStatusAction: String? = null
    private var table_status_id = 0
    private var tablesStatuses = ArrayList<TablesStatuses>()

    private var stripe: Stripe? = null
    var serviceChargeSetting: DineinSiteSettings? = null
    var serviceChargeTypeSetting: DineinSiteSettings? = null


    private fun changeStatusForPayOrder(order_status: String?) {
        try {
            tableStatusAction = "change table status for pay order"
            // Reset first so that an unmatched status leaves the id at 0.
            table_status_id = 0
            // The last status whose name matches wins
            for (statuses in tablesStatuses) {
                if (order_status.equals(statuses.status, true)) {
                    table_status_id = statuses.id
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cartCalculations() {
        try {
            updateDiscountAndService()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun updateDiscountAndService() {
        try {
            if (!serviceChargeEnabled) {
                cartServiceFee = 0f
            } else {
                // With auto mode off, cartServiceFee keeps whatever value it already had.
                if (serviceChargeAutoMode) {
                    // A non-numeric setting throws NumberFormatException, which skips the rest of
                    // this method, so nothing is redrawn. A null setting escapes this catch and is
                    // caught by cartCalculations.
                    val serviceChargeValue = serviceChargeSetting!!.value!!.toFloat()

                    // A "flat" type (any case) uses the setting as an amount; any other type
                    // treats it as a percentage of the subtotal.
                    cartServiceFee = if (serviceChargeTypeSetting!!.value.equals(
                            "flat",
                            ignoreCase = true
                        )
                    ) {
                        serviceChargeValue
                    } else {
                        if (serviceChargeValue > 0f) {
                            // For example, a subtotal of 40 at 12.5 gives a fee of 5.0. A zero or
                            // negative percentage gives 0.
                            cartSubtotal * (serviceChargeValue) / 100
                        } else {
                            0f
                        }
                    }
                }
            }
            showCalculatedAmountsAndMoveNext()
        } catch (e: java.lang.NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // Discount is the only deduction. For example, subtotal 20 + service 2 + tip 1 -
            // discount 3 + charity 0.5 gives 20.5.
            cartTotal =
                cartSubtotal + cartServiceFee + cartGratuity - cartDiscount + cartCharity

            // A wallet balance below the total clears a "credit" or "wallet" method, so the
            // shopper has to choose another one.
            if (loggedInUser!!.wallet_amount < cartTotal) {
                if (paymentMethod != null) {
                    if (paymentMethod!!.type.equals("credit", true)) {
                        paymentMethod = null
                    } else if (paymentMethod!!.type.equals("wallet", true)) {
                        paymentMethod = null
                    }
                }
            }

            if (activity != null) {
                // The amounts are already assigned above; only the view updates are posted to the
                // main thread.
                requireActivity().runOnUiThread {
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }

                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                        viewDataBinding!!.tvDiscount.text =
                            "-" + Application.currencySymbol + Application.format(cartDiscount)

                        if (voucherApplied) {
                            var percentageString = ""
                            if (appliedVoucher!!.offer_mode
                                    .equals("percentage", false)
                            ) {
                                percentageString = appliedVoucher!!.offer_value.toString()
                            }
                            viewDataBinding!!.tvDiscountTitle.text =
                                String.format("Voucher Discount (%s%%)", percentageString)
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text =
                                String.format("Discount", offerPercentage)
                        }
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                        // The amount text is still refreshed while the row is hidden.
                        viewDataBinding!!.tvDiscount.text = Application.currencySymbol + Application.format(cartDiscount)
                    }

                    if(cartCharity > 0) {
                        // The charity row needs both a positive amount and a ticked checkbox. Its
                        // title copies the checkbox label.
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text =
                                viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text =
                                Application.currencySymbol + Application.format(cartCharity)
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }

                    if(cartGratuity > 0) {
                        viewDataBinding!!.llTipTitle.visibility = View.VISIBLE
                        viewDataBinding!!.tvTipAmountTitle.text =
                            Application.currencySymbol + Application.format(cartGratuity)
                    } else {
                        viewDataBinding!!.llTipTitle.visibility = View.GONE
                    }

                    viewDataBinding!!.tvSubtotal.text =
                        Application.currencySymbol + Application.format(cartSubtotal)
                    viewDataBinding!!.tvServiceFee.text =
                        Application.currencySymbol + Application.format(cartServiceFee)
                    viewDataBinding!!.tvTotal.text =
                        Application.currencySymbol + Application.format(cartTotal)

                    // Place Order is hidden when the total is zero or negative.
                    if (cartTotal > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }

                    viewDataBinding!!.tvOrderTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(getCartTotal())

                    //Checking for voucher
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnPromoApply.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_red_filled
                            )
                        viewDataBinding!!.btnPromoApply.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        viewDataBinding!!.btnPromoApply.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        // Without a voucher, the code field is emptied and re-enabled on every
                        // recalculation.
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnPromoApply.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_white_filled
                            )
                        viewDataBinding!!.btnPromoApply.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        viewDataBinding!!.btnPromoApply.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
            // This runs after every recalculation, so the toast reappears each time while no
            // payment method is set.
            validatePaymentMethod()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun validatePaymentMethod() {
        try {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    if (paymentMethod != null) {
                    } else {
                        Application.showToast("Please select a payment method.", Application.ToastType.TYPE_ERROR)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun performStripePayment(paymentSecret: String?) {
        if (activity != null) {
            requireActivity().runOnUiThread { progressDialog.show() }
        }

        // The saved card's stripe_token_id and the intent's client secret must both be non-null,
        // or this throws before any Stripe client is built.
        val confirmParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodId(
                paymentMethod!!.stripe_token_id!!,
                paymentSecret!!
            )

        //Checking whether stripe account is connected
        if (restaurant!!.business!!.connect_service) {
            // The client uses the business's own publishable key when connect_service is set,
            // otherwise the app-wide key.
            stripe = Stripe(requireActivity(), restaurant!!.business!!.connect_stripe_public_key!!)
        } else {
            stripe = Application.getStripePublishKey()?.let { Stripe(requireActivity(), it) }
        }
        // The fragment is passed so that Stripe can deliver the confirmation result back to it.
        stripe!!.confirmPayment(this, confirmParams)
    }
}
