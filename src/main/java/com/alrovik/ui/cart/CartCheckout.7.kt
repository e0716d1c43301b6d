package com.alrovik.ui.cart

import android.annotation.SuppressLint
import android.view.View
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Shared by every CartCheckout instance and kept after the fragment is gone, so offers, free
     * items and feed carry over to the next cart screen. They are read and written from both the
     * main thread and IO coroutines.
     */
    companion object {
        var appliedPriceOffer: OfferCheckOrder? = null
        private var cartOffer: Float = 0.0f
        private var cartSubtotal: Float = 0.0f
        private var flatOfferMode = false
        private var moveToNext: Boolean = false
        private var multiplPriceOfferApplicable = false
        private var offerAmount: Float = 0.0f
        var offerApplied = false
        private var offerCheckOrder: OfferCheckOrder? = null
        private var offerPercentage: Float = 0.0f
        private var orderType = 0 // 1 for Delivery 2 for Pickup
        var priceOffer: OfferCheckOrder? = null
        var res_id = -1
        val freeItems = ArrayList<CartItem>()
        val feed = ArrayList<Any>()
    }

    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var cartDeliveryFee = 0.0f
    private var cartServiceFee = 0.0f
    private var deliverableAddress: Address? = null
    private var freeDelivery = false
    private var multiplePriceOfferApplied = false
    private var restaurant: BusinessRestaurant? =null
    private var voucherApplied =false
    private val restaurant_menu = ArrayList<Menu>()
    private var surchargesItems=ArrayList<Surcharges>()

    /**
     * Sets service and delivery fees by order type, then either strips offer lines (voucher) or
     * hands off to the calculation coroutine. Any exception here is printed and the step is
     * dropped.
     */
    private fun cartCalculations() {
            try {
                if (orderType == 1) {
                    if (restaurant!!.servicecharge_delivery) {
                        if (restaurant!!.service_charge_type == 0) //percentage service charge
                            // Percentage mode, e.g. subtotal 20.0 with service_charge 5.0 gives
                            // 20.0 * 0.05 = 1.0.
                            cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                        else //flat service charge
                            cartServiceFee = restaurant!!.service_charge
                    } else {
                        cartServiceFee = 0.0f
                    }

                    // Delivery is free when freeDelivery was set by updateUI, when there is no
                    // address, or when its charge is zero or negative.
                    cartDeliveryFee =
                        if (freeDelivery || deliverableAddress == null || deliverableAddress!!.deliveryCharge <= 0.0f) 0.0f else deliverableAddress!!.deliveryCharge
                } else if (orderType == 2) {
                    if (restaurant!!.servicecharge_picked) {
                        if (restaurant!!.service_charge_type == 0) //percentage service charge
                            cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                        else //flat service charge
                            cartServiceFee = restaurant!!.service_charge

                        // requireActivity() throws once the fragment is detached, so the UI update
                        // is skipped instead.
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        cartServiceFee = 0.0f

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.llServiceCharge.visibility = View.GONE
                            }
                        }
                    }

                    cartDeliveryFee = 0.0f
                }

                if(surchargesItems.size>0){
                    viewDataBinding!!.llSurcharges.visibility = View.VISIBLE
                }else{
                    viewDataBinding!!.llSurcharges.visibility = View.GONE
                }

                if (restaurant_menu.size > 0) {

                    // A voucher excludes price offers: offer lines are removed and cartOffer is
                    // zeroed before the totals are shown.
                    if(voucherApplied){
                        offerApplied = true

                        multiplePriceOfferApplied =true
                        multiplPriceOfferApplicable =false

                        CoroutineScope(Dispatchers.IO).launch {
                            freeItems.clear()

                            try {

                                // Removals go to a copy so the loop over feed is not disturbed;
                                // feed is replaced only afterwards.
                                val cartItemsNew = ArrayList<Any>()
                                cartItemsNew.addAll(feed)
                                for (item in feed) {
                                    if (item is CartItem) {
                                        // "Offer" lines are the free items built in ApplyOffers;
                                        // the match ignores case.
                                        if(item.addon_name.equals("offer",true)){
                                            cartItemsNew.remove(item)
                                        }
                                    }
                                }


                                // If every entry was an offer line the copy is empty and feed
                                // keeps its old contents.
                                if(cartItemsNew.size>0){
                                    feed.clear()
                                    feed.addAll(cartItemsNew)
                                }
                            } catch (e: ConcurrentModificationException) {
                                e.printStackTrace()
                            }

                            offerApplied = false


                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    viewDataBinding!!.llSelectProducts.visibility = View.GONE
                                    viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                                    cartBasketItemsAdapter!!.notifyDataSetChanged()
                                }
                            }
                            cartOffer = 0.0f

                            showCalculatedAmountsAndMoveNext()


                        }


                        // The coroutine finishes the calculation and shows the totals, so nothing
                        // below may run here.
                        return
                    }else{

                        try {

                            if (activity != null) {
                                requireActivity().runOnUiThread {
                                    CoroutineScope(Dispatchers.IO).launch {
                                        AddCoroutine(cartCalculationsCoroutine())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


    }

    @SuppressLint("SetTextI18n")
    fun ApplyOffers() {


        // Starts from no discount each call so a previous offer is never added twice.
        cartOffer = 0.0f

        // Drops free items and offer lines from the last run so re-applying does not duplicate
        // them.
        if (offerApplied) {

            freeItems.clear()
            val cartItemsNew = ArrayList<Any>()
            try {



                cartItemsNew.addAll(feed)
                for (item in feed) {
                    if (item is CartItem) {
                        if(item.addon_name.equals("offer",true)){
                            cartItemsNew.remove(item)
                        }
                    }
                }


                if(cartItemsNew.size>0){
                    feed.clear()
                    feed.addAll(cartItemsNew)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            offerApplied = false
        }



        if (offerCheckOrder != null) {


            if (offerCheckOrder!!.eligible_offers!=null && offerCheckOrder!!.eligible_offers!!.size>0) {


                multiplePriceOfferApplied =false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.llSelectProducts.visibility = View.VISIBLE
                        viewDataBinding!!.llSelectProducts.isEnabled = true
                        viewDataBinding!!.tvSelectProducts.text = "Claim your free product(s)"
                    }
                }
                // isDeliveryC is true only when the offer's order_type matches the current order
                // type: "delivery" for 1, "pickup" for 2.
                var isDeliveryC =false
                if (orderType == 1) {
                    if (offerCheckOrder!!.order_type.equals("delivery", ignoreCase = true)) {
                        isDeliveryC = true
                    }
                }


                 if (orderType == 2) {
                    if (offerCheckOrder!!.order_type.equals("pickup", ignoreCase = true)) {
                        isDeliveryC = true
                    }
                }

                if(isDeliveryC) {

                    offerApplied = true
                    multiplePriceOfferApplied =true
                    multiplPriceOfferApplicable =false
                    // The offer the user picked wins; the server's offerCheckOrder is the
                    // fallback.
                    appliedPriceOffer =priceOffer
                    if (appliedPriceOffer==null) {

                        appliedPriceOffer =offerCheckOrder
                    }


                        offerPercentage = 0.0f


                        cartOffer = 0.0f





                    appliedPriceOffer!!.products!!.forEach {
                        // Only products the user checked with a positive quantity become free
                        // lines.
                        if (it.checked && it.quantity > 0) {


                            val cartItem = CartItem()

                            // Zero prices keep free lines out of the totals; addon_name "Offer"
                            // marks them for removal on the next run.
                            cartItem.menu_price = 0.0f
                            cartItem.menu_id = 0
                            cartItem.id = 0

                            cartItem.menu_name = it.name
                            cartItem.menu_size = ""
                            cartItem.res_id = res_id
                            cartItem.menu_type = ""
                            cartItem.quantity = it.quantity
                            cartItem.addon_name = "Offer"
                            cartItem.addon_price = 0.0f
                            cartItem.total = 0.0f

                            freeItems.add(cartItem)

                            if(activity!=null){

                                activity?.runOnUiThread {
                                    viewDataBinding!!.tvSelectProducts.text = "Free product(s) selected, Click to view/change"
                                }
                            }
                        }
                    }


                    updateUI()
                    return
                }


                if (isDeliveryC) {

                    offerApplied = true
                    multiplePriceOfferApplied =true
                    multiplPriceOfferApplicable =true

                    moveToNext =false


                    updateUI()
                    return
                }


            }


            // Reached when there are no eligible offers or the order type did not match; product
            // selection is hidden.
            multiplePriceOfferApplied =false
            appliedPriceOffer =null

            activity?.runOnUiThread {
                viewDataBinding!!.llSelectProducts.visibility = View.GONE
                viewDataBinding!!.llSelectProducts.isEnabled = false
            }

            if (offerCheckOrder!!.applied_offers != null && offerCheckOrder!!.applied_offers!!.size>0) {

                offerCheckOrder!!.applied_offers!!.forEach { offer ->

                    val (_, _, menu_id, _, menu_name, _, _, _, _, _, quantity) = offer

                            val cartItem = CartItem()

                            cartItem.menu_price = 0.0f
                            cartItem.menu_id = menu_id
                            cartItem.menu_name = menu_name
                            cartItem.menu_size = ""
                            cartItem.res_id = offerCheckOrder!!.restaurant_id!!.toInt()
                            cartItem.menu_type = ""
                            cartItem.quantity = quantity
                            cartItem.addon_name = "Offer"
                            cartItem.addon_price = 0.0f
                            cartItem.total = 0.0f

                            freeItems.add(cartItem)



                            offerApplied = true
                            offerAmount = 0.0f
                            offerPercentage = 0.0f
                            cartOffer = 0.0f


                }
            }


            if (offerCheckOrder!!.offer_amount > 0f) {


                // The amount applies only when the subtotal is strictly larger, e.g. 15.0 against
                // 5.0 gives cartOffer 5.0; a subtotal of 5.0 gets none.
                if(cartSubtotal > offerCheckOrder!!.offer_amount){
                    cartOffer = offerCheckOrder!!.offer_amount

                    // Both values positive means percentage mode; otherwise flat mode, where
                    // offerPercentage holds the flat amount.
                    if (offerCheckOrder!!.offer_percentage > 0.0f && offerCheckOrder!!.offer_amount > 0.0f) {

                        offerPercentage = offerCheckOrder!!.offer_percentage
                        flatOfferMode =false
                        offerApplied = true
                        updateUI()
                        return

                    }

                    if (offerCheckOrder!!.offer_amount > 0.0f) {
                        offerPercentage = offerCheckOrder!!.offer_amount
                        flatOfferMode = true
                        offerApplied = true
                    }
                }

            }




        }

        updateUI()
    }

    /**
     * Recomputes offer mode and values from the offer objects and sets freeDelivery, then shows
     * totals.
     */
    private fun updateUI() {
        if (activity != null) {
            requireActivity().runOnUiThread {

                if(offerApplied){


                    // priceOffer takes precedence over offerCheckOrder; a positive percentage
                    // selects percentage mode, otherwise the flat amount is used.
                    if(priceOffer!=null) {
                        if((priceOffer?.offer_percentage?:0f)>0){
                            offerPercentage =priceOffer?.offer_percentage?:0f
                            flatOfferMode =false
                            offerApplied = true
                        }else{
                            offerAmount =priceOffer?.offer_amount?:0f
                            flatOfferMode =true
                            offerApplied = true
                        }
                    }else if(offerCheckOrder!=null) {
                        if((offerCheckOrder?.offer_percentage?:0f)>0){
                            offerPercentage =offerCheckOrder?.offer_percentage?:0f
                            flatOfferMode =false
                            offerApplied = true
                        }else{
                            offerAmount =offerCheckOrder?.offer_amount?:0f
                            flatOfferMode =true
                            offerApplied = true
                        }
                    }

                }else{
                    // No offer: both values are cleared so the totals show no discount.
                    offerPercentage =0f
                    offerAmount =0f

                }


                // With no restaurant the limit is 0, so any subtotal counts as free delivery. E.g.
                // limit 25.0: subtotal 20.0 is charged, 30.0 is free.
                val freeDeliveryLimit = restaurant?.free_delivery_min_ordervalue ?: 0.0f
                if (cartSubtotal < freeDeliveryLimit) {
                    freeDelivery = false


                    // Pickup never shows the free-delivery banner.
                    if (orderType == 2) {
                        viewDataBinding!!.llFreeDelivery.visibility = View.GONE

                    } else {
                        viewDataBinding!!.freeDeliveryMessage.visibility = View.GONE
                        viewDataBinding!!.llFreeDelivery.visibility = View.VISIBLE
                    }

                } else {
                    freeDelivery = true

                    viewDataBinding!!.freeDeliveryMessage.visibility = View.GONE
                    viewDataBinding!!.llFreeDelivery.visibility = View.VISIBLE

                }
            }
        }


        // Runs outside the UI block: on the main thread it follows that block, but from another
        // thread it may run before it has set freeDelivery and the offer values.
        showCalculatedAmountsAndMoveNext()

    }

}
