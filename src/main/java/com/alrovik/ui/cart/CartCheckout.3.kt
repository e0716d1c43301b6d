package com.alrovik.ui.cart

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.getCurrencySymbol
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : CartNavigator, BaseFragment<FragmentCartCheckoutBinding, CartViewModel>() {

    companion object {
        internal var loggedInUser: UserDetails? = null
        /**
         * feed is shared by all instances through the companion object. It holds both CartItem and
         * Menu entries, which the click handler tells apart by type.
         */
        val feed = arrayListOf<Any>()
    }


    private var calendar = Calendar.getInstance()
    private var today_year = 0
    private var today_month = 0
    private var today_day = 0


    private var defaultInstructions = arrayListOf<DefaultInstructions>()
    private val selectedDeliveryInstructions = arrayListOf<DefaultInstructions>()
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null


    private var delivery_year = 0
    private var delivery_month = 0
    private var delivery_date = 0


    private var surchangesAdapter: SurchargesAdapter? = null
    private var surchargesItems = arrayListOf<Surcharges>()

    private fun manageViewsAndAdapters() {
        (viewDataBinding as FragmentCartCheckoutBinding).rb1.text = Application.getCurrencySymbol() + "1.00"
        (viewDataBinding as FragmentCartCheckoutBinding).rb2.text = Application.getCurrencySymbol() + "2.00"

        // The charity row is shown only for a positive charity_amount. Zero or less hides it.
        if (myPreferences.siteSettings!!.charity_amount > 0) {
            (viewDataBinding as FragmentCartCheckoutBinding).tvCharityAmount.text = getCurrencySymbol(
                myPreferences
            ) + Application.format(myPreferences.siteSettings!!.charity_amount)
            (viewDataBinding as FragmentCartCheckoutBinding).cbCharity.text = myPreferences.siteSettings!!.charity_message
            (viewDataBinding as FragmentCartCheckoutBinding).llCharity.visibility = View.VISIBLE
        } else {
            (viewDataBinding as FragmentCartCheckoutBinding).llCharity.visibility = View.GONE
        }

        // Tint both loading animations with the restaurant colour
        (viewDataBinding as FragmentCartCheckoutBinding).loadingAnim.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        (viewDataBinding as FragmentCartCheckoutBinding).animationRedeemLoading.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }


        (viewDataBinding as FragmentCartCheckoutBinding).llPaymentMethod.visibility = View.GONE
        (viewDataBinding as FragmentCartCheckoutBinding).rvDeliveryInstructions.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)


        defaultInstructionsAdapter = DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                selectedDeliveryInstructions.clear()
                // Each click delivers the whole instruction list, so the selection is rebuilt from
                // the isSelected flags every time.
                val defaultInstructions = data as ArrayList<DefaultInstructions>
                for (i in defaultInstructions) {
                    if (i.isSelected) {
                        selectedDeliveryInstructions.add(i)
                    } else {
                        selectedDeliveryInstructions.remove(i)
                    }
                }
            }
        })
        (viewDataBinding as FragmentCartCheckoutBinding).rvDeliveryInstructions.adapter = defaultInstructionsAdapter


        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        cartBasketItemsAdapter = CartBasketItemsAdapter(feed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    // A CartItem click raises its quantity. A Menu click either adds the item
                    // directly or opens the menu screen.
                    if (data is CartItem) {
                        incrementQuantity(position, data)
                    } else {
                        if (data !is Menu) return
                        // Items with options or addons are picked on the menu screen
                        if (data.price_option.equals("multiple", ignoreCase = true) || data.menu_addon.equals("yes", ignoreCase = true)) {
                            try {
                                findNavController().navigate(
                                    CartCheckoutDirections.actionCartToMenu(Gson().toJson(data), false)
                                )
                            } catch (e: Exception) {
                            }
                        } else {
                            addItemToCart(data)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                (data as? CartItem)?.let { decrementQuantity(position, it) }
            }
        })

        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.itemAnimator = null
        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.stopScroll()
        (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.adapter = cartBasketItemsAdapter

        surchangesAdapter = SurchargesAdapter(requireActivity(), 0, surchargesItems)
        (viewDataBinding as FragmentCartCheckoutBinding).rvSurchages.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        (viewDataBinding as FragmentCartCheckoutBinding).rvSurchages.adapter = surchangesAdapter


        today_day = calendar.get(Calendar.DAY_OF_MONTH)
        today_month = calendar.get(Calendar.MONTH)
        today_year = calendar.get(Calendar.YEAR)

        // Delivery defaults to today, with a 1-based month
        delivery_year = calendar.get(Calendar.YEAR)
        // today_month keeps Calendar's 0-based month but delivery_month is 1-based, so in March
        // today_month is 2 and delivery_month is 3. Convert before comparing the two.
        delivery_month = calendar.get(Calendar.MONTH) + 1
        delivery_date = calendar.get(Calendar.DAY_OF_MONTH)


    }


    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                // The free-item work is launched on the IO dispatcher from the UI thread.
                CoroutineScope(Dispatchers.IO).launch(
                    block = CartCheckoutAddFreeItems(data, this, shouldNavigate)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun incrementQuantity(i: Int, cartItem: CartItem) {
        try {
            // Database reads and writes run on this worker thread. Every view and feed change is
            // posted back with runOnUiThread.
            Thread {

                var removed = false

                // A row missing from the database counts as removed, so the UI path below drops it
                // from feed instead of updating it.
                if (Application.getAppDatabase()!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())

                    }
                    removed = true
                } else {
                    // Quantity is capped at 25. At the cap nothing is written and only a toast is
                    // shown, but removed stays false, so the sync and refresh below still run.
                    if (cartItem.quantity < 25) {
                        cartItem.quantity = cartItem.quantity + 1
                        // The line total is recomputed from unit prices rather than adjusted, e.g.
                        // quantity 3 with menu_price 4.50 and addon_price 1.00 gives 16.50.
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        Application.getAppDatabase()!!.cartDao()!!.update(cartItem)
                    } else {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                showToast("You can't add more then 25 item!", requireActivity())
                            }
                        }
                    }
                }

                if (activity != null) {
                    // This snapshots removed on the worker thread before it is handed to the UI
                    // thread.
                    val finalRemoved = removed

                    requireActivity().runOnUiThread {
                        if (finalRemoved) {
                            // Position i must still match this item's index in feed when the UI
                            // thread runs, or the wrong row is removed.
                            feed.removeAt(i)
                            cartBasketItemsAdapter!!.notifyItemRemoved(i)
                            if (feed.size == 0) {
                                showToast("Cart is empty", requireActivity())
                                showEmptyCartUi()
                            }
                        } else {
                            // loggedInUser must be set before any quantity change reaches this
                            // point.
                            updateCartOnline(loggedInUser!!.id.toString(), Gson().toJson(cartItem))
                            (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            // The sync runs off the main thread after the local update has been
                            // saved.
                            CoroutineScope(Dispatchers.IO).launch(
                                block = CartCheckoutSync(this)
                            )
                        }
                    }
                }
                // This refresh runs after every increment, whether the item was updated or
                // removed.
                requireActivity().runOnUiThread(
                    CartCheckoutRefresher(this)
                )

            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun decrementQuantity(i: Int, o: Any?) {

        try {
            val cartItem = o as CartItem
            Thread {
                var removed = false
                if (Application.getAppDatabase()!!.cartDao()!!.getCartItem(cartItem.cartItemId) == null) {
                    requireActivity().runOnUiThread {
                        showToast("Item already removed", requireActivity())
                    }
                    removed = true
                } else {
                    // Decrementing from 1 or less deletes the row instead of leaving a zero
                    // quantity.
                    if (cartItem.quantity <= 1) {
                        Application.getAppDatabase()!!.cartDao()!!.delete(cartItem)
                        requireActivity().runOnUiThread {
                            showToast("Item removed", requireActivity())
                        }
                        removed = true
                    } else {
                        cartItem.quantity = cartItem.quantity - 1
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        Application.getAppDatabase()!!.cartDao()!!.update(cartItem)
                    }
                }
                if (activity != null) {
                    val finalRemoved = removed
                    requireActivity().runOnUiThread {
                        // onDecrementComplete handles the UI for both the removed and the updated
                        // case.
                        onDecrementComplete(finalRemoved, this@CartCheckout)
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
