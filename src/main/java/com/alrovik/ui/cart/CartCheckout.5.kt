package com.alrovik.ui.cart

import android.app.Activity
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

// Checkout screen. The observer callbacks below receive time slots, delivery
// instructions, offer checks, rewards and vouchers, and update the screen from them.
@AndroidEntryPoint
class CartCheckout :
    Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {

    companion object {
        /**
         * Held in the companion object, so one value is shared by every CartCheckout instance and
         * outlives any single fragment.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
    }

    private var timeSlotsModel: TimeSlotResponce? = null

    private var restaurant: BusinessRestaurant? = null

    private var isRewardsLoading = false
    private var appliedRewards: Rewards? = null
    private var appliedVoucher: RestaurantVoucher? = null
    private var cartRedeem = 0F
    private var sendToPayment: Boolean? = false
    private var checkout_list = ArrayList<DefaultInstructions>()

    private fun onTimeSlotsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    cart.timeSlotsModel = resource.data as TimeSlotResponce
                    // The slots are stored even when the fragment is detached. The opening-hours
                    // check runs only while an activity exists.
                    if (cart.activity != null) {
                        cart.validateRestaurantOpeningAndClosing()
                    }
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }

            Status.ERROR -> {
                viewDataBinding!!.llLoading.visibility = View.GONE
            }

            else -> {}
        }
    }

    private fun onDeliveryInstructionsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    // The list is cleared first, so a repeated result replaces the instructions
                    // instead of appending duplicates.
                    cart.checkout_list.clear()
                    cart.checkout_list.addAll(resource.data as Collection<DefaultInstructions>)
                    cart.setupDeliveryInstructions()
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
            }

            Status.ERROR -> {
                // requireActivity throws when the fragment is not attached, so each UI post is
                // guarded by the activity check.
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideDeliveryInstructions(cart) }
                }
            }

            else -> {}
        }
    }

    private fun hideDeliveryInstructions(cart: CartCheckout) {
        viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
    }

    private fun logCartUpdate(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // This logs the whole response, serialized as JSON, and only on success.
                Log.e("Update cart Online:", Gson().toJson(resource.data))
            }

            else -> {}
        }
    }

    private fun onOfferCheckResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                offerCheckOrder = resource.data as OfferCheckOrder
                // Rewards are requested only when both the user's reward preference and the
                // restaurant have reward_option "yes", compared case-insensitively. Otherwise the
                // redeem UI is reset and the voucher is validated instead.
                if (cart.myPreferences.rewardPoint != null
                    && cart.myPreferences.rewardPoint!!.reward_option.equals("yes", ignoreCase = true)
                    && cart.restaurant != null
                    && cart.restaurant!!.reward_option.equals("yes", ignoreCase = true)
                ) {
                    // Attached before getRewards so that each later toggle of the redeem box
                    // recalculates the cart totals.
                    viewDataBinding!!.cbRedeem.setOnCheckedChangeListener { _, _ ->
                        onRedeemToggled(cart)
                    }
                    cart.getRewards()
                } else {
                    if (cart.activity != null) {
                        cart.requireActivity().runOnUiThread { resetRedeemUi(cart) }
                    }
                    cart.validateVoucher(false)
                }

                // An order is created only once the offer check has succeeded. A null
                // sendToPayment counts as false.
                if (cart.sendToPayment == true) {
                    cart.createOrder()
                }
            }

            Status.ERROR -> {
                resource.message.showToast(requireActivity() as Activity)
            }

            else -> {}
        }
    }

    private fun onRedeemToggled(cart: CartCheckout) {
        cart.cartCalculations()
    }

    private fun resetRedeemUi(cart: CartCheckout) {
        viewDataBinding!!.llEarn.visibility = View.GONE
        // The listener is removed before unchecking so that clearing the box does not run
        // cartCalculations through onRedeemToggled.
        viewDataBinding!!.cbRedeem.setOnCheckedChangeListener(null)
        viewDataBinding!!.cbRedeem.isChecked = false
        cart.cartRedeem = 0F
        viewDataBinding!!.llRedeem.visibility = View.GONE
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    private fun onRewardsResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            // The flag is true only between LOADING and the next SUCCESS or ERROR result.
            Status.LOADING -> {
                cart.isRewardsLoading = true
            }

            Status.SUCCESS -> {
                cart.isRewardsLoading = false
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideRedeemLoadingOnUi(cart) }
                }
                cart.appliedRewards = resource.data as Rewards
                cart.applyRewards()
            }

            Status.ERROR -> {
                cart.isRewardsLoading = false
                // On failure, any applied rewards are dropped and the redeem amount goes back to
                // zero.
                cart.appliedRewards = null
                viewDataBinding!!.llRedeem.visibility = View.GONE
                cart.cartRedeem = 0F
                viewDataBinding!!.cbRedeem.isChecked = false
                if (cart.activity != null) {
                    cart.requireActivity().runOnUiThread { hideRedeemLoadingOnError(cart) }
                }
                if (cart.activity != null) {
                }
            }

            else -> {}
        }
    }

    private fun hideRedeemLoadingOnUi(cart: CartCheckout) {
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    private fun hideRedeemLoadingOnError(cart: CartCheckout) {
        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
    }

    private fun onVoucherResult(cart: CartCheckout, resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // A null voucher is accepted here. The promo field is cleared on both success and
                // error.
                cart.appliedVoucher = resource.data as RestaurantVoucher?
                viewDataBinding!!.etPromocode.setText("")
                cart.validateVoucher(true)
            }

            Status.ERROR -> {
                viewDataBinding!!.etPromocode.setText("")
                resource.message.showToast(requireActivity() as Activity)
            }

            else -> {}
        }
    }
}
