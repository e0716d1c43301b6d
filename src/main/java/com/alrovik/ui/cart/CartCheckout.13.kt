package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {


    private var restaurant: BusinessRestaurant? = null
    private var timeSlotsModel: TimeSlotResponce? = null

    private var cartTip: Float = 0f
    private var customTipAmount: Float = 0f

    private var selectedTimeSlot: String? = null

    private var split: Boolean = false

    private var paidFull: Boolean = true

    private var voucherApplied: Boolean = false

    private var appliedVoucher: RestaurantVoucher? = null

    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null

    /**
     * State 0 shows delivery unselected and disables it. State 1 selects delivery. State 2 only
     * deselects it visually and leaves orderType as it is.
     */
    private fun deliveryType(state: Int) {

        if (state == 0) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.VISIBLE)
            viewDataBinding!!.llCustomDelivery.setEnabled(false)
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.GONE)
            viewDataBinding!!.tvChangeLocation.setVisibility(View.GONE)

            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.GONE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.GONE)
            }
        }

        if (state == 1) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_selected)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery_white)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.GONE)
            viewDataBinding!!.tvOrderDateLabel.setText("Delivery date & time")
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.VISIBLE)
            viewDataBinding!!.etDeliveryInstructions.clearFocus()
            viewDataBinding!!.tvChangeLocation.setVisibility(View.VISIBLE)
            // orderType must be set before the fetch, which maps it to "delivery".
            orderType = 1
            fetchCheckoutList(orderType)
            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.VISIBLE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.VISIBLE)
            }

        }

        if (state == 2) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black))
            viewDataBinding!!.tvCustomSubDelivery.setVisibility(View.GONE)
            viewDataBinding!!.llDeliveryInstructions.setVisibility(View.GONE)
            if ("imon_tandoori".equals("indian_voojan_restaurant", ignoreCase = true)) {
                viewDataBinding!!.llCustomDelivery.setVisibility(View.VISIBLE)
                viewDataBinding!!.llTopCustomDelivery.setVisibility(View.VISIBLE)
            }
        }
        // Runs after every state because tip visibility depends on orderType.
        updateTipLayoutVisibility()
    }

    private fun fetchCheckoutList(type: Int) {
        // Only 1 and 2 map to a request value. Any other type leaves this null, and the
        // orderType!! below then throws.
        val orderType: String? = when (type) {
            1 -> "delivery"
            2 -> "pickup"
            else -> null
        }

        getCartViewModel().executeGetCheckoutList(Application.RESTAURANT_ID!!, orderType!!, "1")
    }

    /**
     * Does nothing until restaurant is loaded. Tips are offered only for delivery when driver_tip
     * is on. In every other case the tip is reset to 0.
     */
    private fun updateTipLayoutVisibility() {
        if (restaurant != null) {
            if (orderType == 1 && restaurant!!.driver_tip) {
                viewDataBinding!!.llTip.setVisibility(View.VISIBLE)
                if (cartTip == 0f) {
                    viewDataBinding!!.rbNo.isChecked = true
                } else if (cartTip == 1f) {
                    viewDataBinding!!.rb1.isChecked = true
                } else if (cartTip == 2f) {
                    viewDataBinding!!.rb2.isChecked = true
                } else {
                    if (customTipAmount > 0) {
                        viewDataBinding!!.rbCustom.isChecked = true
                    }
                }
            } else {
                viewDataBinding!!.llTip.setVisibility(View.GONE)
                cartTip = 0f
            }
        }
    }

    override fun llCustomPickupClick() {
        pickupType(1)
        // Delivery is deselected only when it is enabled, so a disabled delivery option keeps its
        // state-0 look.
        if (viewDataBinding!!.llCustomDelivery.isEnabled) {
            deliveryType(2)
        }
        if (selectedPickupTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.setText(selectedPickupTimeSlot!!.name)
        } else {
            // Throws if the slot list has not loaded yet, because of timeSlotsModel!!.
            viewDataBinding!!.tvDeliveryDate.setText(getFirstSlot(timeSlotsModel!!.pickup))
        }

        // Switching to pickup drops the stored voucher object. Switching to delivery keeps it.
        appliedVoucher = null
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)

        // Revalidating an applied voucher recalculates the totals. Otherwise they are recalculated
        // directly.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // Reads the date text set above, so it must stay after the setText calls.
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    override fun llCustomDeliveryClick() {
        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled) {
            pickupType(2)
        }
        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.setText(selectedDeliveryTimeSlot!!.name)
        } else {
            viewDataBinding!!.tvDeliveryDate.setText(getFirstSlot(timeSlotsModel!!.delivery))
        }
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)

        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
       getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    override fun selectAddress() {
        if (viewDataBinding!!.tvChangeLocation.isEnabled) {
            openDeliveryAddressDialog(true)
        }
    }

    override fun selectDateClick() {
        try {
            var tslot: TimeSlots? = null
            var slot: TimeSlot? = null
            when (orderType) {
                1 -> {
                    tslot = timeSlotsModel!!.delivery
                    slot = selectedDeliveryTimeSlot
                }
                2 -> {
                    tslot = timeSlotsModel!!.pickup
                    slot = selectedPickupTimeSlot
                }
                else -> return
            }
            // With no slot chosen for this mode, a slot carrying only selectedTimeSlot's name is
            // passed, so the picker still has a name to preselect.
            if (slot == null) {
                slot = TimeSlot()
                slot.name = selectedTimeSlot
            }
            findNavController().navigate(
                CartCheckoutDirections.actionCartToTimeslot(
                    Gson().toJson(tslot), Gson().toJson(slot)
                )
            )
        } catch (e: Exception) {
            // Failures, including an unloaded timeSlotsModel, are only printed, and the click then
            // does nothing.
            e.printStackTrace()
        }
    }

    override fun placeOrderClick() {
        if (isValidOrder()) {
            createOrder()
        }
    }

    /**
     * Closing the split view returns to full payment.
     */
    override fun ivCloseSplitClick() {
        cartCalculations()
        viewDataBinding!!.llSplitWalletMethod.setVisibility(View.GONE)
        split = false
        paidFull = true
    }

    override fun btnApplyPromocode() {
        // The button toggles. A second press removes the applied code and revalidates without it.
        if (voucherApplied) {
            voucherApplied = false
            appliedVoucher = null
            validateVoucher(false)
            showToast("Promo code removed", requireActivity())
        } else {
            if (!Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString())) {


                Thread {

                    // Codes are validated only while the delivery option is enabled;
                    // deliveryType(0) disables it.
                    if (viewDataBinding!!.llCustomDelivery.isEnabled)
                        validateVoucher(true)
                    else
                        showToast("This offer is only for delivery", requireActivity())
                }.start()
            } else {
                showToast("Please enter promo code first", requireActivity())
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so the value outlives any one fragment instance and is
         * shared by all of them. 0 means no mode is chosen yet; selectDateClick returns early for
         * it.
         */
        private var orderType = 0 // 1 Delivery, 2 Pickup
    }

}
