package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OfferProduct
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout :
    BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var timeSlotsModel: TimeSlotResponce? = null
    private var selectedTimeSlot: String? = null
    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    private var restaurant: BusinessRestaurant? = null

    private var isRewardsLoading: Boolean = false
    private var deliverableAddress: Address? = null

    private var cartServiceFee = 0f
    private var cartDiscount = 0f
    private var cartDeliveryFee = 0f
    private var cartTip = 0f
    private var cartCharity = 0f
    private var cartSurcharges = 0f
    private var cartRewardDiscount = 0f
    private var multiplePriceOfferApplied: Boolean = false
    var isSuggestionInProgress: Boolean = false
    private val restaurant_menu: ArrayList<Menu> = ArrayList()
    private val suggestedMenuItems: ArrayList<Menu> = ArrayList()

    private fun getCartTotal(): Float {
        return if (orderType == 1) {
            // Delivery adds tip and delivery fee; collection leaves both out. With subtotal 20,
            // tip 2, delivery 3, service 1 and discount 5, delivery totals 21 and collection
            // totals 16.
            cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        } else {
            cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        }
    }

    fun isValidOrder(): Boolean {
        try {
            disableButton()
            // Order type 0 means neither delivery nor collection is possible, 1 is delivery and 2
            // is collection.
            if (orderType == 0) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                    true
                )
                return false
            }
            if (orderType == 1) {
                if (restaurant!!.minimum_order > cartSubtotal) {
                    showToast(
                        "Minimum order value is " + Application.currencySymbol + Application.format(
                            restaurant!!.minimum_order
                        ), requireActivity()
                    )
                    return false
                }
            }
            if (Validators.isNullOrEmpty(selectedTimeSlot)) {
                if (orderType == 1) {
                    showToast("Please select delivery slot", requireActivity())
                } else {
                    showToast("Please select collection slot", requireActivity())
                }
                return false
            }

            if (multiplePriceOfferApplied) {
                if (!multiplPriceOfferApplicable && appliedPriceOffer != null) {
                    var checkQty = 0
                    // The chosen free products must add up to exactly the offer quantity. With an
                    // offer of 3 and picks of 1 and 1, the sum is 2 and the free item dialog opens
                    // again.
                    for (offerProduct in appliedPriceOffer!!.products!!) {
                        checkQty += offerProduct.quantity
                    }
                    if (checkQty != appliedPriceOffer!!.offerQuantity) {
                        moveToNext = false
                        openFreeItemDialog(true)
                        return false
                    }
                }
            }

            if (isRewardsLoading) {
                showToast("Please wait rewards are loading", requireActivity())
                return false
            }
            if (orderType == 1 && deliverableAddress == null) {
                openDeliveryAddressDialog(false)
                return false
            }
            if (orderType == 1 && deliverableAddress != null) {
                if (!deliverableAddress!!.deliverable) {
                    showToast(
                        "Please select other address,Could not deliver to this address",
                        requireActivity()
                    )
                    openDeliveryAddressDialog(false)
                    return false
                }
            }
            // Checks run in this order and stop at the first failure, so only one message or
            // dialog appears per attempt.
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // Site settings give today in seconds, so it is scaled to milliseconds. Both dates are
            // cut to whole days, so only a day difference counts. A server day later than the
            // device day means the device clock is behind.
            val deviceDate =
                sdf.parse(CommonFunctions.formatMili(getMyPreferences().siteSettings!!.today * 1000L, "yyyy-MM-dd"))
            val currentDate = sdf.parse(CommonFunctions.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"))
            if (deviceDate.compareTo(currentDate) > 0) {
                showToast("Please check device date", requireActivity())
                return false
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return true
    }

    private fun openDeliveryAddressDialog(cancellable: Boolean) {
        viewDataBinding!!.tvChangeLocation.isEnabled = false

        val bundle = Bundle()
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", cancellable)
        MainActivity.navController.navigate(R.id.address_dialog, bundle)

        // The change location control stays disabled for two seconds to block a second navigation
        // to the address dialog. The coroutine is tied to the fragment lifecycle and is dropped
        // with it.
        lifecycleScope.launch {
            delay(2000)
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }

    }

    fun showSuggestions() {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                if (feed.size > 0) {
                    suggestedMenuItems.clear()
                    try {
                        val removableItems: ArrayList<Any> = ArrayList()
                        removableItems.addAll(feed)
                        // Header and Menu entries from an earlier suggestion block are removed and
                        // everything else in the feed is kept. This stops repeated calls from
                        // stacking suggestion blocks.
                        for (o in feed) {
                            if (o is Header || o is Menu) {
                                removableItems.remove(o)
                            }
                            isSuggestionInProgress = true
                        }
                        if (removableItems.size > 0) {
                            feed.clear()
                            feed.addAll(removableItems)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                try {
                    for (r in restaurant_menu) {
                        if (r.is_suggest == 1) {
                            // Only suggested items with no rows in the cart are offered.
                            if (Application.appDatabase!!.cartDao()!!.getMenuItemCartCounts(r.id) == 0)
                                suggestedMenuItems.add(r)
                        }
                    }
                    if (suggestedMenuItems.size > 0) {
                        val newItems = java.util.ArrayList<Any>()
                        // The Header goes first so the suggested items show under it.
                        newItems.add(Header())
                        newItems.addAll(suggestedMenuItems)
                        feed.addAll(newItems)
                        isSuggestionInProgress = false
                        // The adapter may only be touched on the main thread; this block runs on
                        // the IO dispatcher.
                        requireActivity().runOnUiThread {
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        }
                    }
                } catch (ex: ConcurrentModificationException) {
                    ex.printStackTrace()
                }


            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.e("Suggestion error", "exception", ex)
        }
    }

    // Chooses delivery or collection from what the restaurant offers and which slots are left
    private fun validateRestaurantOpeningAndClosing() {

            // The restaurant counts as closed if its status is off, online ordering is "no", or
            // both delivery and pickup are "no".
            if (!restaurant!!.status || restaurant!!.online_order.equals("no", true) || (restaurant!!.restaurant_delivery.equals(
                    "no", true
                ) && restaurant!!.restaurant_pickup.equals("no", true))
            ) {
                showRestaurantIsClosed(
                    "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed", true
                )
                deliveryType(0)
                pickupType(0)
                orderType = 0
                viewDataBinding!!.llDeliveryDate.visibility = View.GONE
            } else if (restaurant!!.restaurant_delivery.equals("yes", true) && isSlotsAvailable(
                    timeSlotsModel!!.delivery!!
                )
            ) {
                // Delivery takes priority. Collection stays selectable only if pickup is not "no"
                // and it still has slots.
                if (!restaurant!!.restaurant_pickup.equals("no", true) && isSlotsAvailable(
                        timeSlotsModel!!.pickup!!
                    )
                ) {
                } else {
                    pickupType(0)
                    viewDataBinding!!.llCustomPickup.isEnabled = false
                }
                deliveryType(1)
                orderType = 1
                viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery!!)
                viewDataBinding!!.llTopCustomDelivery.performClick()
            } else {
                deliveryType(0)
                orderType = 0
                // Collection is picked only when delivery is not possible. Without pickup slots as
                // well, the order type stays 0.
                if (restaurant!!.restaurant_pickup.equals("yes", true) && isSlotsAvailable(timeSlotsModel!!.pickup!!)) {
                    pickupType(1)
                    viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup!!)
                    orderType = 2
                    viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                    viewDataBinding!!.llTopCustomPickup.performClick()
                } else {
                    pickupType(0)
                    orderType = 0
                    viewDataBinding!!.llDeliveryDate.visibility = View.GONE
                }
            }

        continueSetupCheckoutScreen()
        // The closed message is shown again after setup, because the branches above can also reach
        // order type 0.
        if (orderType == 0) {
            showRestaurantIsClosed(
                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed", true
            )
        }
    }

    /**
     * A slot list counts as available if any of today, tomorrow or the day after tomorrow has
     * entries.
     */
    private fun isSlotsAvailable(timeSlots: TimeSlots): Boolean {
        return (!Validators.isNullOrEmpty(
            timeSlots.today
        ) || !Validators.isNullOrEmpty(timeSlots.tomorrow)
                || !Validators.isNullOrEmpty(timeSlots.dayaftertomorrow))
    }

    private fun continueSetupCheckoutScreen() {
        // The activity is checked first because this can run after the fragment has been detached,
        // and requireActivity would throw.
        if (activity != null) {
            requireActivity().runOnUiThread {
                updateAddress()
                updateCartAdapterAndAmount()
                updateTipLayoutVisibility()

            }
        }
    }

    private fun updateCartAdapterAndAmount() {
        try {
            // Database reads and writes run on a plain thread, away from the main thread. Any view
            // work is posted back to the main thread.
            Thread {
                // Totals are reset first because the loop below adds to them.
                cartSubtotal = 0f
                cartServiceFee = 0f
                cartDiscount = 0f
                val allCarts = Application.appDatabase!!.cartDao()!!.allCarts
                if (allCarts != null && allCarts.isNotEmpty()) {
                    var isOfferApplied = false
                    for (cart in allCarts) {
                        if (cart.appliedOffer != null) {
                            isOfferApplied = true
                            break
                        }
                    }
                    for (cart in allCarts) {
                        if (cart.appliedOffer != null && isOfferApplied) {
                            cart.isSelected = 1
                            cart.saveInDb()
                            // Stored offer products for this cart line are deleted before the
                            // copies are inserted, so running this again does not duplicate them.
                            Application.appDatabase!!.offerProductsDao().deleteProductsByCartItemId(cart.cartMenuId)
                            val offerProducts = ArrayList<OfferProduct>()
                            for (offerProduct in cart.appliedOffer!!.products!!) {
                                // Each product is copied and tagged with the cart line id, so the
                                // offer's own product list is not changed.
                                val productCopy = OfferProduct(offerProduct)
                                productCopy.cartMenuId = cart.cartMenuId
                                offerProducts.add(productCopy)
                            }
                            Application.appDatabase!!.offerProductsDao().insertAll(offerProducts)
                        }
                        if (cart.appliedOffer != null) {
                            if (isOfferApplied) {
                                cartSubtotal += cart.subtotal
                                val serviceFee =
                                    CommonFunctions.getServiceFee(
                                        restaurant!!,
                                        getMyPreferences().siteSettings!!,
                                        cart.subtotal,
                                        this@CartCheckout
                                    )
                                if (!Validators.isNullOrEmpty(serviceFee.serviceFeeText)) {
                                    cartServiceFee += serviceFee.choosenServiceFeeApplied.toFloat()
                                }
                                // An offer line counts in both subtotal and discount, so it nets
                                // to zero in the total but still carries its service fee. An offer
                                // line of 4 adds 4 to subtotal and 4 to discount.
                                cartDiscount += cart.subtotal
                            }
                        } else {
                            cartSubtotal += cart.subtotal
                            val serviceFee = CommonFunctions.getServiceFee(
                                restaurant!!, getMyPreferences().siteSettings!!,
                                cart.subtotal, this@CartCheckout
                            )
                            if (!Validators.isNullOrEmpty(serviceFee.serviceFeeText)) {
                                cartServiceFee += serviceFee.choosenServiceFeeApplied.toFloat()
                            }
                        }
                    }
                }

                //to handle negative subtotal
                if (cartSubtotal < 0) {
                    // A negative subtotal clears the whole cart and leaves the screen. Navigation
                    // up is skipped while suggestions are still being built.
                    Application.appDatabase!!.cartDao()!!.deleteCart()
                    finish()
                    if (!isSuggestionInProgress) {
                        MainActivity.navController.navigateUp()
                    }
                    return@Thread
                }

                //adds suggestion items
                if (!isSuggestionInProgress) {
                    showSuggestions()
                }


                // The feed is refreshed after suggestions start. Suggestions come in later through
                // their own notify call.
                refreshFeed()

                requireActivity().runOnUiThread {
                    viewDataBinding!!.cotentLoading.visibility = View.GONE
                    val response = CommonFunctions.checkResStatusCharges(
                        restaurant!!,
                        getMyPreferences().siteSettings!!, this
                    )
                    if (!Validators.isNullOrEmpty(response.first)) {
                        // A second value of 0 is handled as closed: offers are hidden and the
                        // closed dialog is shown. Any other value only shows the status text.
                        if (response.second == 0) {
                            viewDataBinding!!.llOffers.visibility = View.GONE
                            viewDataBinding!!.tvInfo.text = response.first!!.toDisplayMessage()
                            viewDataBinding!!.tvInfo.visibility = View.VISIBLE
                            showRestaurantIsClosed(response.first!!, false)
                        } else {
                            viewDataBinding!!.tvInfo.visibility = View.GONE
                            viewDataBinding!!.tvStatus.text = response.first
                            viewDataBinding!!.tvStatus.visibility = View.VISIBLE
                        }
                    } else {
                        viewDataBinding!!.tvInfo.visibility = View.GONE
                        viewDataBinding!!.tvStatus.visibility = View.GONE
                    }
                    if (!isSuggestionInProgress) {
                        showFreeOffer()
                    }
                    enableButton()
                }

                //to remove payment option if no items are available
                val paymentOptionList =
                    Application.appDatabase!!.paymentMethodDao().getAll(restaurant!!.restaurant_id)
                var isAvailable = false
                if (paymentOptionList != null && paymentOptionList.isNotEmpty()) {
                    for (payment in paymentOptionList) {
                        // Only an enabled method other than Wallet counts. If none is found, every
                        // stored method for this restaurant is deleted.
                        if (payment.status && !payment.code.equals("Wallet", ignoreCase = true)) {
                            isAvailable = true
                            break
                        }
                    }
                }
                if (!isAvailable) {
                    Application.appDatabase!!.paymentMethodDao().deletePaymentMethodsByResId(restaurant!!.restaurant_id)
                }

                // clears stored offer products when an order offer exists for this restaurant
                val offerPurchageMethodDaoList =
                    Application.appDatabase!!.offerPurchageMethodDao().getAllOffers(restaurant!!.restaurant_id)
                var isOrderObject = false
                if (offerPurchageMethodDaoList != null && offerPurchageMethodDaoList.isNotEmpty()) {
                    for (orderModel in offerPurchageMethodDaoList) {
                        if (orderModel.type == "order") {
                            isOrderObject = true
                            break
                        }
                    }
                }
                // If any stored offer has type "order", the stored offer products for this
                // restaurant are cleared.
                if (isOrderObject) {
                    Application.appDatabase!!.offerPurchageMethodDao()
                        .deleteOfferProductsByOfferId(restaurant!!.restaurant_id)
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * -1 means no restaurant is set yet.
         */
        var res_id = -1
        /**
         * These fields live in the companion object, so their values are shared by every instance
         * and outlast a recreated fragment.
         */
        val feed: ArrayList<Any> = ArrayList()
        private var orderType = 0
        private var cartSubtotal = 0f
        private var moveToNext = false
        private var multiplPriceOfferApplicable: Boolean = false
        var appliedPriceOffer: OfferCheckOrder? = null
    }

}
