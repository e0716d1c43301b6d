package com.alrovik.ui.dinein_cart

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.stripe.android.Stripe
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MultiplePriceOffer
import com.alrovik.data.model.OrderItem
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Checkout screen for a dine-in cart. Cart amounts are kept as Float fields and recomputed
 * locally, and while the screen is resumed a one-minute loop refreshes the created order.
 */
@AndroidEntryPoint
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {
    private val args: DineInCartCheckoutArgs by navArgs()
    private val dineInCartViewModel: DineInCartViewModel by viewModels()
    private var restaurant: BusinessRestaurant? = null
    private var createdOrder: CreatedOrder? = null
    private val feed = arrayListOf<Any>()
    private var cartItems = arrayListOf<DineInCartItem>()
    private var cartSummary: CartSummary? = null
    private val freeItems = arrayListOf<DineInCartItem>()
    private var cartSubtotal = 0.0f
    private var cartDeliveryFee = 0.0f
    private var cartServiceFee = 0.0f
    private var cartGratuity = 0.0f
    private var cartDiscount = 0.0f
    private var cartCharity = 0.0f
    private var cartOffer = 0.0f
    private var customerTipAmount = 0.0f
    private var cartTotal = 0.0f
    private var appliedVoucher: RestaurantVoucher? = null
    private var voucherApplied = false
    private var tablesStatuses = arrayListOf<TablesStatuses>()
    private val orderItems = arrayListOf<OrderItem>()
    private val orderItemAddons = arrayListOf<OrderItemAddon>()
    private val orderItemIngredients = arrayListOf<OrderItemIngredient>()
    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var gratuitySettings: DineinSiteSettings? = null
    private var serviceChargeEnableSetting: DineinSiteSettings? = null
    private var serviceChargeOptionSetting: DineinSiteSettings? = null
    private var serviceChargeTypeSetting: DineinSiteSettings? = null
    private var serviceChargeSetting: DineinSiteSettings? = null
    private var orderCompleteSetting: DineinSiteSettings? = null
    private var cashPayment: DineinPaymentMethods? = null
    private var cardPayment: DineinPaymentMethods? = null
    private var voucherPayment: DineinPaymentMethods? = null
    private var loggedInUser: UserDetails? = null
    private var tableId: String? = null
    private var tableNumber: String? = null
    private var offerAmount = 0.0f
    private var offerPercentage = 0.0f
    private var voucherDiscount = 0.0f
    private var voucher_id: String? = null
    private var table_status_id = 0
    private var appliedPriceOffer: MultiplePriceOffer? = null
    private var multiplePriceOfferApplied = false
    private var multiplPriceOfferApplicable = false
    private var serviceChargeAutoMode = true
    private var selectPaymentMethodOnly = true
    private var serviceChargeEnabled = false
    private var afterPayment = false
    private var tableStatusAction: String? = null
    private var paidFull = true
    private var split = false
    private var updateOrCreateAction: String? = null
    private var paymentMethod: PaymentMethod? = null
    private var stripe: Stripe? = null

    private var cc_number: String? = null
    private var txn_id: String? = null

    private var onlyCreateOrder = false
    private var countDownTimer: CountDownTimer? = null
    private var transactionId: String? = null

    override fun getViewModel(): DineInCartViewModel {
        // The navigator is set before the view model is handed out, so callbacks from the view
        // model reach this fragment.
        dineInCartViewModel.setNavigator(this)
        return dineInCartViewModel
    }

    override fun getBindingVariable(): Int {
        return 13
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dinein_checkout
    }

    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails

        if (args.restaurant.toNonNullString() != null) {
            // The restaurant and the created order arrive as JSON strings in the navigation
            // arguments and are parsed into models here.
            restaurant = Gson().fromJson(args.restaurant, BusinessRestaurant::class.java)
        }

        if (args.createdOrder.toNonNullString() != null) {
            createdOrder = Gson().fromJson(args.createdOrder, CreatedOrder::class.java)
        }


        // handler is lateinit. Reading it before this assignment throws, and onResume, onPause,
        // onDestroyView and the refresh runnable all use it.
        handler = Handler()

        // These start from the arguments but are replaced when a table is picked through the
        // "select_table" result.
        tableNumber = args.tableNumber
        tableId = args.tableId

        enableButton(true)

        firstMethod()
        updateViews()
        loadSettings()
        setListeners()
        viewDataBinding!!.llSelectProducts.isEnabled = false
        viewDataBinding!!.llSelectProducts.visibility = View.GONE

        // The first listener adds or increments and the second only decrements. A tapped Menu
        // entry either opens the menu screen or is added straight to the cart.
        cartBasketItemsAdapter =
            CartBasketItemsAdapter(requireActivity() as Activity, feed, true, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is DineInCartItem) {
                        incrementQuantity(position, data)
                    } else if (data is Menu) {
                        // Items with several prices or addons are picked on the menu screen
                        if (data.price_option.equals("multiple", true) || data.menu_addon.equals("yes", true)) {
                            try {
                                // navigate throws if the action is not available from the current
                                // destination, for example after a quick second tap. The exception
                                // is only logged.
                                findNavController().navigate(
                                    DineInCartCheckoutDirections.actionDineinCartToMenu(
                                        Gson().toJson(data), true
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            addItemToCart(data, position)
                        }
                    }
                }
            }, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is DineInCartItem) {
                        decrementQuantity(position, data)
                    }
                }
            })

        // Nested scrolling is off so the list scrolls with its parent instead of on its own.
        viewDataBinding!!.rvCartItems.isNestedScrollingEnabled = false
        viewDataBinding!!.rvCartItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvCartItems.adapter = cartBasketItemsAdapter

        // The "**" key path matches every layer, so the whole loading animation is tinted with
        // restaurant_primary.
        viewDataBinding!!.animationCartItemLoading.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
        ) {
            return@addValueCallback PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        // Result listeners are bound to viewLifecycleOwner and are dropped when the view is
        // destroyed.
        getDialogResult()
    }

    private fun setListeners() {
        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { _, isChecked ->
            try {
                cartCharity = if (isChecked) {
                    // If siteSettings is null, the !! throws before assignment. cartCharity then
                    // keeps its previous value and the total is not recomputed.
                    myPreferences.siteSettings!!.charity_amount
                } else {
                    0.0f
                }
                updateCartTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewDataBinding!!.llPaymentMethod.setOnClickListener {
            // This flag makes the "select_card" result only update the shown payment method, with
            // no payment started.
            selectPaymentMethodOnly = true
            showPaymentMethod()
        }


    }


    private fun getDialogResult() {
        // Fired after an item is added on the menu screen. The list and the summary are rebuilt
        // from the stored cart.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { _, _ ->
            requireActivity().runOnUiThread {
                setUpAdapters()
                fetchCartSummary()
            }
        }


        requireActivity().supportFragmentManager.setFragmentResultListener(
            "select_card",
            viewLifecycleOwner
        ) { _, result ->
            try {
                if (result.getString("selected_card") != null) {
                    paymentMethod = Gson().fromJson(
                        result.getString("selected_card"),
                        PaymentMethod::class.java
                    )
                }
                displayDefaultPayment()
                // Payment proceeds only when the card picker was opened as part of paying. A
                // non-empty payment_status goes straight to payOrder. Otherwise the card is saved
                // as default and selection continues.
                if (!selectPaymentMethodOnly) {
                    if (result.getString("payment_status").toNonNullString() != "") {
                        if (isValidOrder()) {
                            payOrder("10", getCartTotal().toString())
                        }
                    } else {
                        if (result.getString("selected_card") != null) {
                            paymentMethod = Gson().fromJson(
                                result.getString("selected_card").toString(),
                                PaymentMethod::class.java
                            )

                            myPreferences.saveDefaultPaymentMethod(paymentMethod)
                            selectPaymentMethod()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "select_table",
            viewLifecycleOwner
        ) { requestKey, result ->
            if (result.getString("selectedTable").toNonNullString().isNotEmpty()) {
                // An empty result means no table was chosen. The button is then re-enabled so the
                // user can retry.
                val selectedTable =
                    Gson().fromJson(result.getString("selectedTable"), Tables::class.java)
                tableId = selectedTable.id
                tableNumber = selectedTable.number
                onlyCreateOrder = true

                // updateOrCreateAction was set before the table picker opened and decides which
                // step resumes once a table is known.
                if (updateOrCreateAction.equals("create order before pay", true)) {
                    createOrderBeforePay()
                } else if (updateOrCreateAction.equals("create order item", true)) {
                    createOrder(true)
                }

                updateViews()
            } else {
                enableButton(true)
            }
        }
    }

    private fun incrementQuantity(i: Int, o: Any?) {
        val cartItem = o as DineInCartItem
        // Runs off the main thread because the cart DAO is queried synchronously. UI work is
        // posted back with runOnUiThread.
        Thread {
            val dineInCartItem =
                Application.appDatabase!!.dineinCartItemDao()!!.getDineinCartItemFromOrderItemId(cartItem.id)

            var removed = false
            // The item is missing from the stored cart. removed tells the adapter to drop the row.
            if (dineInCartItem == null) {
                requireActivity().runOnUiThread {
                    myPreferences.successToastMessage("Item does not exist in cart")
                }
                removed = true
            } else {
                // Quantity is capped at 25.
                if (cartItem.quantity < 25) {
                    cartItem.quantity += 1
                    // Line total is quantity × (menu_price + addon_price). For example, 3 × (4.50
                    // + 1.00) = 16.50.
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.dineinCartItemDao()!!.update(cartItem)
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            myPreferences.successToastMessage("Quantity is already at maximum value.")
                        }
                    }
                }
            }

            // UI updates are skipped when the fragment is no longer attached to an activity.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    cartBasketItemsAdapter?.replacePreviousElement(i, cartItem, removed)
                    setUpAdapters()
                    updateCartTotal()
                }
            }
        }.start()
    }

    lateinit var handler: Handler
    /**
     * 60000 ms, so the created order is refreshed once a minute.
     */
    private var TIME_TO_WAIT = 60000 // Milliseconds
    var shouldBack = false

    // Reschedules itself and refreshes the created order on every tick
    private var runnable: Runnable? = object : Runnable {
        override fun run() {
            try {
                // The next run is posted before fetching, so an exception in the fetch is caught
                // and logged without ending the loop.
                handler.postDelayed(this, TIME_TO_WAIT.toLong())
                if (createdOrder != null) {
                    fetchCreatedOrder()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // The refresh loop and the countdown stop while paused, so neither fires against a screen
        // that is not in front.
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        myPreferences.hideLoading()
        countDownTimer?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (handler != null && runnable != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        myPreferences.hideLoading()
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The cart may have changed on other screens, so the list and summary are reloaded on
        // every resume.
        setUpAdapters()
        fetchCartSummary()
        if (handler != null && runnable != null) {
            // Pending runs are removed before posting, so only one refresh is ever queued. The
            // first refresh comes one minute after resuming.
            handler!!.removeCallbacks(runnable!!)
            handler!!.postDelayed(runnable!!, TIME_TO_WAIT.toLong())
        }
    }

}
