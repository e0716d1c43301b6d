package com.alrovik.ui.cart

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

/**
 * Checkout screen that syncs the local cart to the server, shows the summary and resolves the
 * delivery address shown on the map.
 */
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var cartSummary: CartSummary? = null
    private var userMap: GoogleMap? = null
    private var deliverableAddress: Address? = null
    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    internal var isSuggestionInProgress = false

    var markerOptions: MarkerOptions? = null

    var m: Marker? = null

    private var sendToPayment: Boolean? = false

    private var cartItems: ArrayList<CartItem> = ArrayList()

    // Reloads the cart from the local database, uploads it for the logged-in user
    // and refreshes the cart list on the UI thread.
    private fun refreshCartAndAmount() {

        feed.clear()
        cartItems.clear()
        cartItems =
            Application.appDatabase!!.cartDao()!!.getAll() as ArrayList<CartItem>;

        cartItemArrayList.clear()

        try {

            // An empty cart shows the empty UI and skips the upload, so the server copy is not
            // updated for that case.
            if (cartItems.size == 0) {

                showEmptyCartUi()

            } else {

                feed.addAll(cartItems)

                for (cartItem in cartItems) {

                    val menuId = cartItem.menu_id
                    val restaurantId = cartItem.restaurant_id
                    val menuName = cartItem.menu_name
                    val menuSize = cartItem.menu_size
                    val menuPrice = cartItem.menu_price
                    val menuAddons = cartItem.menu_addon
                    val quantity = cartItem.quantity
                    val menuTotal = cartItem.total

                    val uploadCartItems = UploadCartItems()

                    var addons: String?

                    if (!Validators.isNullOrEmpty(menuAddons)) {

                        val str = StringBuilder();

                        if (!Validators.isNullOrEmpty(menuSize))
                            str.append(menuSize).append(",")

                        str.append(menuAddons)

                        addons = str.toString()

                        uploadCartItems.subaddons_name = addons

                    } else {

                        if (!Validators.isNullOrEmpty(menuSize))
                            addons = menuSize
                        else
                            addons = menuAddons

                        uploadCartItems.subaddons_name = addons

                    }


                    uploadCartItems.menu_price = menuPrice
                    uploadCartItems.menu_id = menuId
                    uploadCartItems.menu_name = menuName
                    uploadCartItems.quantity = quantity
                    uploadCartItems.restaurant_id = restaurantId
                    uploadCartItems.total_price = menuTotal
                    // A null loggedInUser throws here inside the try, so the upload is skipped,
                    // but suggestions, summary and list refresh below still run.
                    uploadCartItems.customer_id = loggedInUser!!.id

                    cartItemArrayList.add(uploadCartItems);

                }

                val customerId = loggedInUser!!.id.toString()

                // The whole list is sent as a single JSON array string.
                val cartItems = Gson().toJson(cartItemArrayList)

                updateCartOnline(customerId, cartItems)

            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Suggestions are skipped while an earlier request is still marked in progress.
        if (!isSuggestionInProgress) showSuggestions()

        fetchCartSummary()

        // When the fragment is detached, activity is null and requireActivity would throw, so the
        // list refresh is skipped.
        if (activity!=null)
        requireActivity().runOnUiThread {
            viewDataBinding!!.rvCartItems.recycledViewPool.clear()
            cartBasketItemsAdapter!!.notifyDataSetChanged()
        }

    }

    fun updateCartOnline(customerId: String, cartItems: String) {
        getCartViewModel().executeUpdateCartOnline(customerId, cartItems)
    }

    /**
     * Loads the cart totals from the local database and updates the cart badge before the offer
     * check runs.
     */
    fun fetchCartSummary() {

        // The database reads run off the main thread.
        Thread({

            cartSummary = Application.appDatabase!!.cartDao()!!.getCartSummary()
            // getCartSummary must return non-null here, since this runs on a plain thread with no
            // catch around it. cartSubtotal is written from this background thread.
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)
            // sendToPayment is reset to false before getOfferCheck runs.
            sendToPayment = false

            getOfferCheck()

        }).start()

    }

    private fun updateAddress() {

        // Without a chosen delivery address, this falls back to the default postcode, then the
        // default address, then an empty address block showing only the user's name.
        if (deliverableAddress == null) {

            if(activity!=null)
            requireActivity().runOnUiThread {
                viewDataBinding!!.tvAddressUsername.text =
                    loggedInUser!!.first_name + " " + loggedInUser!!.last_name

                if (defaultPostcode != null) {

                    if (defaultAddress != null) {

                        // Assigning deliverableAddress here means the next call takes the else
                        // branch, which also runs cartCalculations. This branch does not.
                        deliverableAddress = defaultAddress

                        val address = defaultAddress as Address

                        viewDataBinding!!.tvAddress.text = address.flat_no + ", " + address.address
                        viewDataBinding!!.tvZipcode.text = address.zipcode

                    } else {

                        viewDataBinding!!.tvAddress.text = defaultPostcode!!.street
                        viewDataBinding!!.tvZipcode.text = defaultPostcode!!.post_code

                    }

                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    if (userMap != null) {

                        // With a default postcode, the map is centred on the postcode coordinates
                        // even when a default address exists. Both values must be non-null.
                        val userAddressLocation =
                            LatLng(
                                defaultPostcode!!.latitude!!.toDouble(),
                                defaultPostcode!!.longitude!!.toDouble()
                            )

                        // One marker is kept and moved on later calls, so repeated updates never
                        // stack markers.
                        if (m == null) {
                            markerOptions =
                                MarkerOptions().position(userAddressLocation).title(
                                    defaultPostcode!!.street + ", " + defaultPostcode!!.post_code
                                )
                            m = userMap!!.addMarker(markerOptions!!)
                        } else {
                            m!!.position = userAddressLocation
                        }

                        userMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                userAddressLocation,
                                15F
                            )
                        )

                    }

                } else if (defaultAddress != null) {

                    val address = defaultAddress as Address

                    viewDataBinding!!.tvAddress.text = address.flat_no + ", " + address.address
                    viewDataBinding!!.tvZipcode.text = address.zipcode

                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    deliverableAddress = defaultAddress

                } else {

                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    viewDataBinding!!.tvAddress.text = ""
                    viewDataBinding!!.tvZipcode.text = ""
                    viewDataBinding!!.pbAddress.visibility = View.GONE
                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    viewDataBinding!!.tvNotDeliverable.visibility = View.GONE

                }

            }


        } else {

            if (activity!= null)
            requireActivity().runOnUiThread {

                viewDataBinding!!.tvAddressUsername.text =
                    loggedInUser!!.first_name + " " + loggedInUser!!.last_name

                viewDataBinding!!.tvAddress.text =
                    deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                viewDataBinding!!.tvZipcode.text = deliverableAddress!!.zipcode

                if (userMap != null) {

                    val userAddressLocation =
                        LatLng(
                            deliverableAddress!!.latitude!!.toDouble(),
                            deliverableAddress!!.longitude!!.toDouble()
                        )

                    if (m == null) {
                        markerOptions =
                            MarkerOptions().position(userAddressLocation).title(
                                deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                            )
                        m = userMap!!.addMarker(markerOptions!!)
                    } else {
                        m!!.position = userAddressLocation
                    }
                    userMap!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            userAddressLocation,
                            15F
                        )
                    )

                }

                // Totals are recalculated only once a delivery address is known.
                cartCalculations()

                viewDataBinding!!.pbAddress.visibility = View.GONE
                viewDataBinding!!.llAddress.visibility = View.VISIBLE
                viewDataBinding!!.tvNotDeliverable.visibility = View.GONE

            }

        }

    }

    /**
     * These fields belong to the class, not to an instance, so every CartCheckout shares them and
     * they outlive a recreated fragment.
     */
    companion object {

        private var cartSubtotal = 0f

        var loggedInUser: UserDetails? = null

        internal var cartItemArrayList: ArrayList<UploadCartItems> = ArrayList()

        private val feed = ArrayList<Any>()
    }

}
