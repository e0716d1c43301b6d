package com.alrovik.ui.cart

import android.view.View
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.getCurrencySymbol
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding?, CartViewModel?>(), CartNavigator {
    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var paymentMethod: PaymentMethod? = null
    private var restaurant: BusinessRestaurant? = null
    private var cartTip = 0f
    private var cartServiceFee = 0f
    private var cartDeliveryFee = 0f
    private var cartRedeem = 0f
    private var cartRewardDiscount = 0f
    private var cartDiscount = 0f
    private var cartCharity = 0f
    private var cartTotal = 0f
    private var voucherDiscount = 0f
    private var voucherApplied = false
    private var flatOfferMode = false
    private var appliedVoucher: RestaurantVoucher? = null
    private var appliedRewards: Rewards? = null
    
    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // The reward discount counts only while the redeem box is ticked and rewards are
            // applied; otherwise it is forced to zero so a stale cartRedeem never lowers the
            // total.
            cartRewardDiscount = if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                cartRedeem
            } else {
                0f
            }

            // Voucher and offer discounts stack. For example, a 2.50 voucher plus a 1.00 offer
            // gives 3.50.
            cartDiscount = if (voucherDiscount > 0f || cartOffer > 0f) {
                voucherDiscount + cartOffer
            } else {
                0f
            }

            // Order type 1 also adds the driver tip and the delivery fee
            if (orderType == 1) {
                // For example, subtotal 20 + tip 2 + delivery 3 + service 1 - discount 3.5 -
                // reward 1 + charity 0.5 gives 22.0.
                cartTotal =
                    cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            } else {
                cartTotal = cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            }

            // A credit or wallet payment can't be kept when the wallet balance doesn't cover the total
            if (loggedInUser!!.wallet_amount < cartTotal) {
                // Only credit and wallet methods depend on the balance; any other method is kept.
                if (paymentMethod != null) {
                    if (paymentMethod!!.type.equals("credit", ignoreCase = true)) {
                        paymentMethod = null
                    } else if (paymentMethod!!.type.equals("wallet", ignoreCase = true)) {
                        paymentMethod = null
                    }
                }
            }

            // This runs after the total and payment method are settled, so isValidOrder sees the
            // current state. The flag is cleared before createOrder so a later recalculation
            // cannot place the order a second time.
            if (moveToNext) {
                if (isValidOrder()) {
                    moveToNext = false
                    createOrder()
                }
            }

            // Views are touched only while the fragment is attached, and always through the UI
            // thread.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvSubtotal.text = Application.getCurrencySymbol() + Application.format(cartSubtotal)
                    viewDataBinding!!.tvServiceFee.text = Application.getCurrencySymbol() + Application.format(cartServiceFee)
                    viewDataBinding!!.tvDeliveryFee.text = Application.getCurrencySymbol() + Application.format(cartDeliveryFee)
                    // Label priority is applied voucher, then offerPercentage, then plain
                    // cartDiscount. "%%" prints a literal percent sign.
                    if (voucherApplied) {
                        if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", Application.format(appliedVoucher!!.offer_value))
                        } else {
                            val currency = Application.getCurrencySymbol()
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + currency + Application.format(appliedVoucher!!.offer_value) + ")"
                        }
                    } else if (offerPercentage > 0f) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.getCurrencySymbol() + Application.format(offerPercentage) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", offerPercentage)
                        }
                    } else if (cartDiscount > 0f) {
                        if (flatOfferMode) {
                            viewDataBinding!!.tvDiscountTitle.text = "Discount (" + Application.getCurrencySymbol() + Application.format(cartDiscount) + ")"
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text = String.format("Discount (%s%%)", cartDiscount)
                        }
                    }
                    // Amounts are written even when their rows end up hidden; visibility is set
                    // separately below.
                    viewDataBinding!!.tvDiscount.text = "-" + Application.getCurrencySymbol() + Application.format(cartDiscount)
                    viewDataBinding!!.tvRewardDiscount.text = "-" + Application.getCurrencySymbol() + Application.format(cartRewardDiscount)

                    // The charity row shows only when there is an amount and its box is ticked.
                    if (cartCharity > 0f) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text = viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text = myPreferences.getCurrencySymbol() + Application.format(cartCharity)
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }

                    // The tip row needs both the restaurant's driver_tip setting and a positive
                    // tip.
                    if (restaurant!!.driver_tip) {
                        if (cartTip > 0) {
                            viewDataBinding!!.llDriverTip.visibility = View.VISIBLE
                            viewDataBinding!!.tvDriverTipAmount.text = Application.getCurrencySymbol() + Application.format(cartTip)
                        } else {
                            viewDataBinding!!.llDriverTip.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llDriverTip.visibility = View.GONE
                    }

                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                    }

                    if (cartRewardDiscount > 0) {
                        viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                    }

                    if (cartDeliveryFee > 0) {
                        viewDataBinding!!.llDeliveryFee.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDeliveryFee.visibility = View.GONE
                    }
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }
                    viewDataBinding!!.tvTotal.text = Application.getCurrencySymbol() + Application.format(getCartTotal())
                    // A total of zero or less hides the place-order bar.
                    if (getCartTotal() > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }
                    viewDataBinding!!.tvOrderTotal.text = "Total: " + Application.getCurrencySymbol() + Application.format(getCartTotal())
                    // An applied voucher locks the code field and turns the button into "Remove",
                    // with the code kept as the hint.
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnApplyPromocode.background = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_button_red_filled)
                        viewDataBinding!!.btnApplyPromocode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
                        viewDataBinding!!.btnApplyPromocode.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        // The typed code is cleared so the field is ready for a new entry.
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnApplyPromocode.background = ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_button_white_filled)
                        viewDataBinding!!.btnApplyPromocode.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
                        viewDataBinding!!.btnApplyPromocode.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These fields belong to the class, not the instance, so they are shared by every CartCheckout
     * and outlive fragment recreation. loggedInUser must be set before totals are calculated.
     */
    companion object {
        private var cartOffer = 0f
        private var cartSubtotal = 0f
        var loggedInUser: UserDetails? = null
        private var moveToNext = false
        private var offerPercentage = 0f
        private var orderType = 0
        val freeItems = ArrayList<CartItem>()
        val feed = ArrayList<Any>()
    }
}
