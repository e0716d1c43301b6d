package com.alrovik.ui.cart

import android.view.View
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Rewards
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.ArrayList

// Applies rewards and redeem amounts to the checkout view, builds the delivery
// instruction list and fetches time slots.
@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var cartRedeem = 0.0f
    private var cartRewardDiscount = 0.0f
    private var appliedRewards: Rewards? = null
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    private var checkout_list = ArrayList<DefaultInstructions>()
    private var defaultInstructions = ArrayList<DefaultInstructions>()
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()

    /**
     * These three live in the companion object, so every instance of this fragment shares them,
     * and they outlive any one fragment's view.
     */
    companion object {
        private var orderType = 0
        private var cartSubtotal = 0f
        private var offerCheckOrder: OfferCheckOrder? = null
    }

    ////////////////////////////// REWARDS ///////////////////////////////////////////////

    private fun getRewards() {
        getCartViewModel().executeGetRewards()
    }

    private fun applyRewards() {
        try {
            if (appliedRewards != null) {
                if (offerCheckOrder!!.order_point > 0) {
                    viewDataBinding!!.llEarn.visibility = View.VISIBLE
                    viewDataBinding!!.tvEarn.text = String.format(
                        "You will earn %s points", Application.format(offerCheckOrder!!.order_point)
                    )
                } else {
                    viewDataBinding!!.llEarn.visibility = View.GONE
                }

                // A reward whose minimum order exceeds the subtotal is dropped entirely. Later
                // calls take the no-reward branch until a reward is applied again.
                if (appliedRewards!!.minimum_order > cartSubtotal) {
                    appliedRewards = null
                    cartRedeem = 0.00f
                    viewDataBinding!!.cbRedeem.isChecked = false
                    viewDataBinding!!.llRedeem.visibility = View.GONE
                } else {
                    if (appliedRewards!!.value_type == 1) {
                        if (appliedRewards!!.reward_percentage > 0) {
                            // For percentage rewards the user's points must at least equal the
                            // redeemable amount. The other reward type below needs strictly more
                            // points and an amount below the subtotal.
                            if ((myPreferences.getLoggedInUserDetails()!!.total_earn_point >= offerCheckOrder!!.rewardPoint)
                                && (cartSubtotal >= appliedRewards!!.minimum_order)
                            ) {
                                if (offerCheckOrder!!.rewardPoint > 0) {
                                    // `cartRedeem` holds what could be redeemed. The discount
                                    // counts only while the checkbox is ticked.
                                    cartRedeem = offerCheckOrder!!.rewardPoint
                                    cartRewardDiscount =
                                        if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0.0f
                                    // The minus sign is shown only for a positive discount, so
                                    // zero appears as the bare currency amount.
                                    if (cartRewardDiscount > 0.0f) viewDataBinding!!.tvRewardDiscount.text =
                                        "-" + Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    else viewDataBinding!!.tvRewardDiscount.text =
                                        Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                    viewDataBinding!!.tvRedeemPoints.text =
                                        Application.currencySymbol + Application.format(cartRedeem)
                                    // `%%` prints a literal percent sign, and `#.##` drops
                                    // trailing zeros, so 12.50 shows as "Redeem amount (12.5%)".
                                    viewDataBinding!!.cbRedeem.text = String.format(
                                        "Redeem amount (%s%%)",
                                        DecimalFormat("#.##").format(offerCheckOrder!!.rewardPercentage)
                                    )
                                    validateVoucher(false)
                                    // Returning here skips hiding the panel and the final voucher
                                    // check, so `validateVoucher` still runs only once per call.
                                    return
                                }
                            }
                        }
                        // Reached whenever any redeem condition fails. Unticking keeps a hidden
                        // redeem from counting as a discount.
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    } else {
                        if (appliedRewards!!.reward_point > 0) {
                            if ((myPreferences.getLoggedInUserDetails()!!.total_earn_point > offerCheckOrder!!.rewardPoint)
                                && (offerCheckOrder!!.rewardPoint < cartSubtotal)
                            ) {
                                if (offerCheckOrder!!.rewardPoint > 0) {
                                    cartRedeem = offerCheckOrder!!.rewardPoint
                                    cartRewardDiscount =
                                        if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0.0f
                                    if (cartRewardDiscount > 0.0f) viewDataBinding!!.tvRewardDiscount.text =
                                        "- " + Application.currencySymbol + " " + Application.format(
                                            cartRewardDiscount
                                        )
                                    else viewDataBinding!!.tvRewardDiscount.text =
                                        Application.currencySymbol + Application.format(
                                            cartRewardDiscount
                                        )
                                    viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                    viewDataBinding!!.tvRedeemPoints.text =
                                        Application.currencySymbol + Application.format(cartRedeem)
                                    viewDataBinding!!.cbRedeem.text = "Redeem amount"
                                    validateVoucher(false)
                                    return
                                }
                            }
                        }
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                        viewDataBinding!!.cbRedeem.isChecked = false
                    }
                }
            } else {
                // Without a reward, both the earn and redeem panels are hidden.
                viewDataBinding!!.llRedeem.visibility = View.GONE
                viewDataBinding!!.llEarn.visibility = View.GONE
                viewDataBinding!!.cbRedeem.isChecked = false
            }

            validateVoucher(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    ////////////////////////////// DELIVERY INSTRUCTIONS ///////////////////////////////////////////////

    private fun setupDeliveryInstructions() {
        selectedDeliveryInstructions.clear()
        defaultInstructions.clear()
        if (checkout_list.size > 0) {
            checkout_list.forEach { inst: DefaultInstructions ->
                inst.isSelected = false
                // Order type 2 keeps pickup instructions and 1 keeps delivery ones. Matching is
                // case-insensitive, and "both" is kept for any order type.
                if (orderType == 2 && inst.order_type.equals("pickup", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                } else if (orderType == 1 && inst.order_type.equals("delivery", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                } else if (inst.order_type.equals("both", ignoreCase = true)) {
                    defaultInstructions.add(inst)
                }
            }
            // `requireActivity` throws when the fragment is detached, so the UI update is skipped
            // in that case.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    if (defaultInstructions.size > 0) {
                        viewDataBinding!!.rvDeliveryInstructions.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                    }
                    // Assumes the adapter was created before this runs.
                    defaultInstructionsAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    private fun fetchTimeSlots() {
        // Throws if the restaurant id or today's date has not been set.
        getCartViewModel().executeTimeSlots(Application.RESTAURANT_ID!!, CommonFunctions.today!!)
    }

}
