package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var broadcastReceiver: BroadcastReceiver? = null
    private var cartTip = 0f
    private var customTipAmount = 0f
    private var defaultAddress: Address? = null
    private var deliverableAddress: Address? = null
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var restaurant: BusinessRestaurant? = null
    private var cartItems = ArrayList<CartItem>()

    private var sendToPayment: Boolean? = false

    private var deliveryTimeSlot: String? = null
    private var pickupTimeSlot: String? = null
    private var selectedTimeSlot: String? = null

    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null

    private fun getDialogResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            if (result.getBoolean("shouldGoBack")) {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val timeSlot =
                Gson().fromJson(
                    result.getString("data").toString(),
                    TimeSlot::class.java
                )
            viewDataBinding!!.tvDeliveryDate.text = timeSlot.name
            // orderType 1 is delivery and 2 is pickup, matching the order_type values sent in
            // generateOfferCheckParams. Any other value leaves every slot field unchanged, though
            // the label above is still updated.
            if (orderType == 1) {
                selectedDeliveryTimeSlot = timeSlot
                deliveryTimeSlot = timeSlot.time
                selectedTimeSlot = deliveryTimeSlot
            }
            if (orderType == 2) {
                selectedPickupTimeSlot = timeSlot
                pickupTimeSlot = timeSlot.time
                selectedTimeSlot = pickupTimeSlot
            }
            // Calendar.MONTH is zero-based, hence the +1 on line 83. The day offset can roll into
            // the next month or year: plusDay 1 on the last day of a month gives day 1 of the
            // following month.
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, timeSlot.plusDay)
            delivery_date = calendar[Calendar.DATE]
            delivery_month = calendar[Calendar.MONTH] + 1
            delivery_year = calendar[Calendar.YEAR]

            // Resets the flag before the offer check runs, so a slot change alone does not lead on
            // to payment.
            sendToPayment = false
            getOfferCheck()

            cartCalculations()
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())

        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle? ->
            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "multiple_price_offer",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val data =
                Gson().fromJson(
                    result.getString("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                )
            addFreeItems(data, result.getBoolean("navigate"))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "restaurant_voucher",
            viewLifecycleOwner
        ) { requestKey: String?, result: Bundle ->
            val data =
                Gson().fromJson(
                    result.getString("restaurantVoucher"),
                    RestaurantVoucher::class.java
                )
            viewDataBinding!!.etPromocode.setText(data.voucher_code)
            if (result.getBoolean("callApi")) {
                applyPromocode()
            }
        }
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                deliverableAddress = Gson().fromJson(
                    intent.getStringExtra("address").toString(),
                    Address::class.java
                )
                // Persisted before updateAddress runs, so the saved current address and
                // defaultAddress agree with what is displayed.
                myPreferences.saveCurrentAddress(deliverableAddress)
                defaultAddress = deliverableAddress
                val cancellable = intent.getBooleanExtra("cancellable", false)
                updateAddress()
                // An order is created only when the address result is not cancellable and the cart
                // passes isValidOrder. Otherwise the new address is just saved and shown.
                if (!cancellable && isValidOrder()) {
                    createOrder()
                }
            }
        }

        freeItembroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val data = Gson().fromJson(
                    intent.getStringExtra("multiplePriceOffer"),
                    OfferCheckOrder::class.java
                )
                val fromFReeItem = intent.getBooleanExtra("from_freeitem", false)
                Log.e("freeItemB:", "" + fromFReeItem)
                addFreeItems(data, intent.getBooleanExtra("navigate", false))
            }
        }

    }
    companion object {
        /**
         * Companion state is static, so subtotal, order type, user and restaurant id outlive a
         * single fragment instance. res_id stays -1 until it is set.
         */
        private var cartSubtotal = 0f
        var loggedInUser: UserDetails? = null
        private var orderType = 0
        var res_id = -1
        private val CartArraylist = ArrayList<Cart>()

        private fun showEditTipClick(
            cartCheckout: CartCheckout,
            alertDialog: AlertDialog,
            v: View,
        ) {
            // Re-checks the radio button for the current tip when the dialog closes. Tips of
            // exactly 0, 1 or 2 map to fixed buttons. Any other value selects custom only if
            // customTipAmount is positive, and otherwise leaves the checked state as it was.
            if (cartCheckout.cartTip == 0f)
                cartCheckout.viewDataBinding!!.rbNo.isChecked = true
            else if (cartCheckout.cartTip == 1f)
                cartCheckout.viewDataBinding!!.rb1.isChecked = true
            else if (cartCheckout.cartTip == 2f)
                cartCheckout.viewDataBinding!!.rb2.isChecked = true
            else if (cartCheckout.customTipAmount > 0)
                cartCheckout.viewDataBinding!!.rbCustom.isChecked = true

            alertDialog.dismiss()
        }
    }
    private fun setUpCartArray() {
        // CartArraylist lives in the companion object and is shared by every instance. Clearing it
        // first keeps repeated offer checks from sending duplicate cart lines.
        CartArraylist.clear()
        for (item in cartItems) {
            val (_, _, menu_id, res_id, menu_name, _,
                menu_size, menu_price, subaddons_name, _, itemQuantity,
                totalPricing) = item
            val uploadCartItems = Cart()
            // With both a size and add-ons, the size comes first, comma-joined: "Large" and "Extra
            // cheese" give "Large,Extra cheese". With only one of them, that one is used as is.
            if (!Validators.isNullOrEmpty(subaddons_name)) {
                val stringBuilder = StringBuilder()
                if (!Validators.isNullOrEmpty(menu_size)) {
                    stringBuilder.append(menu_size).append(",")
                }
                stringBuilder.append(subaddons_name)
                uploadCartItems.subaddons_name = stringBuilder.toString()
            } else {
                if (!Validators.isNullOrEmpty(menu_size)) {
                    uploadCartItems.subaddons_name = menu_size
                } else
                    uploadCartItems.subaddons_name = subaddons_name
            }
            uploadCartItems.menu_price = menu_price.toString()
            uploadCartItems.menu_id = menu_id.toString()
            uploadCartItems.menu_name = menu_name
            uploadCartItems.quantity = itemQuantity.toString()
            uploadCartItems.restaurant_id = res_id.toString()
            uploadCartItems.total_price = totalPricing.toString()
            CartArraylist.add(uploadCartItems)
        }
    }

    private fun generateOfferCheckParams(): HashMap<String, String>? {
        // Any failure, including a null user or restaurant field hit by a !! below, returns null
        // instead of partial params.
        return try {
            setUpCartArray()
            val formBody = HashMap<String, String>()
            formBody["customer_id"] = loggedInUser!!.id.toString()
            formBody["restaurant_id"] = res_id.toString()
            formBody["customer_email"] = loggedInUser!!.username!!
            formBody["customer_phone"] = loggedInUser!!.phone_number!!
            formBody["customer_name"] =
                "${loggedInUser!!.first_name} ${loggedInUser!!.last_name}"
            formBody["source_latitude"] = restaurant!!.sourcelatitude!!
            formBody["source_longitude"] = restaurant!!.sourcelongitude!!
            formBody["first_user"] = loggedInUser!!.first_user!!
            // Destination, charges, voucher and payment fields are sent blank or zero. Only the
            // cart, subtotal, grand total, order type and date carry real values for the offer
            // check.
            formBody["destination_latitude"] = ""
            formBody["destination_longitude"] = ""
            formBody["flat_no"] = ""
            formBody["address"] = ""
            if (orderType == 1) {
                formBody["order_type"] = "delivery"
            } else if (orderType == 2) {
                formBody["order_type"] = "pickup"
            }
            formBody["delivery_charge"] = ""
            formBody["driver_tip"] = ""
            formBody["delivery_instruction"] = ""
            formBody["assoonas"] = ""
            // This is the current clock time, not the chosen time slot.
            formBody["delivery_time"] =
                CommonFunctions.formatMili(System.currentTimeMillis(), "hh:mm a")!!
            formBody["order_description"] = ""
            // Parts are not zero-padded: year Y, month 3, day 5 gives "Y-3-5".
            formBody["delivery_date"] =
                String.format("%d-%d-%d", delivery_year, delivery_month, delivery_date)
            formBody["offer_amount"] = "0"
            formBody["offer_percentage"] = "0"
            formBody["day_offer"] = ""
            formBody["tax_percentage"] = "0"
            formBody["tax_amount"] = "0"
            formBody["service_charge"] = ""
            formBody["voucher_code"] = ""
            formBody["voucher_amount"] = "0.0"
            formBody["voucher_percentage"] = "0.0"
            formBody["order_sub_total"] = Application.format(cartSubtotal)
            formBody["payment_status"] = "NP"
            formBody["payment_method"] = ""
            formBody["card_id"] = ""
            formBody["payment_wallet"] = "No"
            formBody["paid_full"] = "No"
            formBody["split_payment"] = "No"
            formBody["wallet_amount"] = ""
            formBody["transaction_id"] = ""
            formBody["paymentID"] = ""
            formBody["paymentToken"] = ""
            formBody["order_point"] = ""
            formBody["reward_used"] = "Y"
            formBody["spent_point"] = ""
            formBody["reward_offer"] = ""
            formBody["reward_offer_percentage"] = ""
            formBody["failed_reason"] = ""
            formBody["status"] = "Pending"
            formBody["type"] = "Android"
            formBody["preparation"] = ""
            formBody["dont_bell"] = "0"
            formBody["dont_cutlery"] = "0"
            formBody["is_favourite"] = "0"
            formBody["order_grand_total"] = Application.format(cartTotal)
            formBody["charity_message"] = ""
            formBody["charity_amount"] = "0"
            val cart1 = Gson().toJson(CartArraylist)
            formBody["carts"] = cart1
            formBody
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }

    }

    private fun getOfferCheck() {
        try {
            // Passes null when params could not be built. Any exception thrown here is swallowed,
            // so a failed offer check leaves the screen unchanged.
            cartViewModel.executeOfferCheck(generateOfferCheckParams())
        } catch (e: Exception) {
        }
    }

}
