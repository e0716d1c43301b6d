package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var cartSurcharges: Float = 0f
    private var cartDeliveryFee: Float = 0f
    private var cartCharity: Float = 0f
    private var cartTip: Float = 0f
    private var cartServiceFee: Float = 0f
    private var voucherApplied: Boolean = false

    private var delivery_year = 0
    private var delivery_month = 0
    private var delivery_date = 0

    private var selectedTime: String? = null

    private var sendToPayment: Boolean? = false

    private var restaurant: BusinessRestaurant? = null
    private var deliverableAddress: Address? = null

    private var paidFull = true
    private var split = false

    private val selectedDeliveryInstructions: ArrayList<DefaultInstructions> = ArrayList()

    private var appliedVoucher: RestaurantVoucher? = null
    private var voucherDiscount: Float = 0f

    private var appliedRewards: Rewards? = null
    private var cartRewardDiscount: Float = 0f

    private var surchargesItems: ArrayList<Surcharges> = ArrayList()


    private fun applyPromocode() {
        // Any orderType other than 1 is sent to the voucher check as pickup.
        val order_type = if (orderType == 1) "delivery" else "pickup"

        getCartViewModel().executeApplyVoucherCode(
            getViewDataBinding()!!.etPromocode.text.toString(),
            res_id.toString(), order_type
        )
    }

    override fun voucherListClick() {
        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToVoucherList(orderType)
            )
        } catch (e: Exception) {
        }
    }

    override fun editOrderClick() {
        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToHome(
                    res_id.toString(),
                    restaurant!!.restaurant_name!!
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun selectProductsClick() {
        openFreeItemDialog(false)
    }

    private fun openFreeItemDialog(navigate: Boolean) {

        // Offer the applied price offer's products if one is applied. Otherwise offer everything
        // the last offer check found eligible.
        val offers = if (appliedPriceOffer != null) {
            Gson().toJson(appliedPriceOffer!!.products)
        } else {
            Gson().toJson(offerCheckOrder!!.eligible_offers)
        }

        try {
            findNavController().navigate(
                CartCheckoutDirections.actionCartToFreeItem(
                    Gson().toJson(appliedPriceOffer!!), offers.toString(), navigate
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Every value is packed as text into one bundle for the payment screen, except the
     * minimum-order limits, surcharge amount and order total, which go in as floats. Any exception
     * while building it is printed and the screen is not opened.
     */
    private fun selectPaymentMethod() {
        try {
            val cartArray = ArrayList<com.alrovik.data.model.Cart>()
            val bundle = Bundle()

            bundle.putString("restaurant", Gson().toJson(restaurant!!.business))
            bundle.putString("restaurant_payment_methods", Gson().toJson(restaurant!!.payment_methods))
            bundle.putBoolean("dineIn", false)
            bundle.putString("wallet_payment", restaurant!!.wallet_payment)
            bundle.putString("dinein_wallet_payment", restaurant!!.dinein_wallet_payment)
            bundle.putString("customer_id", loggedInUser!!.id.toString())
            bundle.putString("restaurant_id", res_id.toString())
            bundle.putString("customer_email", loggedInUser!!.username)
            bundle.putString("customer_phone", loggedInUser!!.phone_number)
            bundle.putString("customer_name", loggedInUser!!.first_name + " " + loggedInUser!!.last_name)
            bundle.putString("source_latitude", restaurant!!.sourcelatitude)
            bundle.putString("source_longitude", restaurant!!.sourcelongitude)
            // Address fields are sent empty only when there is no address and the order is not
            // delivery.
            if (deliverableAddress != null || orderType == 1) {
                bundle.putString("destination_latitude", deliverableAddress!!.latitude)
                bundle.putString("destination_longitude", deliverableAddress!!.longitude)
                bundle.putString("flat_no", deliverableAddress!!.flat_no)
                bundle.putString("address", deliverableAddress!!.address)
            } else {
                bundle.putString("destination_latitude", "")
                bundle.putString("destination_longitude", "")
                bundle.putString("flat_no", "")
                bundle.putString("address", "")
            }

            // Only 1 (delivery) and 2 (pickup) fill order_type and the delivery fields. Any other
            // value leaves those keys unset.
            if (orderType == 1) {
                bundle.putString("order_type", "delivery")
                bundle.putString("delivery_charge", cartDeliveryFee.toString())
                bundle.putString("driver_tip", cartTip.toString())
                bundle.putString("delivery_instruction", getViewDataBinding()!!.etDeliveryInstructions.text.toString())
            } else if (orderType == 2) {
                bundle.putString("order_type", "pickup")
                bundle.putString("delivery_charge", "")
                bundle.putString("driver_tip", "")
                bundle.putString("delivery_instruction", "")
            }


            // Only "asap" (any case) is sent as "now" with the current clock time. Any other value
            // is parsed as 24-hour "HH:mm" and sent as 12-hour US text, so "18:30" becomes "06:30
            // PM". If parsing fails, delivery_time is left out of the bundle.
            if (selectedTime.equals("asap", ignoreCase = true)) {
                bundle.putString("assoonas", "now")
                bundle.putString(
                    "delivery_time", CommonFunctions.formatMiliWithCaps(
                        System.currentTimeMillis(), "hh:mm a"
                    )
                )

            } else {
                bundle.putString("assoonas", "later")
                val dateFormatter: SimpleDateFormat = SimpleDateFormat("HH:mm")
                try {
                    val sdf: Date = dateFormatter.parse(selectedTime!!)
                    val timeFormatter = SimpleDateFormat("hh:mm a", Locale.US)
                    val time: String = timeFormatter.format(sdf)
                    bundle.putString("delivery_time", time)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

            val instructionBuilder = StringBuilder()
            if (selectedDeliveryInstructions.size > 0) {
                for (d in selectedDeliveryInstructions) {
                    if (d.isSelected) {
                        instructionBuilder.append(d.message).append(", ")
                    }
                }
            }

            // Each selected instruction is followed by ", ". So typed text "No onions" plus the
            // selected "Ring bell" gives "No onions, Ring bell, ".
            if (getViewDataBinding()!!.etOrderInstruction.text.toString().isEmpty()) {
                bundle.putString("order_description", instructionBuilder.toString())
            } else {
                bundle.putString(
                    "order_description",
                    getViewDataBinding()!!.etOrderInstruction.text.toString() + ", " + instructionBuilder
                )
            }

            // Fields are not zero-padded, so a single-digit month or day is sent as one digit.
            val deliveryDate = String.format("%d-%d-%d", delivery_year, delivery_month, delivery_date)
            bundle.putString("delivery_date", deliveryDate)

            if (offerApplied) {
                bundle.putString("offer_amount", Application.format(cartOffer))
                bundle.putString("offer_percentage", Application.format(offerPercentage))
            } else {
                bundle.putString("offer_amount", "0")
                bundle.putString("offer_percentage", "0")
            }

            bundle.putString("day_offer", "")
            bundle.putString("tax_percentage", "0")
            bundle.putString("tax_amount", "0")
            bundle.putString("service_charge", Application.format(cartServiceFee))

            // voucher_percentage carries offer_value only for percentage vouchers and is "0" for
            // other modes. Without a voucher, the amounts are sent as "0.0".
            if (voucherApplied) {
                bundle.putString("voucher_code", appliedVoucher!!.voucher_code)
                bundle.putString("voucher_amount", voucherDiscount.toString())
                bundle.putString(
                    "voucher_percentage", if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                        appliedVoucher!!.offer_value.toString()
                    } else {
                        "0"
                    }
                )
            } else {
                bundle.putString("voucher_code", "")
                bundle.putString("voucher_amount", "0.0")
                bundle.putString("voucher_percentage", "0.0")
            }

            bundle.putString("order_sub_total", Application.format(cartSubtotal))
            bundle.putString("paid_full", if (paidFull) "Yes" else "No")

            bundle.putString(
                "split_payment", if (split) "Yes" else "No"
            )


            // offerCheckOrder must be set here. In this file, createOrder only calls this method
            // after checking it is non-null.
            bundle.putString("order_point", Application.format(offerCheckOrder!!.order_point))

            // Rewards count only when the redeem box is ticked and a reward has been applied.
            // Otherwise reward_used is "N" and the reward fields are empty.
            if (getViewDataBinding()!!.cbRedeem.isChecked && appliedRewards != null) {
                bundle.putString("spent_point", appliedRewards!!.reward_point.toString())
                bundle.putString("reward_offer", cartRewardDiscount.toString())
                bundle.putString("reward_offer_percentage", appliedRewards!!.reward_percentage.toString())
                bundle.putString("reward_used", "Y")
            } else {
                bundle.putString("reward_used", "N")
                bundle.putString("spent_point", "")
                bundle.putString("reward_offer", "")
                bundle.putString("reward_offer_percentage", "")
            }

            bundle.putString("failed_reason", "")
            bundle.putString("status", "Pending")
            bundle.putString("type", "Android")
            bundle.putString("preparation", "")
            bundle.putString("dont_bell", "0")
            bundle.putString("dont_cutlery", "0")

            bundle.putString("is_favourite", "0")

            if (getViewDataBinding()!!.cbCharity.isChecked) {
                bundle.putString("charity_message", getViewDataBinding()!!.cbCharity.text.toString())
                bundle.putString("charity_amount", Application.format(cartCharity))
                // With charity ticked, the grand total is getCartTotal() minus cartCharity, and
                // the charity is sent separately. A total of 25.00 with charity 1.00 is sent as
                // 24.00.
                bundle.putString(
                   "order_grand_total", Application.format((getCartTotal() - cartCharity))
                )
            } else {
                bundle.putString("order_grand_total", Application.format(getCartTotal()))
                bundle.putString("charity_message", "")
                bundle.putString("charity_amount", "0")
            }

            bundle.putFloat("paypal_minimum_order", restaurant!!.paypal_minimum_order)
            bundle.putFloat("card_minimum_order", restaurant!!.card_minimum_order)

            cartArray.clear()
            // Only CartItem entries from feed become order lines. Any other objects in feed are
            // skipped.
            if (feed.size > 0) {
                for (`object` in feed) {
                    if (`object` is CartItem) {
                        // Positional destructuring follows CartItem's component order. Reordering
                        // CartItem's properties silently shifts which values land in these names.
                        val (_, _, menu_id, restaurant_id, menu_name, _, menu_size, cartItemPrice, addon_name, _, cartItemQuantity, cartItemTotal, menu_description) = `object`
                        val cart = com.alrovik.data.model.Cart()
                        cart.restaurant_id = restaurant_id.toString()
                        cart.menu_id = menu_id.toString()
                        cart.menu_name = menu_name
                        cart.menu_price = cartItemPrice.toString()
                        cart.total_price = cartItemTotal.toString()
                        cart.quantity = cartItemQuantity.toString()
                        cart.menu_description = menu_description
                        cart.subaddons_name = addon_name
                        // A non-empty addon name wins. Otherwise the menu size is sent in
                        // subaddons_name.
                        if (!Validators.isNullOrEmpty(addon_name)) {
                            cart.subaddons_name = addon_name
                        } else {
                            cart.subaddons_name = menu_size
                        }


                        cartArray.add(cart)
                    }
                }
            }

            bundle.putString("carts", Gson().toJson(cartArray))
            bundle.putString("surcharges", Gson().toJson(surchargesItems))
            bundle.putFloat("surcharge_amount", cartSurcharges)
            bundle.putFloat("order_total", getCartTotal())

            Log.e("Sent_restuarnt::", Gson().toJson(restaurant!!.business))

            findNavController().navigate(
                CartCheckoutDirections.actionCartToPayment(bundle)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Once an offer check result exists, go straight to payment. Otherwise validate first, then
     * set sendToPayment before requesting the offer check.
     */
    internal fun createOrder() {
        try {
            if (offerCheckOrder != null) {
                selectPaymentMethod()
            } else if (isValidOrder()) {
                sendToPayment = true
                getOfferCheck()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blocks repeat taps on place-order for two seconds.
     */
    private fun disableButton() {
        getViewDataBinding()!!.llPlaceOrder.isEnabled = false

        // Re-enable the place-order button after two seconds
        lifecycleScope.launch {
            delay(2000L)
            getViewDataBinding()!!.llPlaceOrder.isEnabled = true
        }
    }


    /**
     * These values are shared by every instance of this screen and outlive any one of them, so
     * they must be reset or overwritten when a new cart is shown.
     */
    companion object {

        /**
         * -1 until a restaurant is set.
         */
        internal var res_id: Int = -1

        private var orderType: Int = 0

        internal var loggedInUser: UserDetails? = null

        /**
         * Null until an offer check result is stored. createOrder uses this to decide whether to
         * check offers or go to payment.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
        internal var appliedPriceOffer: OfferCheckOrder? = null

        internal var offerApplied: Boolean = false
        private var offerPercentage: Float = 0f

        private var cartSubtotal: Float = 0f
        private var cartOffer: Float = 0f

        internal val feed: ArrayList<Any> = ArrayList()

    }
}
