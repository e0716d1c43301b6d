package com.alrovik.ui.cart

import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    private var appliedVoucher: RestaurantVoucher? = null
    private var voucherDiscount = 0.0f
    private var voucherApplied = false
    private var freeDelivery = false
    private var cartTotal = 0.0f
    private var cartDeliveryFee = 0.0f
    /**
     * Companion members are shared by every instance of this fragment, so the subtotal and order
     * type outlive any single screen.
     */
    companion object {
        private var cartSubtotal = 0.0f
        // 1 = delivery, 2 = pickup
        private var orderType = 0
    }
    // validate voucher
    private fun validateVoucher(showToast : Boolean){
        try {
            // Cleared on every pass so a free-delivery voucher from an earlier check does not
            // carry over once it is removed or rejected.
            freeDelivery = false
            val message: String
            if (appliedVoucher != null) {
                voucherDiscount = 0.0f
                // A free-delivery voucher only fits orderType 1. This toast ignores showToast, and
                // the voucher stays set with a zero discount.
                if (orderType != 1 && appliedVoucher!!.offer_mode.equals("free_delivery", true)) {
                    message = "Promo code is not applicable with free delivery"
                    showToast(message,requireActivity())
                    return
                }
                // If any of the three type flags is null or empty, nothing is applied and no
                // recalculation runs.
                if (Validators.isNullOrEmpty(appliedVoucher!!.delivery_type) || Validators.isNullOrEmpty(appliedVoucher!!.pickup_type) || Validators.isNullOrEmpty(appliedVoucher!!.dinein_type)) {
                    message = ""
                } else if (appliedVoucher!!.offer_value >= cartTotal) {
                    message = "Promo code is not applicable"
                    appliedVoucher = null
                    voucherApplied = false
                    cartCalculations()
                } else if (appliedVoucher!!.minimum_value > cartSubtotal) {
                    message = "Minimum order value is " + Application.getCurrencySymbol() + appliedVoucher!!.minimum_value
                    appliedVoucher = null
                    voucherApplied = false
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("price", true)) {
                    voucherApplied = true
                    // Flags count as on when they equal "true" or "1", ignoring case. With both
                    // delivery and pickup on, orderType is not checked.
                    if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && (appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true))) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && orderType == 1) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true)) && orderType == 2) {
                        voucherDiscount = appliedVoucher!!.offer_value
                        message = "Promo code applied successfully"
                    } else if (appliedVoucher!!.dinein_type.equals("true", true) || appliedVoucher!!.dinein_type.equals("1", true)) {
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    } else {
                        voucherDiscount = 0.0f
                        message = "Promo code is not applicable"
                        appliedVoucher = null
                        voucherApplied = false
                    }
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("percentage", true)) {
                    voucherApplied = true
                    if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && (appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true))) {
                        // offer_value is a percent of the subtotal, e.g. 20.0 subtotal at 10 gives
                        // 20.0 * 0.1 = 2.0 off.
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.delivery_type.equals("true", true) || appliedVoucher!!.delivery_type.equals("1", true)) && orderType == 1) {
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if ((appliedVoucher!!.pickup_type.equals("true", true) || appliedVoucher!!.pickup_type.equals("1", true)) && orderType == 2) {
                        voucherDiscount = cartSubtotal * (appliedVoucher!!.offer_value / 100)
                        message = "Promo code applied successfully"
                    } else if (appliedVoucher!!.dinein_type.equals("true", true) || appliedVoucher!!.dinein_type.equals("1", true)) {
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    } else {
                        message = "Promo code is not applicable"
                        voucherDiscount = 0.0f
                        voucherApplied = false
                        appliedVoucher = null
                    }
                    cartCalculations()
                } else if (appliedVoucher!!.offer_mode.equals("free_delivery", true)) {
                    voucherDiscount = 0.0f
                    // The fee is zeroed before cartCalculations so the new total leaves out
                    // delivery.
                    cartDeliveryFee = 0.0f
                    voucherApplied = true
                    freeDelivery = true
                    cartCalculations()
                    message = "Promo code applied successfully"
                } else {
                    message = ""
                }
            } else {
                // With no voucher the discount is cleared and totals recalculated without any
                // toast.
                voucherApplied = false
                voucherDiscount = 0.0f
                cartCalculations()
                return
            }
            if (showToast){
                showToast(message,requireActivity())
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }
}
