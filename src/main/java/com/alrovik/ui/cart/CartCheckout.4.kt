package com.alrovik.ui.cart

import android.os.Handler
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * loggedInUser and res_id live in the companion, so they are shared by every instance and must be
 * set before firstMethod runs.
 */
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    private var restaurant: BusinessRestaurant? = null
    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null
    private val restaurant_menu = ArrayList<Menu>()
    private var mapFragment: SupportMapFragment? = null
    private var userMap: GoogleMap? = null
    private var surchargesItems = ArrayList<Surcharges>()
    private var cartSurcharges = 0F
    private var surchangesAdapter: SurchargesAdapter? = null

    companion object {
        var loggedInUser: UserDetails? = null
        var res_id = -1
    }

    override fun setupObserver() {
        getCartViewModel().lvGetRestaurantDetail.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    restaurant = it.data
                    // A SUCCESS result is assumed to carry data; a null payload throws here.
                    myPreferences.saveCurrentRestaurant(it.data!!)
                    fetchCategoryAndMenus()
                    // Surcharges calculations
                    cartSurcharges = 0.0F
                    if (restaurant!!.surcharges.size > 0) {
                        surchargesItems.clear()
                        surchargesItems.addAll(restaurant!!.surcharges)
                        // surchangesAdapter must already be created before restaurant details
                        // arrive, or this throws.
                        surchangesAdapter!!.notifyDataSetChanged()
                        // cartSurcharges is the plain sum of every surcharge_amount, e.g. 0.50 +
                        // 1.25 gives 1.75.
                        for (i in 0 until restaurant!!.surcharges.size) {
                            cartSurcharges += restaurant!!.surcharges.get(i).surcharge_amount
                        }
                    }
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
            }
        })
        getCartViewModel().lvGetRestaurantMenu.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        restaurant_menu.clear()
                        // Categories are flattened into one list. A category with a null menu
                        // throws, is caught below, and skips both cartCalculations and
                        // fetchTimeSlots.
                        it.data!!.forEach { menus ->
                            menus.menu!!.forEach { menu ->
                                restaurant_menu.add(menu)
                            }
                        }
                        // Totals are only recalculated when at least one menu item exists, but
                        // time slots are fetched either way.
                        if (restaurant_menu.size > 0) {
                            if (activity != null) requireActivity().runOnUiThread {
                                cartCalculations()
                            }
                        }
                        fetchTimeSlots()
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    Log.e("Menu Error:::", "" + it.message)
                }
            }
        })
        getCartViewModel().lvGetTimeSlots.observe(this, EventObserver {
            onTimeSlots(it)
        })
        getCartViewModel().lvGetCheckoutList.observe(this, EventObserver {
            onCheckoutList(it)
        })
        getCartViewModel().lvGetUpdateCartOnline.observe(this, EventObserver {
            onUpdateCartOnline(it)
        })
        getCartViewModel().lvOfferCheck.observe(this, EventObserver {
            onOfferCheck(it)
        })
        getCartViewModel().lvGetRewards.observe(this, EventObserver {
            onRewards(it)
        })
        getCartViewModel().lvApplyVoucherCode.observe(this, EventObserver {
            onVoucherApplied(it)
        })
    }

    private fun fetchCategoryAndMenus() {
        getCartViewModel().executeRestaurantMenu(
            "1",
            Application.RESTAURANT_ID.toNonNullString(),
            "1"
        )
    }

    private fun setListeneres() {
        // The outer row forwards the tap to the inner row only while that row is enabled.
        // Otherwise it shows the closed screen without going back.
        viewDataBinding!!.llTopCustomDelivery.setOnClickListener {
            if (viewDataBinding!!.llCustomDelivery.isEnabled) {
                viewDataBinding!!.llCustomDelivery.performClick()
            } else {
                showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing delivery at the moment", false)
            }
        }
        viewDataBinding!!.llTopCustomPickup.setOnClickListener {
            if (viewDataBinding!!.llCustomPickup.isEnabled) {
                viewDataBinding!!.llCustomPickup.performClick()
            } else {
                showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing collections at the moment", false)
            }
        }
    }

    private fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        try {
            // Any navigation failure, such as the action not being available from the current
            // destination, is only printed.
            findNavController().navigate(CartCheckoutDirections.actionCartToResclose(message, shouldGoBack))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun firstMethod() {
        // Posts to the current thread's looper after 10 ms. When loggedInUser is null nothing is
        // shown at all.
        Handler().postDelayed({
            if (loggedInUser != null) {
                // Both 0 and the default -1 mean there is no restaurant, so the empty cart is
                // shown.
                if (res_id != 0 && res_id != -1) {
                    fetchRestaurantDetails()
                    loadGoogleMap()
                } else {
                    showEmptyCartUi()
                }
            }
        }, 10)
    }

    private fun loadGoogleMap() {
        try {
            // The map fragment is created and added only once. Later calls do nothing.
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment!!.getMapAsync { googleMap ->
                    if (activity != null) {
                        userMap = googleMap
                        // A marker at zoom 15 is placed only if defaultAddress is already set when
                        // the map becomes ready.
                        defaultAddress?.let {
                            val marker = LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
                            googleMap.addMarker(
                                MarkerOptions().position(
                                    marker
                                ).title(it.flat_no + ", " + it.address)
                            )
                            googleMap.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    marker,
                                    15f
                                )
                            )
                        }
                    }
                }

                childFragmentManager.beginTransaction()
                    .add(R.id.map, mapFragment!!)
                    .commit()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun showEmptyCartUi() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                CommonFunctions.notifyCartCount(context)
            }
        }
    }

    private fun fetchRestaurantDetails() {
        // A missing postcode and a blank postcode are both sent as an empty string.
        if (defaultPostcode != null) {
            getCartViewModel().executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                if (Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code!!
            )
        } else {
            getCartViewModel().executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
        }
    }

    private fun addItemToCart(menuItem: Menu) {
        try {
            // Database work runs on a separate thread, and UI refreshes are posted back through
            // runOnUiThread.
            Thread(Runnable {
                var variant: String? = null
                // An item is looked up by menu id plus the first variant's sub_name, or null when
                // there are no variants.
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    variant = menuItem.variants!!.get(0).sub_name
                }
                val cartItembs = Application.appDatabase?.cartDao()
                    ?.getCartMenuItem(menuItem.id, variant)
                if (cartItembs == null) {
                    val cartItem = CartItem()
                    // Only items with at least one variant are inserted. Otherwise nothing is
                    // written.
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variants = menuItem.variants!!.get(0)
                        cartItem.quantity = 1
                        // productPercentage is a discount percentage: a price of 10.00 at 20 gives
                        // 2.00 off, so menu_price is 8.00.
                        val tempPrice = (variants.orginal_price * menuItem.productPercentage) / 100
                        cartItem.menu_price = variants.orginal_price - tempPrice
                        cartItem.menu_id = variants.menu_id
                        cartItem.id = variants.id
                        cartItem.menu_name = menuItem.menu_name

                        // The size stays blank when the variant name matches the menu name,
                        // ignoring case.
                        if (menuItem.menu_name.equals(variants.sub_name,true)) {
                            cartItem.menu_size = ""
                        } else {
                            cartItem.menu_size = variants.sub_name
                        }
                        cartItem.res_id = menuItem.restaurant_id
                        cartItem.menu_type = menuItem.menu_type
                        cartItem.addon_name = ""
                        cartItem.addon_price=0.00F

                        // total = quantity × (price + addon), e.g. 1 × (8.00 + 0.00) = 8.00.
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        val db = Application.appDatabase
                        db?.cartDao()?.insertAll(cartItem)

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                // A new row needs the adapter refreshed, while an existing row
                                // only needs the summary.
                                updateCartAdapterAndAmount()
                            }
                        }
                    }
                } else {
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variants = menuItem.variants!!.get(0)

                        val itemInCart = cartItembs
                        itemInCart.quantity = itemInCart.quantity + 1
                        itemInCart.menu_price = variants.orginal_price
                        // The total is recomputed from the new quantity, e.g. 2 × (10.00 + 0.50) =
                        // 21.00.
                        itemInCart.total =
                            itemInCart.quantity * (itemInCart.menu_price + itemInCart.addon_price)
                        val db = Application.appDatabase
                        db?.cartDao()?.update(itemInCart)

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                fetchCartSummary()
                            }
                        }
                    }
                }
            }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When true, this runs on the caller's thread. When false, the summary is refreshed on the UI
     * thread while decrementQuantityBlock runs on IO, so the two are not ordered.
     */
    private fun decrementQuantityCallback(finalRemoved: Boolean) {
        if (finalRemoved) {
            updateCartAdapterAndAmount()
        } else {
            // requireActivity throws if the fragment is no longer attached when this is called.
            requireActivity().runOnUiThread(Runnable {
                fetchCartSummary()
            })
            CoroutineScope(Dispatchers.IO).launch {
                decrementQuantityBlock()
            }
        }
    }

}
