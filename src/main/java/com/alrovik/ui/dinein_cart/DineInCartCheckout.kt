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
import android.os.Looper
import com.alrovik.utils.findPaymentEnabled
import com.alrovik.utils.findSetting
import com.alrovik.utils.showToast
import com.bumptech.glide.Glide
import com.alrovik.utils.paymentMethodLogo
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrovik.common.CommonFunctions
import com.alrovik.interfaces.MoneyTextWatcher
import android.view.View.GONE
import android.view.View.VISIBLE
import com.alrovik.ui.base.Application.Companion.appDatabase
import com.alrovik.ui.base.Application.Companion.format
import com.alrovik.ui.base.Application.Companion.getCurrencySymbol
import com.alrovik.data.model.CreateOrderAddonParmsItem
import com.alrovik.data.model.CreateOrderIngredientParamsItem
import com.alrovik.data.model.CreateOrderParamsItem
import com.alrovik.data.model.CustomerParams
import com.alrovik.ui.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.stripe.android.model.ConfirmPaymentIntentParams
import java.util.ArrayList
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.DineInTable
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.utils.EventObserver
import org.json.JSONException
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import com.alrovik.data.local.data_source.Resource

/**
 * With the Hilt Gradle plugin the annotation names the real superclass, BaseFragment, while the
 * class extends the generated Hilt_DineInCartCheckout that performs the injection before
 * BaseFragment's own code uses the injected fields.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {
    /**
     * Safe Args bundle; restaurant and createdOrder arrive as JSON strings, next to tableId,
     * tableNumber, guests and businessId, which the order, table and payment requests below all
     * read.
     */
    private val args: DineInCartCheckoutArgs by navArgs()
    /**
     * Fragment-scoped view model; every network call goes through it and its LiveData results are
     * observed in setupObserver.
     */
    private val dineInCartViewModel: DineInCartViewModel by viewModels()
    private var restaurant: BusinessRestaurant? = null
    private var createdOrder: CreatedOrder? = null
    /**
     * Backing list handed to CartBasketItemsAdapter by reference in setupUI, so it is only ever
     * cleared and refilled in place; assigning a new list would leave the adapter showing the old
     * one.
     */
    private val feed = arrayListOf<Any>()
    /**
     * Replaced wholesale by setUpAdapters with the DAO result on a worker thread, then read by
     * both order-param builders to produce the order_items JSON.
     */
    private var cartItems = arrayListOf<DineInCartItem>()
    private var cartSummary: CartSummary? = null
    private val freeItems = arrayListOf<DineInCartItem>()
    /**
     * Money fields are Floats in the currency's main unit; fetchCartSummary writes cartSubtotal
     * from a worker thread and the calculation chain reads it there too, while the UI thread reads
     * them for display and request params.
     */
    private var cartSubtotal = 0.0f
    private var cartDeliveryFee = 0.0f
    private var cartServiceFee = 0.0f
    /**
     * Tip currently selected: 0, 1 or 2 from the radio buttons, or the custom amount entered in
     * showEditGratuity.
     */
    private var cartGratuity = 0.0f
    /**
     * Always copied from voucherDiscount in showCalculatedAmountsAndMoveNext, so no other discount
     * source feeds the total.
     */
    private var cartDiscount = 0.0f
    /**
     * Set from the site's charity_amount while cbCharity is checked and back to 0 when it is
     * unchecked.
     */
    private var cartCharity = 0.0f
    private var cartOffer = 0.0f
    private var customerTipAmount = 0.0f
    /**
     * Last total computed by showCalculatedAmountsAndMoveNext; it goes out as "total" in the order
     * params, while getCartTotal recomputes the same sum from the current fields on demand.
     */
    private var cartTotal = 0.0f
    /**
     * Voucher returned by the promo-code request; validateVoucher drops it again when the subtotal
     * falls below its minimum_value.
     */
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * Decides whether the promo button removes or applies a code and how the promo field and
     * discount title are drawn.
     */
    private var voucherApplied = false
    /**
     * Table status list from preferences; names such as "order taken" or "vacant" are matched
     * case-insensitively against it to find the id sent in table status requests.
     */
    private var tablesStatuses = arrayListOf<TablesStatuses>()
    private val orderItems = arrayListOf<OrderItem>()
    private val orderItemAddons = arrayListOf<OrderItemAddon>()
    private val orderItemIngredients = arrayListOf<OrderItemIngredient>()
    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    /**
     * Site settings fetched by key in loadSettings; each stays null when findSetting finds nothing
     * for its key.
     */
    private var gratuitySettings: DineinSiteSettings? = null
    private var serviceChargeEnableSetting: DineinSiteSettings? = null
    private var serviceChargeOptionSetting: DineinSiteSettings? = null
    private var serviceChargeTypeSetting: DineinSiteSettings? = null
    private var serviceChargeSetting: DineinSiteSettings? = null
    private var orderCompleteSetting: DineinSiteSettings? = null
    /**
     * Dine-in payment method entries fetched by name in loadSettings; their disabled flags decide
     * whether the pay and promo rows are shown.
     */
    private var cashPayment: DineinPaymentMethods? = null
    private var cardPayment: DineinPaymentMethods? = null
    private var voucherPayment: DineinPaymentMethods? = null
    private var loggedInUser: UserDetails? = null
    /**
     * Start from the navigation arguments and are replaced by the table picked in the select_table
     * result when the original table is not vacant.
     */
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
    /**
     * True unless the service charge is enabled and its option setting is "manual"; in manual mode
     * updateDiscountAndService leaves cartServiceFee at whatever it already holds.
     */
    private var serviceChargeAutoMode = true
    /**
     * True when the payment picker is opened only to choose a method; false when it is opened in
     * the middle of paying, so that the select_card result carries on into payment.
     */
    private var selectPaymentMethodOnly = true
    private var serviceChargeEnabled = false
    /**
     * Set by onPayOrderResult; when the table status change that follows succeeds, it chooses
     * between the order-placed dialog and returning the order to the previous screen.
     */
    private var afterPayment = false
    /**
     * Routing key read by onCreateOrderResult; changeTableStatus sets "change table status" and
     * changeStatusForPayOrder sets "change table status for pay order".
     */
    private var tableStatusAction: String? = null
    private var paidFull = true
    /**
     * When split is true, createPaymentIntent charges only the total minus the user's wallet
     * amount; ivCloseSplitClick turns it off.
     */
    private var split = false
    /**
     * Routing key for order and table results, compared case-insensitively in the select_table
     * listener, onTablesResult and the lvCreatedOrder observer; it must be set before the request
     * whose result reads it.
     */
    private var updateOrCreateAction: String? = null
    /**
     * Chosen payment method, first taken from the saved default and replaced by the select_card
     * result; showCalculatedAmountsAndMoveNext clears it when a wallet or credit method cannot
     * cover the total.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Created in performStripePayment and used again in onActivityResult to read the confirmation
     * result, so the same instance must live across that round trip.
     */
    private var stripe: Stripe? = null

    /**
     * Optional extras for payOrder, each added to the request only when not empty; txn_id is
     * filled with the Stripe PaymentIntent id after a successful card payment.
     */
    private var cc_number: String? = null
    private var txn_id: String? = null

    private var onlyCreateOrder = false
    /**
     * Started by startTimer after the cart of an existing order changes, and cancelled in onPause
     * and onDestroyView.
     */
    private var countDownTimer: CountDownTimer? = null
    private var transactionId: String? = null

    /**
     * Registers this fragment as the view model's navigator on every call, so click callbacks such
     * as btnPromoApplyClick and tvPayOrderClick reach this instance.
     */
    override fun getViewModel(): DineInCartViewModel {
        dineInCartViewModel.setNavigator(this)
        return dineInCartViewModel
    }

    override fun getBindingVariable(): Int {
        return 13
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dinein_checkout
    }

    /**
     * Steps run in order: user, parsed arguments, handler, deferred checkout start, labels,
     * settings, listeners, adapter, result listeners. firstMethod defers its work by 100 ms, so by
     * the time setUpAdapters runs there, cartBasketItemsAdapter below has been built.
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails

        if (args.restaurant.toNonNullString() != null) {
            // Almost every later step dereferences restaurant: the dine_in flag, logo, payment
            // methods, wallet flags, EPOS customer and business id.
            restaurant = Gson().fromJson(args.restaurant, BusinessRestaurant::class.java)
        }

        if (args.createdOrder.toNonNullString() != null) {
            createdOrder = Gson().fromJson(args.createdOrder, CreatedOrder::class.java)
        }


        // Handler() binds to the looper of the calling thread, here the main thread, and must
        // exist before onResume posts runnable on it.
        handler = Handler()

        tableNumber = args.tableNumber
        tableId = args.tableId

        enableButton(true)

        // Checks login and the dine-in flag after a short delay, then loads items, visibility,
        // summary and payment method.
        firstMethod()
        updateViews()
        loadSettings()
        setListeners()
        // Kept hidden and disabled; isValidOrder calls performClick on it when a multiple-price
        // offer has the wrong quantity.
        viewDataBinding!!.llSelectProducts.isEnabled = false
        viewDataBinding!!.llSelectProducts.visibility = View.GONE

        // The first listener handles taps that add, the second taps that remove; the boolean
        // passed to the adapter is an adapter option whose meaning is decided by the adapter.
        cartBasketItemsAdapter =
            CartBasketItemsAdapter(requireActivity() as Activity, feed, true, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // Cart rows go up by one; menu rows either open the menu screen or go straight
                    // into the cart.
                    if (data is DineInCartItem) {
                        incrementQuantity(position, data)
                    } else if (data is Menu) {
                        // Items with several prices or addons are picked on the menu screen
                        if (data.price_option.equals("multiple", true) || data.menu_addon.equals("yes", true)) {
                            try {
                                // The menu screen gets the item as JSON and reports back through
                                // the "menu_item_add" fragment result, which reloads the cart.
                                findNavController().navigate(
                                    DineInCartCheckoutDirections.actionDineinCartToMenu(
                                        Gson().toJson(data), true
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // Simple items with a single price and no addons are added directly
                            // with their first variant.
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

        viewDataBinding!!.rvCartItems.isNestedScrollingEnabled = false
        viewDataBinding!!.rvCartItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvCartItems.adapter = cartBasketItemsAdapter

        // KeyPath("**") matches every layer of the loading animation, and SRC_ATOP keeps each
        // layer's alpha while replacing its colour with restaurant_primary.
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

        // Registered last; the listeners are tied to viewLifecycleOwner, so they are dropped when
        // this view is destroyed.
        getDialogResult()
    }

    /**
     * Only the charity checkbox and the payment-method row are wired here; tip, promo and button
     * clicks come through setDynamicVisibility and the navigator callbacks.
     */
    private fun setListeners() {
        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { _, isChecked ->
            try {
                // The site setting's charity_amount is re-read at each check, so a checked box
                // always adds the current setting; if the setting is missing the !! throws into
                // the catch and the total is not recomputed.
                cartCharity = if (isChecked) {
                    myPreferences.siteSettings!!.charity_amount
                } else {
                    0.0f
                }
                updateCartTotal()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Opening the picker in select-only mode means the select_card result only stores and
        // shows the card.
        viewDataBinding!!.llPaymentMethod.setOnClickListener {
            selectPaymentMethodOnly = true
            showPaymentMethod()
        }


    }


    /**
     * Listens on the activity's fragment manager, so the keys must match those set by the menu,
     * card and table screens exactly.
     */
    private fun getDialogResult() {
        // The bundle is ignored; any result under this key just reloads the rows and the summary
        // from the database.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { _, _ ->
            requireActivity().runOnUiThread {
                // setUpAdapters and fetchCartSummary each start their own worker thread, so these
                // two calls return at once.
                setUpAdapters()
                fetchCartSummary()
            }
        }


        // Handles the payment picker's result in two modes, chosen by selectPaymentMethodOnly.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "select_card",
            viewLifecycleOwner
        ) { _, result ->
            try {
                // Without "selected_card" the previous paymentMethod is kept and shown again.
                if (result.getString("selected_card") != null) {
                    paymentMethod = Gson().fromJson(
                        result.getString("selected_card"),
                        PaymentMethod::class.java
                    )
                }
                // The row is redrawn in both modes; only when the picker was opened during payment
                // does the code go on.
                displayDefaultPayment()
                if (!selectPaymentMethodOnly) {
                    // A non-empty payment_status sends payOrder straight away with method id "10"
                    // and getCartTotal; otherwise the chosen card becomes the saved default and
                    // selectPaymentMethod routes by its type.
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

                            // Saving it makes the same card the default that displayPaymentMethod
                            // loads on later visits.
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
                // The table picker returns one table as JSON; its id and number replace the
                // current ones before the pending create action is repeated.
                val selectedTable =
                    Gson().fromJson(result.getString("selectedTable"), Tables::class.java)
                tableId = selectedTable.id
                tableNumber = selectedTable.number
                // This flag is set but both create paths build their params from their own
                // argument.
                onlyCreateOrder = true

                // Resumes whichever create flow triggered the table check: paying creates with the
                // completion status, placing an order creates with status id 2.
                if (updateOrCreateAction.equals("create order before pay", true)) {
                    createOrderBeforePay()
                } else if (updateOrCreateAction.equals("create order item", true)) {
                    createOrder(true)
                }

                updateViews()
            } else {
                // An empty result means no table was chosen, so the buttons disabled by the click
                // are enabled again.
                enableButton(true)
            }
        }
    }

    /**
     * Runs on a plain thread because it calls the DAO. The database row is looked up by the item's
     * id first; a row that has gone is reported and removed from the adapter instead of being
     * updated.
     */
    private fun incrementQuantity(i: Int, o: Any?) {
        val cartItem = o as DineInCartItem
        Thread {
            val dineInCartItem =
                Application.appDatabase!!.dineinCartItemDao()!!.getDineinCartItemFromOrderItemId(cartItem.id)

            var removed = false
            if (dineInCartItem == null) {
                requireActivity().runOnUiThread {
                    showToast("Item does not exist in cart", requireActivity())
                }
                removed = true
            } else {
                // Quantity is capped at 25: 24 becomes 25, and a tap at 25 only shows the toast.
                if (cartItem.quantity < 25) {
                    cartItem.quantity += 1
                    // Line total is quantity × (menu_price + addon_price + instruction_price). For
                    // example, 3 × (4.50 + 1.00 + 0.00) = 16.50.
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price + cartItem.instruction_price)
                    Application.appDatabase!!.dineinCartItemDao()!!.update(cartItem)
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast("Quantity is already at maximum value.", requireActivity())
                        }
                    }
                }
            }

            // The thread may finish after the fragment has detached, and requireActivity would
            // then throw, so UI work is posted only while an activity exists.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    // The adapter row is replaced, or removed when removed is true, before the
                    // full reload and total recompute.
                    cartBasketItemsAdapter?.replacePreviousElement(i, cartItem, removed)
                    setUpAdapters()
                    updateCartTotal()
                }
            }
        }.start()
    }

    /**
     * Assigned in setupUI and used for the refresh loop; the lifecycle methods call
     * removeCallbacks on it.
     */
    lateinit var handler: Handler
    /**
     * Delay between created-order refreshes; decrementQuantity lowers it to 20000, and the
     * update-order branches of the lvCreatedOrder observer set it back to 60000 before posting
     * again.
     */
    private var TIME_TO_WAIT = 60000 // Milliseconds
    /**
     * Set only by llPlaceOrderClick for an existing order; after a successful update it makes the
     * screen return the order to the activity instead of restarting the refresh loop.
     */
    var shouldBack = false

    // Reschedules itself and refreshes the created order on every tick
    var runnable: Runnable? = object : Runnable {
        override fun run() {
            try {
                // Posting before fetching keeps the loop alive even when fetchCreatedOrder throws,
                // since the catch is below; only removeCallbacks in the lifecycle methods ends it.
                handler.postDelayed(this, TIME_TO_WAIT.toLong())
                if (createdOrder != null) {
                    fetchCreatedOrder()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Stops the refresh loop, the progress dialog and the countdown while the screen is not in
     * front; onResume posts the loop again.
     */
    override fun onPause() {
        super.onPause()
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        progressDialog.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * The Runnable and timer hold this fragment, so they are stopped here before the view goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (handler != null && runnable != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        progressDialog.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * The cart and summary are reloaded on every return to the screen, for example back from the
     * menu screen.
     */
    override fun onResume() {
        super.onResume()
        setUpAdapters()
        fetchCartSummary()
        // Removing before posting means a resume never leaves two refresh loops queued at once.
        if (handler != null && runnable != null) {
            handler!!.removeCallbacks(runnable!!)
            handler!!.postDelayed(runnable!!, TIME_TO_WAIT.toLong())
        }
    }

    /**
     * Only the first variant is used. Its price is lowered by productPercentage percent, and the
     * row is found by menu id plus variant name, so repeated taps merge into one row; a menu with
     * no variants adds nothing and only refreshes the summary.
     */
    private fun addItemToCart(it: Menu, i: Int) {
        try {
            Thread {
                var previousCartItem: DineInCartItem? = null
                var variantName: String? = null
                var productPercentage: Float = 0F
                if(it.variants!=null && it.variants!!.size>0){
                    variantName = it.variants!![0].sub_name
                    // Reduction per unit: orginal_price × productPercentage / 100, so 10.00 with
                    // productPercentage 15 gives 1.50 and a unit price of 8.50.
                    productPercentage = (it.variants!![0].orginal_price) * (it.productPercentage) / 100
                }
                // A null variantName looks up the row by menu id with no size.
                previousCartItem = Application.appDatabase!!.dineinCartItemDao().getCartMenuItem(it.id,variantName)
                // No matching row means a new row with quantity 1; otherwise the existing row
                // grows by one.
                if(previousCartItem==null) {
                    val item = DineInCartItem()
                    if(it.variants!=null && it.variants!!.size>0) {
                        val variant = it.variants!![0]
                        item.quantity = 1
                        item.menu_price = (variant.orginal_price) - productPercentage
                        item.menu_id = variant.menu_id
                        item.id = variant.id
                        item.menu_name = it.menu_name
                        item.menu_size = variant.sub_name
                        item.res_id = it.restaurant_id
                        item.menu_type = it.menu_type
                        item.addon_name = ""
                        item.addon_price = 0f
                        // New row total is 1 × (8.50 + 0) = 8.50 for the example price, with no
                        // instruction price.
                        item.total =
                            (item.quantity).toFloat() * ((item.menu_price) + (item.addon_price))
                        Application.appDatabase!!.dineinCartItemDao().insertAll(item)
                        if(activity!=null){
                            requireActivity().runOnUiThread{
                                setUpAdapters()
                            }
                        }
                    }
                }else{
                    // An existing row is only updated when the menu still has variants.
                    if(it.variants!=null && it.variants!!.size>0) {
                        val variant = it.variants!![0]
                        previousCartItem.quantity += 1
                        // The unit price is taken again from the current variant, so a changed
                        // menu price is applied to the whole row; the total here is quantity ×
                        // (menu_price + addon_price).
                        previousCartItem.menu_price = (variant.orginal_price) - productPercentage
                        previousCartItem.total =
                            previousCartItem.quantity.toFloat() * ((previousCartItem.menu_price) + (previousCartItem.addon_price))
                        Application.appDatabase!!.dineinCartItemDao().update(previousCartItem)
                    }
                }
                // The summary is refreshed on both paths, but only the new-row path reloads the
                // list itself.
                if(activity!=null){
                    requireActivity().runOnUiThread{
                        fetchCartSummary()
                    }
                }
            }.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Works on a plain thread because it calls the DAO. The row is first looked up by its id; a
     * quantity of 1 or less deletes the row, anything higher loses one unit and gets its total
     * recomputed.
     */
    private fun decrementQuantity(i: Int, it: Any) {
        try {
            val selectedItem = it as DineInCartItem
            Thread {
                var previousCartItem = Application.appDatabase!!.dineinCartItemDao().getDineinCartItemFromOrderItemId(selectedItem.id)
                var isDeleted = false
                if(previousCartItem==null){
                    showToast("Item already removed",requireActivity())
                    isDeleted = true
                }else{
                    // The delete uses the adapter's object, not the freshly loaded row, so its id
                    // must match the database row.
                    if (selectedItem.quantity <= 1) {
                       Application.appDatabase!!.dineinCartItemDao().delete(selectedItem)
                       showToast("Item removed",requireActivity())
                       isDeleted = true
                    } else {
                       selectedItem.quantity -= 1
                       selectedItem.total =
                           (selectedItem.quantity).toFloat() * ((selectedItem.menu_price) + (selectedItem.addon_price) + (selectedItem.instruction_price))
                       Application.appDatabase!!.dineinCartItemDao().update(selectedItem)
                    }
                }
                if(activity!=null){
                    val finalIsDeleted: Boolean = isDeleted
                    requireActivity().runOnUiThread{
                        // A deleted row needs a full reload; a changed quantity is already on the
                        // row object in the list and only needs redrawing.
                        if(finalIsDeleted){
                            setUpAdapters()
                        }
                        cartBasketItemsAdapter!!.notifyDataSetChanged()
                        fetchCartSummary()
                        if(createdOrder!=null) {
                            // Restart the order countdown after the cart changed
                            TIME_TO_WAIT = 20000
                            handler.removeCallbacks(runnable)
                            if(countDownTimer!=null) {
                                countDownTimer!!.cancel()
                            }
                            startTimer()
                        }
                    }
                }
            }.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * CountDownTimer creates its Handler on the constructing thread, so the timer is built inside
     * a post to the main looper and receives this fragment.
     */
    private fun startTimer() {
            try {
                Handler(Looper.getMainLooper()).post {
                    countDownTimer = CheckoutTimer(this).start()

                }
            }catch (e: Exception){
                e.printStackTrace()
            }
    }

    /**
     * Reads every setting once per view creation. Service charge counts as enabled for the exact
     * values "true" or "1", and manual mode needs both the enable flag and the option "manual"
     * (any case).
     */
    private fun loadSettings() {
        try{
            gratuitySettings = findSetting("gratuity")
            serviceChargeEnableSetting = findSetting("is_service_charge")
            serviceChargeSetting = findSetting("service_charge")
            serviceChargeOptionSetting = findSetting("service_charge_type_option")
            serviceChargeTypeSetting = findSetting("service_charge_type")
            cashPayment =  findPaymentEnabled("Cash")
            cardPayment =  findPaymentEnabled("Credit Card Manual")
            voucherPayment =  findPaymentEnabled("Voucher")
            orderCompleteSetting = findSetting("order_complete_mode")
            if(serviceChargeEnableSetting?.value.equals("true") || serviceChargeEnableSetting?.value.equals("1")) {
                serviceChargeEnabled = true
            }
            if(serviceChargeEnabled && serviceChargeOptionSetting!=null && serviceChargeOptionSetting!!.value.equals("manual",true)){
                serviceChargeAutoMode = false
            }
            // The pay-order button is shown only when cash and manual credit card both have
            // disabled "false"; if either entry is missing, the button keeps the visibility set in
            // the layout.
            if(cashPayment!=null && cardPayment!=null) {
                if(cashPayment!!.disabled.equals("false",true)
                    && cardPayment!!.disabled.equals("false",true)) {
                    viewDataBinding!!.tvPayOrder.visibility = View.VISIBLE
                }else{
                    viewDataBinding!!.tvPayOrder.visibility = View.GONE
                }
            }
            // The promo row appears only for an enabled voucher method; a missing entry hides it.
            if(voucherPayment!=null && voucherPayment!!.disabled.equals("false",true)){
                viewDataBinding!!.llPromocode.visibility = View.VISIBLE
            }else{
                viewDataBinding!!.llPromocode.visibility = View.GONE
            }
            tablesStatuses.clear()
            // Replaces the list with the saved statuses that table status lookups match against.
            tablesStatuses = myPreferences.getDineinTablesStatus() as ArrayList<TablesStatuses>
       }catch (e: java.lang.Exception){
           e.printStackTrace()
       }
    }

    /**
     * Fills the header; it runs again after a new table is picked, so the table number shown
     * follows tableNumber.
     */
    private fun updateViews() {
        try {

            if (loggedInUser != null) {
                viewDataBinding!!.tvAddressUsername.text = "%s %s".format(
                    loggedInUser!!.first_name, loggedInUser!!.last_name
                )
            }
            viewDataBinding!!.tvTableNumber.text =
                "Table #%s".format(tableNumber)

            // Three guests show "3 Guest"; zero or a negative count shows "0 Guests".
            if (args.guests > 0)
                viewDataBinding!!.tvNumberOfGuests.text =
                    "%d Guest".format(args.guests)
            else
                viewDataBinding!!.tvNumberOfGuests.text =
                    "%d Guests".format(0)

            // Fixed labels matching the 1f and 2f tip values set by the rgTip listener.
            viewDataBinding!!.rb1.text = "${Application.currencySymbol}1.00"
            viewDataBinding!!.rb2.text = "${Application.currencySymbol}2.00"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The 100 ms delay lets setupUI finish before any checkout work starts; a user who is not
     * logged in is sent to login instead.
     */
    private fun firstMethod() {
        try {
            Handler().postDelayed({
                try {
                    if (loggedInUser == null) {
                        findNavController().navigate(DineInCartCheckoutDirections.actionDineInCartToLogin())
                    } else {
                        checkIsDineinOpenAndContinue()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, 100)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When dine_in is false, visibility setup and payment display are skipped, though onResume
     * still loads the cart rows and summary.
     */
    private fun checkIsDineinOpenAndContinue() {
        //check res is dine in open and continue checkout screen//
        if (restaurant!!.dine_in) {
            continueCheckoutScreen()
        }
    }

    /**
     * Order matters: rows and tip setup come before the summary, so the first total sees the
     * preselected gratuity of an existing order.
     */
    private fun continueCheckoutScreen() {
        try {
            setUpAdapters()
            setDynamicVisibility()
            fetchCartSummary()
            displayPaymentMethod()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the saved default payment method only when the restaurant accepts it for dine-in,
     * otherwise a prompt.
     */
    private fun displayPaymentMethod() {
        try {
            Glide.with(requireActivity())
                .load(restaurant!!.restaurant_logo)
                .placeholder(R.drawable.restaurant_logo_placeholder)
                .error(R.drawable.restaurant_logo_placeholder)
                .into(viewDataBinding!!.ivRestaurantLogo)

            // The saved default is loaded each time this runs and replaces any method picked
            // earlier on this screen.
            paymentMethod = myPreferences.defaultPaymentMethod
            // When the restaurant has a wallet payment value, a wallet or credit method is
            // accepted only if dinein_wallet_payment is "yes"; otherwise the prompt is shown and
            // the per-method check below still runs.
            if (paymentMethod != null && restaurant!!.wallet_payment.toNonNullString()
                    .isNotEmpty()
            ) {


                var canBeAdd = false
                //For wallet payment status yes
                if (restaurant!!.dinein_wallet_payment.equals("yes", ignoreCase = true)) {
                    canBeAdd = true
                }
                if (canBeAdd && paymentMethod!!.type.equals("wallet", ignoreCase = true)) {
                    displayDefaultPayment()
                    return
                } else if (canBeAdd && paymentMethod!!.type.equals("credit", ignoreCase = true)) {
                    displayDefaultPayment()
                    return
                } else {
                    displaySelectPaymentMethod()
                }
            }

            if (paymentMethod != null) {
                // Walks the restaurant's cod, stripe and paypal entries; an entry with
                // dinein_android_status "y" and the same type shows the method and returns, other
                // entries of these three names show the prompt, and any other name is skipped. For
                // type "stripe" with [cod y, stripe y], cod shows the prompt and stripe then
                // replaces it.
                for (restaurantPaymentMethod in restaurant!!.payment_methods!!) {
                    if (restaurantPaymentMethod.payment_method_name.equals(
                            "cod",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("cod", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    } else if (restaurantPaymentMethod.payment_method_name.equals(
                            "stripe",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("stripe", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    } else if (restaurantPaymentMethod.payment_method_name.equals(
                            "paypal",
                            ignoreCase = true
                        )
                    ) {
                        var canBeAdd = false
                        if (restaurantPaymentMethod.dinein_android_status.equals(
                                "y",
                                ignoreCase = true
                            )
                        ) {
                            canBeAdd = true
                        }

                        if (canBeAdd && paymentMethod!!.type.equals("paypal", ignoreCase = true)) {
                            displayDefaultPayment()
                            return
                        } else displaySelectPaymentMethod()
                    }
                }

            } else {
                displaySelectPaymentMethod()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the text lets the hint appear; paymentMethod itself is left as it is.
     */
    private fun displaySelectPaymentMethod() {
        try {
            viewDataBinding!!.ivPaymentMethod.visibility = View.GONE
            viewDataBinding!!.tvPaymentMethodName.text = null
            viewDataBinding!!.tvPaymentMethodName.hint = "Please select payment method"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the logo and title of paymentMethod; it is also called from the select_card listener
     * when the result holds no new card.
     */
    private fun displayDefaultPayment() {
        try {
            viewDataBinding!!.ivPaymentMethod.visibility = View.VISIBLE
            viewDataBinding!!.tvPaymentMethodName.hint = null
            val logo = paymentMethodLogo(paymentMethod!!)
            // paymentMethodLogo returns -1 when it has no drawable for the method, and the icon is
            // then hidden.
            if (logo != -1)
                viewDataBinding!!.ivPaymentMethod.setImageResource(logo)
                .also {
                    viewDataBinding!!.ivPaymentMethod.visibility = View.VISIBLE
                }
            else
                viewDataBinding!!.ivPaymentMethod.visibility = View.GONE
            viewDataBinding!!.tvPaymentMethodName.text = paymentMethod!!.title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets up charity, tip and instruction views from the restaurant, site settings and any
     * existing order, then attaches the tip listener.
     */
    private fun setDynamicVisibility() {
        try {

            //Charity message//
            if (myPreferences.siteSettings!!.charity_amount > 0) {
                viewDataBinding!!.tvCharityAmount.text =
                    "${Application.currencySymbol}${Application.format(myPreferences.siteSettings!!.charity_amount)}"
                viewDataBinding!!.cbCharity.text =
                    myPreferences.siteSettings!!.charity_message
                // Both branches set llCharity to GONE; the amount and message are still written,
                // and cbCharity's text is what the create params send as charity_message.
                viewDataBinding!!.llCharity.visibility = View.GONE
            } else {
                viewDataBinding!!.llCharity.visibility = View.GONE
            }

            //Tip message//
            if (restaurant!!.gratuity) {
                viewDataBinding!!.llTip.visibility = View.VISIBLE

                //select the tip//
                if (createdOrder != null) {
                    // An existing order's gratuity preselects a tip: exactly 0, 1 or 2 check those
                    // buttons, above 2 shows a custom button such as the symbol plus 3.5, and a
                    // value like 1.5 checks none.
                    cartGratuity = createdOrder!!.gratuity
                    if (cartGratuity == 0f)
                        viewDataBinding!!.rbNo.isChecked = true
                    else if (cartGratuity == 1f)
                        viewDataBinding!!.rb1.isChecked = true
                    else if (cartGratuity == 2f)
                        viewDataBinding!!.rb2.isChecked = true
                    else if (cartGratuity > 2f) {
                        // Clearing the listener keeps check() from firing a listener left by an
                        // earlier call; a fresh one is attached below.
                        viewDataBinding!!.rgTip.setOnCheckedChangeListener(null)
                        viewDataBinding!!.rgTip.check(R.id.rbCustom)
                        viewDataBinding!!.rbCustom.text =
                            "${Application.currencySymbol}${cartGratuity}"
                        viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                    }
                }
            } else {
                viewDataBinding!!.llTip.visibility = View.GONE
            }

            //Order Instruction//
            if (createdOrder != null && createdOrder!!.comment != null) {
                viewDataBinding!!.etOrderInstruction.setText(
                    createdOrder!!.comment)
            }

            // Each choice sets cartGratuity and recomputes; rbCustom reuses the last amount
            // entered in the edit dialog.
            viewDataBinding!!.rgTip.setOnCheckedChangeListener { _, checkedId ->
                try {
                    when (checkedId) {
                        R.id.rbNo -> {
                            cartGratuity = 0f
                        }

                        // Opens the dialog; the recompute after the when runs with the gratuity
                        // unchanged, and the dialog sets the new one on confirm.
                        R.id.rbEdit -> {
                            showEditGratuity()
                        }

                        R.id.rb1 -> {
                            cartGratuity = 1f
                        }

                        R.id.rb2 -> {
                            cartGratuity = 2f
                        }

                        R.id.rbCustom -> {
                            cartGratuity = customerTipAmount
                        }

                    }

                    updateCartTotal()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads all cart rows on a worker thread, shows the empty state for zero rows, starts a
     * summary refresh, then refills the adapter list on the UI thread.
     */
    private fun setUpAdapters() {
        try {
            viewDataBinding!!.llData.visibility = View.VISIBLE
            Thread {
                cartItems.clear()
                orderItemAddons.clear()
                orderItemIngredients.clear()

                // The DAO result replaces the cart list itself
                cartItems = Application.appDatabase!!.dineinCartItemDao()!!.getAll() as ArrayList<DineInCartItem>
                // Pins this run's list so the UI block copies it into feed even if another call
                // has replaced cartItems meanwhile.
                val loadedItems = cartItems
                // showEmptyCartUi posts its own UI work, so it can be called from this worker
                // thread.
                if (cartItems.size == 0) {
                    showEmptyCartUi()
                }
                fetchCartSummary()
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        // The adapter holds feed itself, so it is refilled in place before
                        // notifyDataSetChanged.
                        feed.clear()
                        feed.addAll(loadedItems)
                        viewDataBinding!!.animationCartItemLoading.visibility = View.GONE
                        cartBasketItemsAdapter!!.notifyDataSetChanged()
                    }
                }
            }.start()
        }
        catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Every cart change ends here: the DAO summary sets the subtotal, then validateVoucher
     * re-checks any voucher against it and recomputes all totals, all on this worker thread.
     */
    private fun fetchCartSummary() {

        try{
        Thread {
            // cartSummary!! means a null summary throws inside the thread, outside the try around
            // Thread creation, and the total is not updated.
            cartSummary = Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()
            cartSubtotal = cartSummary!!.total
            // Because the voucher is re-checked on each summary, lowering the subtotal below the
            // voucher minimum drops the voucher.
            validateVoucher(false)

            Log.e("fetch cart", "summary!!")

        }.start()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Decides voucherDiscount for appliedVoucher against the current subtotal and recomputes
     * totals; showToast is true only after a promo-code response, so background refreshes never
     * toast.
     */
    private fun validateVoucher(showToast: Boolean) {
        try{
        var msg = ""

        if (appliedVoucher != null) {

            // Starting from zero makes the percentage branch's cartCalculations compute the total
            // without the old discount.
            voucherDiscount = 0.0f

            if (appliedVoucher!!.dinein_type.equals("1", ignoreCase = true) || appliedVoucher!!.dinein_type.equals("true", ignoreCase = true)) {
                if (appliedVoucher!!.dinein_type.equals("1", ignoreCase = true) || appliedVoucher!!.dinein_type.equals("true", ignoreCase = true)) {

                    // A minimum of 15 with a subtotal of 12 fails and clears the voucher; 15 with
                    // 15 passes.
                    if (appliedVoucher!!.minimum_value <= cartSubtotal) {
                        // Price mode takes offer_value as a flat discount: 5 off a 30 subtotal
                        // gives a discount of 5. The percentage match below is case-sensitive, so
                        // only lowercase "percentage" is accepted.
                        if (appliedVoucher!!.offer_mode.equals("price", ignoreCase = true)) {
                            voucherApplied = true

                            msg = "Promo code applied successfully"
                            voucherDiscount = appliedVoucher!!.offer_value
                            updateCartTotal()

                        } else if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = false)) {
                            voucherApplied = true
                            // The discount is a share of the total before any discount, worked
                            // out again here with none. An offer_value of 10 with a total of 50 gives 5.
                            cartCalculations()
                            voucherDiscount = cartTotal * (appliedVoucher!!.offer_value / 100)
                            msg = "Promo code applied successfully"
                            updateCartTotal()
                        } else {
                            // Any other offer_mode applies no discount and also sets
                            // cartDeliveryFee to zero.
                            voucherDiscount = 0f
                            cartDeliveryFee = 0f
                            updateCartTotal()
                            msg = "Promo code could not applied"
                            voucherApplied = (false)
                        }

                    } else {
                        // The minimum is appended as a Float, so a minimum of 15 reads as 15.0
                        // after the currency symbol.
                        msg = "Minimum order value is " + Application.currencySymbol + appliedVoucher!!.minimum_value
                        appliedVoucher = null
                        voucherApplied = false
                        updateCartTotal()
                    }

                } else {
                    msg = "Promo code is not application for dine-in orders"
                }
            } else {
                msg = "Promo code is not application for dine-in orders"
            }
        } else {
            // No voucher: the discount is reset and totals recomputed, which is how removing a
            // code takes effect.
            Log.e("PROMOCODE IS", " NULL")
            voucherApplied = false
            voucherDiscount = 0.0f;
            updateCartTotal()
        }


        // When dinein_type is neither "1" nor "true", voucherDiscount is already 0 but no
        // recompute ran; only the message is shown here.
        if (showToast) showToast(msg, requireActivity())


        }catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * Swaps the list for the empty-cart view; it is posted because setUpAdapters calls it from a
     * worker thread.
     */
    private fun showEmptyCartUi() {
        try{
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
            }
        }

        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Dialog for a custom tip. Confirm needs text above zero; Cancel re-checks the radio button
     * matching the tip already in effect, since rbEdit is checked at that point.
     */
    private fun showEditGratuity() {
       try {
           val dialog = AlertDialog.Builder(requireActivity() as Activity)
                   .create()

           dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
           val inflater: LayoutInflater =
               requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
           val dialogView: View = inflater.inflate(R.layout.dialog_edit_fund, null)

           val tvHeading = dialogView.findViewById<TextView>(R.id.tvHeading)
           val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
           val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
           val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
           val etAmount = dialogView.findViewById<EditText>(R.id.etFundAmount)

           // MoneyTextWatcher formats what is typed, and Confirm parses that text with toFloat.
           etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))
           tvHeading.text = "Leave a gratuity"
           tvInfo.visibility = View.GONE
           etAmount.hint = "Enter gratuity amount"

           // Prefills the last custom amount so editing starts from it.
           if (customerTipAmount > 0f) {
               etAmount.setText(customerTipAmount.toString())
               etAmount.setSelection(etAmount.text.toString().length)
           }

           tvConfirm.setOnClickListener {
               // Empty input or an amount of 0 or less keeps the dialog open and shows a toast.
               if (etAmount.text.toString().isNotEmpty() && etAmount.text.toString().toFloat() > 0f) {
                   CommonFunctions.hideKeyboard(requireActivity() as Activity, etAmount)
                   customerTipAmount = etAmount.text.toString().toFloat()
                   cartGratuity = customerTipAmount
                   viewDataBinding!!.rbCustom.text = Application.currencySymbol + Application.format(customerTipAmount)
                   // Checking rbCustom fires the rgTip listener, which copies customerTipAmount
                   // into cartGratuity, so the amount must be stored first.
                   viewDataBinding!!.rbCustom.isChecked = true
                   viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                   dialog.dismiss()
                   updateCartTotal()
               } else {
                   showToast("Please enter valid amount", requireActivity() as Activity)
               }
           }

           tvCancel.setOnClickListener {
               // Checking one of these fires the rgTip listener again and recomputes with the
               // restored tip; with a 1.5 tip and no custom amount, rbEdit stays checked.
               if (cartGratuity == 0f) {
                   viewDataBinding!!.rbNo.isChecked = true
               } else if (cartGratuity == 1f) {
                   viewDataBinding!!.rb1.isChecked = true
               } else if (cartGratuity == 2f) {
                   viewDataBinding!!.rb2.isChecked = true
               } else if (customerTipAmount > 0f) {
                   viewDataBinding!!.rbCustom.isChecked = true
               }

               dialog.dismiss()
           }
           dialog.setView(dialogView)
           dialog.setCancelable(false)
           dialog.show()

       }catch (e : Exception){
           e.printStackTrace()
       }
    }

    private fun fetchCreatedOrder() {
        // The result arrives in the lvDineInCreatedOrder observer, which replaces createdOrder and
        // writes its items into the local cart; the refresh Runnable calls this on each tick.
        dineInCartViewModel.executeDineInCreatedOrder(createdOrder!!.id.toString(), restaurant!!.business!!.id.toString())
    }

    /**
     * Recomputes totals, then writes the summary texts; cartCalculations can run on a worker
     * thread via fetchCartSummary, so only the view writes are posted.
     */
    private fun updateCartTotal() {
        try{
        // cartCalculations also clears paymentMethod when a wallet or credit method cannot cover
        // the new total.
        cartCalculations()
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.frTip.visibility =  View.GONE

                // Delivery Fee
                viewDataBinding!!.txtFee.text = Application.currencySymbol + Application.format(0.0f)
                // The discount is shown negated: a discount of 3 is formatted from 0 − 3 = −3.
                viewDataBinding!!.txtVoucherDiscount.text = Application.currencySymbol + Application.format(0.0f - voucherDiscount)
                viewDataBinding!!.txtTip.text = Application.currencySymbol + Application.format(cartGratuity + customerTipAmount)
                // The total is shown with one decimal. cartTotal already has the discount
                // taken off, so a net total of 45 shows 45.0.
                // Default-locale formatting means the decimal separator follows the device.
                viewDataBinding!!.txtTotal.text = java.lang.String.format(
                    "%.1f",
                    cartTotal
                )



                // These writes run after the first set in the same block, so the values shown are
                // these, with the fee taken from cartDeliveryFee.
                viewDataBinding!!.txtFee.text = Application.currencySymbol + Application.format(cartDeliveryFee)
                viewDataBinding!!.txtVoucherDiscount.text =
                    Application.currencySymbol + Application.format(0.0f - voucherDiscount)
                viewDataBinding!!.txtTip.text =
                    Application.currencySymbol + Application.format(cartGratuity + customerTipAmount)
                viewDataBinding!!.txtTotal.text =
                    java.lang.String.format(
                        "%.1f",
                        cartTotal
                    )
            }
        }

        }catch (e : Exception){
            e.printStackTrace()
        }


    }

    /**
     * Cart total: subtotal plus service fee, gratuity and charity, minus the discount
     */
    private fun getCartTotal(): Float {
        // For example 12 + 1.2 + 2 − 0 + 0 = 15.2; it uses the current fields, so it can differ
        // from cartTotal when a field changed after the last cartCalculations.
        return (cartSubtotal + cartServiceFee + cartGratuity - cartDiscount + cartCharity)
    }

    /**
     * Saves the items of the created order into the dine-in cart on a background thread
     */
    private fun addOrupdateItemToDineInCart(createdOrder: CreatedOrder) {
        try {
            val cartItems: ArrayList<DineInCartItem?> = ArrayList<DineInCartItem?>()
            Thread {
                for (orderItem in createdOrder.order_items) {
                    val id = orderItem.id; val menu_id = orderItem.product_id; val menu_name = orderItem.product_name
                    val menu_size = orderItem.product_short_name; val special_instruction = orderItem.special_instruction
                    val menu_price = orderItem.price; val instruction_price = orderItem.instruction_price; val menu_qty = orderItem.quantity
                    val orderAddons = orderItem.order_item_addons; val orderIngredients = orderItem.order_item_ingredients

                    val selectedAddons: ArrayList<OrderItemAddon> = ArrayList()
                    val selectedIngnedients: ArrayList<OrderItemIngredient> =
                        ArrayList<OrderItemIngredient>()

                    val dineInCartItem = DineInCartItem()
                    dineInCartItem.quantity = menu_qty
                    dineInCartItem.menu_price = menu_price
                    // product_id and the order item id are parsed to Int, so the row id in the
                    // local database equals the server's order item id, which later lookups use.
                    dineInCartItem.menu_id = menu_id!!.toInt()
                    dineInCartItem.id = id!!.toInt()
                    dineInCartItem.menu_name = menu_name
                    // A size equal to the product name is stored as empty, so the name is not
                    // repeated in the row.
                    dineInCartItem.menu_size =
                        if (menu_name.equals(menu_size, ignoreCase = true)) "" else menu_size
                    dineInCartItem.res_id = myPreferences.currentRestaurantDetail!!.id

                    val selectedProductAddons = StringBuilder()
                    var total_amount = 0.0f

                    //region Addons
                    if ((orderAddons != null) && orderAddons.size > 0) {
                        selectedAddons.addAll(orderAddons)
                    }

                    //endregion

                    //region Ingredients
                    if ((orderIngredients != null) && orderIngredients.size > 0) {
                        selectedIngnedients.addAll(orderIngredients)
                    }

                    //endregion

                    //region Add variance of applicable addons
                    if (selectedAddons.size > 0) {
                        // Addon text is wrapped twice, so an addon Cheese priced 1 becomes two
                        // open brackets, "Cheese: ", the currency symbol, the formatted price and
                        // two closing brackets.
                        selectedProductAddons.append("(")
                        for (addon in selectedAddons) {
                            val addon_name = addon.addon_name; val price = addon.price; val total = addon.total
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(
                                "("
                            )
                            selectedProductAddons.append(addon_name)
                            selectedProductAddons.append(": ")
                            selectedProductAddons.append(getCurrencySymbol())
                            selectedProductAddons.append(
                                format(
                                    price
                                )
                            )
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(")")
                            // Addon totals count toward addon_price, while ingredients below add
                            // their unit price, not their total.
                            total_amount += total
                        }
                        selectedProductAddons.append(")")
                    }

                    //endregion

                    //region Add variance of applicable ingredients
                    if (selectedIngnedients.size > 0) {
                        // A comma separates the addon group from the ingredient group when both
                        // exist.
                        if (selectedAddons.size > 0) selectedProductAddons.append(",")
                        selectedProductAddons.append("(")

                        for (ingredient in selectedIngnedients) {
                            val ingredient_name = ingredient.ingredient_name; val price = ingredient.price
                            val quantity = ingredient.quantity; val extra = ingredient.with; val no = ingredient.without
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(
                                "("
                            )

                            // Extra ingredients print "Extra", the quantity and the name, for
                            // example "Extra 2 Onion"; a removed ingredient prints "No Onion".
                            if (extra) {
                                selectedProductAddons.append("Extra ")
                                selectedProductAddons.append(quantity).append(" ")
                            }
                            if (no) selectedProductAddons.append("No ")

                            selectedProductAddons.append(ingredient_name)
                            selectedProductAddons.append(": ")
                            selectedProductAddons.append(getCurrencySymbol())
                            selectedProductAddons.append(format(price))

                            if (selectedProductAddons.length > 0) selectedProductAddons.append(")")
                            total_amount += price
                        }
                        selectedProductAddons.append(")")
                    }

                    //endregion

                    var selectedInstruction: String? = null
                    var selectedInstruction_price = 0f

                    // An instruction is kept only with a price above zero; otherwise it is dropped
                    // and its price counts as 0.
                    if (toNonNullString(special_instruction) != null &&
                        instruction_price > 0
                    ) {
                        selectedInstruction = special_instruction
                        selectedInstruction_price = instruction_price
                    }

                    dineInCartItem.addon_name = selectedProductAddons.toString()
                    dineInCartItem.addon_price = total_amount
                    dineInCartItem.instruction = selectedInstruction
                    dineInCartItem.instruction_price = selectedInstruction_price
                    // Line total is quantity × (unit price + addon and ingredient sum +
                    // instruction price), for example 2 × (5 + 1.5 + 0.5) = 14.
                    dineInCartItem.total = (dineInCartItem.quantity *
                            (dineInCartItem.menu_price +
                                    dineInCartItem.addon_price +
                                    selectedInstruction_price))
                    // The raw addon and ingredient lists are kept on the row so the update params
                    // can send them back unchanged.
                    dineInCartItem.order_item_addons.addAll(orderAddons!!)
                    dineInCartItem.order_item_ingredients.addAll(orderIngredients!!)
                    cartItems.add(dineInCartItem)

                    //region Add item to app database
                    val dbDineInCartItemExist = appDatabase!!.dineinCartItemDao()!!
                        .getDineinCartItemFromOrderItemId(id.toInt())

                    // A row already stored under this order item id is replaced, otherwise
                    // inserted, so repeated refreshes do not duplicate rows.
                    if (dbDineInCartItemExist != null) {
                        appDatabase!!.dineinCartItemDao()!!
                            .updateAndReplace(dineInCartItem)
                    } else {
                        appDatabase!!.dineinCartItemDao()!!
                            .insertAll(dineInCartItem)
                    }
                    //endregion
                    fetchCartSummary()

                    // The adapter is redrawn after each item, but feed is not refilled here; the
                    // rows appear in the list when setUpAdapters next runs.
                    if (activity != null) {
                        requireActivity().runOnUiThread(Runnable {
                            viewDataBinding!!.animationCartItemLoading.visibility =
                                GONE
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        })
                    }
                }
            }.start()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * One button both applies and removes a code, depending on voucherApplied.
     */
    override fun btnPromoApplyClick() {
        try {
            // Removing clears the voucher before validateVoucher, so that call takes its
            // no-voucher branch and recomputes the total without a discount.
            if (voucherApplied) {

                //Remove applied promo code from variable
                voucherApplied = false
                appliedVoucher = null
                validateVoucher(false)
                showToast("Promo code removed", requireActivity())
                viewDataBinding!!.etPromocode.setHint("Enter promo code")
            } else {

                //Verify entered promo code
                if (toNonNullString(viewDataBinding!!.etPromocode.text.toString())
                    != ""
                ) {
                    // Only non-empty input reaches applyPromocode; it sets the view model's values, so on the main thread.
                    applyPromocode()
                } else {
                    showToast("Please enter promo code first", requireActivity())
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    private fun applyPromocode() {
        // Sends the typed code, restaurant id, an empty third argument and the business id; the
        // result lands in the lvApplyPromoCode observer.
        dineInCartViewModel.executeApplyPromoCode(
            viewDataBinding!!.etPromocode.text.toString(),
            restaurant!!.id.toString(),
            "",
            restaurant!!.business!!.id.toString()
        )
    }

    /**
     * Opens the voucher list with the restaurant JSON as it was received.
     */
    override fun tvVoucherListClick() {
        try {
            findNavController().navigate(
                DineInCartCheckoutDirections.actionDineinCartToVoucherList(args.restaurant, 0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Leaving split mode makes createPaymentIntent charge the whole total again.
     */
    override fun ivCloseSplitClick() {
        try {
            updateCartTotal()
            viewDataBinding!!.llWalletSplit.visibility = View.GONE
            split = false
            paidFull = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pay starts either a new order, through the table check, or an update of the existing order,
     * and both paths go on to payment in the lvCreatedOrder observer.
     */
    override fun tvPayOrderClick() {
        try {
            // enableButton(false) disables the button while a request runs, so repeated taps are
            // ignored until something enables it again.
            if (viewDataBinding!!.tvPayOrder.isEnabled) {
                // The saved total is reset here and saved again with the real amount just before
                // payment starts.
                myPreferences.saveCartTotal(0F)

                if (createdOrder == null) {
                    if (isValidOrder()) {
                        updateOrCreateAction = "create order before pay"
                        fetchTables()
                    }
                } else {
                    updateOrderItemBeforePay()
                }
                // The button is disabled even when isValidOrder rejects the order.
                viewDataBinding!!.tvPayOrder.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateOrderItemBeforePay() {
        // Must be set before genrateOrderUpdateParams, which reads it to pick the completion
        // status id instead of 2.
        updateOrCreateAction = "update order item before pay"
        dineInCartViewModel.executeCreateOrder(
            "epos/orders/${createdOrder!!.id}",
            genrateOrderUpdateParams() as HashMap<String, String>,
            args.businessId
        )
    }

    /**
     * Creates the order with the status chosen by order_complete_mode, since
     * genrateOrderCreateParams gets false.
     */
    private fun createOrderBeforePay() {
        enableButton(false)
        updateOrCreateAction = "create order before pay"
        dineInCartViewModel.executeCreateOrder(
            "epos/orders/",
            genrateOrderCreateParams(false) as HashMap<String, String>,
            args.businessId
        )
    }

    /**
     * true enables all three controls and false disables them.
     */
    private fun enableButton(disable: Boolean) {
        viewDataBinding!!.llPlaceOrder.isEnabled = disable
        viewDataBinding!!.tvPayOrder.isEnabled = disable
        viewDataBinding!!.llPaymentMethod.isEnabled = disable
    }

    /**
     * Place order creates a new order, through the table check, or updates the existing one and
     * then leaves the screen.
     */
    override fun llPlaceOrderClick() {
        if (viewDataBinding!!.llPlaceOrder.isEnabled) {
            if (createdOrder == null) {
                if (isValidOrder()) {
                    updateOrCreateAction = "create order item"
                    fetchTables()
                }
            } else {
                // Makes the update result return to the activity instead of re-arming the refresh
                // loop.
                shouldBack = true
                updateOrderItem()
            }
            // Buttons are disabled whether or not the order was valid.
            enableButton(false)
        }
    }

    /**
     * The response goes to onTablesResult, which checks that tableId is vacant before creating the
     * order.
     */
    private fun fetchTables() {
        dineInCartViewModel.executeGetTablesList("1", args.businessId)
    }

    /**
     * Returned as Any and cast by callers to HashMap<String, String>; the cast is unchecked
     * because of type erasure, so null values pass through it.
     */
    private fun genrateOrderUpdateParams(): Any {
        val orderMap = HashMap<String, String?>()
        orderMap["device_id"] = myPreferences.deviceId()
        orderMap["delivery_charge"] = "0"
        orderMap["total"] = cartTotal.toString()
        orderMap["sub_total"] = cartSubtotal.toString()
        orderMap["tax"] = "0"
        orderMap["service_charge"] = cartServiceFee.toString()
        orderMap["order_action_id"] = "1"
        orderMap["no_guest"] = args.guests.toString()
        orderMap["updater_id"] = myPreferences.dineinUser!!.id.toString()
        orderMap["discount"] = cartDiscount.toString()
        orderMap["distance"] = "0"
        orderMap["delivery_date"] = createdOrder!!.delivery_date
        orderMap["table_id"] = createdOrder!!.table_id.toString()
        orderMap["order_type_id"] = "1"

        // Before paying, the status id is "5" when order_complete_mode is "auto" and "4"
        // otherwise; every other action sends "2".
        if (updateOrCreateAction.equals("update order item before pay", true)) {
            if (orderCompleteSetting!!.value.equals("auto", true)) {
                orderMap["order_status_id"] = "5"
            } else {
                orderMap["order_status_id"] = "4"
            }
        } else {
            orderMap["order_status_id"] = "2"
        }

        orderMap["customer_id"] = createdOrder!!.customer_id
        orderMap["order_type"] = "Dine in"
        orderMap["gratuity"] = cartGratuity.toString()
        orderMap["comment"] = viewDataBinding!!.etOrderInstruction.text.toString()
        orderMap["is_archived"] = "0"
        orderMap["print"] = "1"

        // Each cart row becomes a request item carrying its price parts, quantity, total and the
        // order id.
        val orderItems = ArrayList<CreateOrderParamsItem>()
        if (cartItems.size > 0) {
            cartItems.forEach { oit ->
                val oi = CreateOrderParamsItem()
                oi.addons_price = oit.addon_price
                oi.instruction_price = oit.instruction_price
                oi.ingredients_price = oit.ingredients_price
                oi.price = oit.menu_price
                oi.product_id = oit.menu_id.toString()
                oi.product_name = oit.menu_name
                oi.preparation_location_id = ""
                oi.quantity = oit.quantity
                oi.sent_to_kitchen = oit.sent_to_kitchen
                oi.updater_id = myPreferences.dineinUser!!.id.toString()
                oi.order_spilt_id = ""
                oi.total = oit.total
                oi.special_instruction = oit.instruction
                oi.sub_total = oit.total
                oi.order_id = createdOrder!!.id.toString()
                // The server item id is matched by product id and the last match wins: with items
                // product 7 as 101 and product 9 as 102, a row with menu_id 9 gets "102", and two
                // rows of one product get the same id.
                createdOrder!!.order_items.forEach { obs ->
                    if (obs.product_id!!.toInt() == oit.menu_id) {
                        oi.id = obs.id
                    }
                }

                oit.order_item_addons.forEach { ai ->
                    val addon = CreateOrderAddonParmsItem()
                    addon.addon_id = ai.addon_id
                    addon.updater_id = ai.updater_id
                    addon.price = ai.price
                    addon.quantity = ai.quantity
                    addon.id = ai.id
                    addon.total = ai.total
                    oi.order_item_addons.add(addon)
                }
                oit.order_item_ingredients.forEach { ei ->
                    val ingredient = CreateOrderIngredientParamsItem()
                    ingredient.id = ei.id
                    ingredient.product_ingredient_id = ei.product_ingredient_id
                    ingredient.updater_id = ei.updater_id
                    ingredient.quantity = ei.quantity
                    ingredient.with = ei.with
                    ingredient.without = ei.without
                    ingredient.price = ei.price
                    ingredient.total = ei.total
                    oi.order_item_ingredients.add(ingredient)
                }
                orderItems.add(oi)
            }
        }
        // The items travel as one JSON string because every value in the request map is a string.
        val itemJson = Gson().toJson(orderItems)
        orderMap["order_items"] = itemJson

        val customer = CustomerParams()
        // Without an EPOS customer an empty CustomerParams is serialized; blank address fields are
        // sent as empty strings.
        if (restaurant!!.epos_customer != null) {
            customer.id = restaurant!!.epos_customer!!.id
            customer.mobile = restaurant!!.epos_customer!!.mobile
            customer.name = restaurant!!.epos_customer!!.name
            customer.email = restaurant!!.epos_customer!!.email
            customer.street = if (restaurant!!.epos_customer!!.street.toNonNullString() != "") restaurant!!.epos_customer!!.street else ""
            customer.postcode = if (restaurant!!.epos_customer!!.postcode.toNonNullString() != "") restaurant!!.epos_customer!!.postcode else ""
            customer.house_no = if (restaurant!!.epos_customer!!.house_no.toNonNullString() != "") restaurant!!.epos_customer!!.house_no else ""
            customer.city = if (restaurant!!.epos_customer!!.city.toNonNullString() != "") restaurant!!.epos_customer!!.city else ""
            customer.distance = if (restaurant!!.epos_customer!!.distance.toNonNullString() != "") restaurant!!.epos_customer!!.distance else ""
            customer.news_letter = if (restaurant!!.epos_customer!!.news_letter.toNonNullString() != "") restaurant!!.epos_customer!!.news_letter else ""
        }
        orderMap["customer"] = Gson().toJson(customer)

        return orderMap
    }

    internal fun updateOrderItem() {
        updateOrCreateAction = "update order item"
        dineInCartViewModel.executeCreateOrder(
            "epos/orders/${createdOrder!!.id}",
            genrateOrderUpdateParams() as HashMap<String, String>,
            args.businessId
        )
    }

    /**
     * onlyCreateOrder true sends status id "2"; false picks "5" for "auto" completion and "4"
     * otherwise.
     */
    private fun genrateOrderCreateParams(onlyCreateOrder: Boolean): Any {
        val params: HashMap<String, String?> = hashMapOf()
        params["device_id"] = myPreferences.deviceId()
        params["delivery_charge"] = cartDeliveryFee.toString()
        params["total"] = cartTotal.toString()
        params["sub_total"] = cartSubtotal.toString()
        params["tax"] = "0"
        params["service_charge"] = cartServiceFee.toString()
        params["order_action_id"] = "1"
        params["no_guest"] = args.guests.toString()
        params["updater_id"] = myPreferences.getDineinUser()!!.id.toString()
        params["discount"] = cartDiscount.toString()
        params["distance"] = "0"

        // The timestamp uses the device's default locale, so in locales with other digits the date
        // string carries those digits.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        params["delivery_date"] = sdf.format(Date())
        params["table_id"] = tableId!!
        params["order_type_id"] = "1"
        if (onlyCreateOrder)
            params["order_status_id"] = "2"
        else {
            if (orderCompleteSetting!!.value.equals("auto", true))
                params["order_status_id"] = "5"
            else
                params["order_status_id"] = "4"
        }
        // With charity checked, order_grand_total leaves the charity out: a total of 25.5 with 0.5
        // charity sends format(25.0).
        if (viewDataBinding!!.cbCharity.isChecked) {
            params["charity_message"] = viewDataBinding!!.cbCharity.text.toString()
            params["charity_amount"] = format(cartCharity)
            params["order_grand_total"] = format(getCartTotal() - cartCharity)
        } else {
            params["order_grand_total"] = format(getCartTotal())
            params["charity_message"] = ""
            params["charity_amount"] = "0"
        }
        // customer_id requires an EPOS customer, and the !! throws before the request when it is
        // missing.
        params["customer_id"] = restaurant!!.epos_customer!!.id
        params["order_type"] = "Dine in"
        params["gratuity"] = cartGratuity.toString()
        params["comment"] = viewDataBinding!!.etOrderInstruction.text.toString()
        params["is_archived"] = "0"
        params["print"] = "1"

        //order items
        var orderItems = ArrayList<CreateOrderParamsItem>()
        if (cartItems.size > 0) {
            // Items use the local row id; unlike the update params, total, sub_total and order_id
            // are not set here.
            cartItems.forEach { item ->
                var orderItem = CreateOrderParamsItem()
                orderItem.id = item.id.toString()
                orderItem.updater_id = item.updater_id
                orderItem.product_id = item.menu_id.toString()
                orderItem.product_name = item.menu_name
                orderItem.addons_price = item.addon_price
                orderItem.sent_to_kitchen = item.sent_to_kitchen
                orderItem.instruction_price = item.instruction_price
                orderItem.ingredients_price = item.ingredients_price
                orderItem.special_instruction = item.instruction
                orderItem.price = item.menu_price
                orderItem.quantity = item.quantity

                item.order_item_addons.forEach { addon ->
                    val itemAddon = CreateOrderAddonParmsItem()
                    itemAddon.addon_id = addon.addon_id
                    itemAddon.updater_id = addon.updater_id
                    itemAddon.price = addon.price
                    itemAddon.quantity = addon.quantity
                    itemAddon.id = addon.id
                    itemAddon.total = addon.total
                    orderItem.order_item_addons.add(itemAddon)
                }
                item.order_item_ingredients.forEach { ingredient ->
                    val itemIngredient = CreateOrderIngredientParamsItem()
                    itemIngredient.id = ingredient.id.toString()
                    itemIngredient.product_ingredient_id = ingredient.product_ingredient_id
                    itemIngredient.updater_id = ingredient.updater_id
                    itemIngredient.quantity = ingredient.quantity
                    itemIngredient.with = ingredient.with
                    itemIngredient.without = ingredient.without
                    itemIngredient.price = ingredient.price
                    itemIngredient.total = ingredient.total
                    orderItem.order_item_ingredients.add(itemIngredient)
                }
                orderItems.add(orderItem)
            }
        }
        // The same JSON item encoding as the update params, so the server receives one shape for
        // both.
        params["order_items"] = Gson().toJson(orderItems)

        val customer = CustomerParams()
        if (restaurant!!.epos_customer != null) {
            customer.id = restaurant!!.epos_customer!!.id
            customer.mobile = restaurant!!.epos_customer!!.mobile
            customer.name = restaurant!!.epos_customer!!.name
            customer.email = restaurant!!.epos_customer!!.email
            customer.street = if (toNonNullString(restaurant!!.epos_customer!!.street) != "") {
                restaurant!!.epos_customer!!.street
            } else ""
            customer.postcode = if (toNonNullString(restaurant!!.epos_customer!!.postcode) != "") {
                restaurant!!.epos_customer!!.postcode
            } else ""
            customer.house_no = if (toNonNullString(restaurant!!.epos_customer!!.house_no) != "") {
                restaurant!!.epos_customer!!.house_no
            } else ""
            customer.city = if (toNonNullString(restaurant!!.epos_customer!!.city) != "") {
                restaurant!!.epos_customer!!.city
            } else ""
            customer.distance = if (toNonNullString(restaurant!!.epos_customer!!.distance) != "") {
                restaurant!!.epos_customer!!.distance
            } else ""
            customer.news_letter = if (toNonNullString(restaurant!!.epos_customer!!.news_letter) != "") {
                restaurant!!.epos_customer!!.news_letter
            } else ""
        }
        params["customer"] = Gson().toJson(customer)

        Log.e("orderitems_params::", Gson().toJson(params))

        return params
    }

    /**
     * Always builds the params with true, so the status id is "2" whatever argument is passed.
     */
    private fun createOrder(onlyCreateOrder: Boolean) {
        dineInCartViewModel.executeCreateOrder("epos/orders/", genrateOrderCreateParams(true) as HashMap<String, String>, args.businessId)
    }

    /**
     * Rejects the order only when a multiple-price offer is applied but not applicable and its
     * products' quantities do not add up to offer_qty; for example 2 + 1 = 3 against an offer_qty
     * of 4 fails. An exception counts as valid.
     */
    private fun isValidOrder(): Boolean {
        try {
            if (multiplePriceOfferApplied && !multiplPriceOfferApplicable) {
                if (appliedPriceOffer != null) {
                    var checkedQty = 0
                    for (product in appliedPriceOffer!!.products) {
                        checkedQty += product.quantity
                    }
                    if (checkedQty != appliedPriceOffer!!.offer_qty) {
                        // Opens product selection through the hidden row's click handler so the
                        // quantities can be fixed.
                        viewDataBinding!!.llSelectProducts.performClick()
                        return false
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Disables the buttons, then a stripe method asks for a payment intent and a cod method pays
     * at once; any other type goes no further here.
     */
    private fun selectPaymentMethod() {
        try {
            enableButton(false)
            if (paymentMethod!!.type.equals("stripe", true)) {
                createPaymentIntent()
            } else if (paymentMethod!!.type.equals("cod", true)) {
                // A cod order is paid with method id "1" for the current getCartTotal.
                if (isValidOrder()) {
                    payOrder("1", getCartTotal().toString())
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Public accessors for the optional payOrder extras; payOrder itself reads the fields
     * directly.
     */
    fun getVoucher_id(): String? {
        return voucher_id
    }

    fun setVoucher_id(voucher_id: String?) {
        this.voucher_id = voucher_id
    }

    fun getCc_number(): String? {
        return cc_number
    }

    fun setCc_number(cc_number: String?) {
        this.cc_number = cc_number
    }

    fun getTxn_id(): String? {
        return txn_id
    }

    fun setTxn_id(txn_id: String?) {
        this.txn_id = txn_id
    }

    /**
     * Sends the payment for createdOrder; the amount comes from the caller and the result goes to
     * onPayOrderResult.
     */
    private fun payOrder(payment_method_id: String, amount: String) {
        enableButton(false)
        val params = HashMap<String, String>()

        params["order_id"] = createdOrder!!.id.toString()
        params["payment_method_id"] = payment_method_id
        params["amount"] = amount
        params["updater_id"] = myPreferences.getDineinUser()!!.id.toString()

        // voucher_id, cc_number and txn_id are added only when set, so a cash payment sends just
        // order, method, amount and updater.
        if (toNonNullString(voucher_id) != "")
            params["voucher_id"] = voucher_id!!

        if (toNonNullString(cc_number) != "")
            params["cc_number"] = cc_number!!

        if (toNonNullString(txn_id) != "")
            params["txn_id"] = txn_id!!

        dineInCartViewModel.executeCallPayOrder(params, args.businessId)
    }

    // A split payment only charges the part of the total not covered by the wallet.
    private fun createPaymentIntent()  {
        // The mode is "connect" when the business uses a connected account; the amount is
        // formatted, so a total of 30 with a wallet of 12 in split mode sends format(18). The
        // response goes to the lvCreatePaymentIntent observer.
        dineInCartViewModel.executeCreatePaymentIntent(restaurant!!.id.toString(), loggedInUser!!.id.toString(), paymentMethod!!.stripe_token_id!!, paymentMethod!!.stripe_customer_id!!, if (restaurant!!.business!!.connect_service) "connect" else "normal", if (split) format(getCartTotal() - loggedInUser!!.wallet_amount) else format(getCartTotal()))
    }

    /**
     * Only sets the action and looks up the status id; no request is sent from here.
     */
    private fun changeStatusForPayOrder(order_status: String?) {
        try {
            // onCreateOrderResult does nothing for this action, so a later status response under
            // it is ignored.
            tableStatusAction = "change table status for pay order"
            table_status_id = 0
            // The last status whose name matches wins
            for (statuses in tablesStatuses) {
                if (order_status.equals(statuses.status, true)) {
                    table_status_id = statuses.id
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun cartCalculations() {
        try {
            updateDiscountAndService()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets cartServiceFee from the settings, then shows the totals.
     */
    private fun updateDiscountAndService() {
        try {
            // Disabled service charge always means zero.
            if (!serviceChargeEnabled) {
                cartServiceFee = 0f
            } else {
                // Manual mode keeps the current fee.
                if (serviceChargeAutoMode) {
                    val serviceChargeValue = serviceChargeSetting!!.value!!.toFloat()

                    // "flat" uses the value as an amount; any other type treats it as a
                    // percentage, so a subtotal of 40 at 12.5 gives 5, and a value of 0 or less
                    // gives 0.
                    cartServiceFee = if (serviceChargeTypeSetting!!.value.equals(
                            "flat",
                            ignoreCase = true
                        )
                    ) {
                        serviceChargeValue
                    } else {
                        if (serviceChargeValue > 0f) {
                            cartSubtotal * (serviceChargeValue) / 100
                        } else {
                            0f
                        }
                    }
                }
            }
            // Reached only without an exception; when the setting value fails to parse, the catch
            // skips this and cartTotal keeps its old value.
            showCalculatedAmountsAndMoveNext()
        } catch (e: java.lang.NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // Discount is the only deduction, the voucher's. For example, subtotal 20 + service 2 + tip 1 -
            // discount 3 + charity 0.5 gives 20.5.
            cartDiscount = voucherDiscount
            cartTotal =
                cartSubtotal + cartServiceFee + cartGratuity - cartDiscount + cartCharity

            // A wallet amount of 10 against a total of 20.5 drops a wallet or credit method, so
            // the user has to choose again; other method types are kept.
            if (loggedInUser!!.wallet_amount < cartTotal) {
                if (paymentMethod != null) {
                    if (paymentMethod!!.type.equals("credit", true)) {
                        paymentMethod = null
                    } else if (paymentMethod!!.type.equals("wallet", true)) {
                        paymentMethod = null
                    }
                }
            }

            if (activity != null) {
                requireActivity().runOnUiThread {
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }

                    // The discount row appears only for a positive discount, shown as minus the
                    // symbol and the amount.
                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                        viewDataBinding!!.tvDiscount.text =
                            "-" + Application.currencySymbol + Application.format(cartDiscount)

                        if (voucherApplied) {
                            var percentageString = ""
                            // A percentage voucher of 10 titles the row "Voucher Discount
                            // (10.0%)"; a price voucher gets an empty value, so the title ends in
                            // "(%)".
                            if (appliedVoucher!!.offer_mode
                                    .equals("percentage", false)
                            ) {
                                percentageString = appliedVoucher!!.offer_value.toString()
                            }
                            viewDataBinding!!.tvDiscountTitle.text =
                                String.format("Voucher Discount (%s%%)", percentageString)
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text =
                                String.format("Discount", offerPercentage)
                        }
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                        viewDataBinding!!.tvDiscount.text = Application.currencySymbol + Application.format(cartDiscount)
                    }

                    // The charity line appears only when an amount is set and the box is checked.
                    if(cartCharity > 0) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text =
                                viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text =
                                Application.currencySymbol + Application.format(cartCharity)
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }

                    if(cartGratuity > 0) {
                        viewDataBinding!!.llTipTitle.visibility = View.VISIBLE
                        viewDataBinding!!.tvTipAmountTitle.text =
                            Application.currencySymbol + Application.format(cartGratuity)
                    } else {
                        viewDataBinding!!.llTipTitle.visibility = View.GONE
                    }

                    viewDataBinding!!.tvSubtotal.text =
                        Application.currencySymbol + Application.format(cartSubtotal)
                    viewDataBinding!!.tvServiceFee.text =
                        Application.currencySymbol + Application.format(cartServiceFee)
                    viewDataBinding!!.tvTotal.text =
                        Application.currencySymbol + Application.format(cartTotal)

                    // A zero total, such as an empty cart, hides the place-order row.
                    if (cartTotal > 0) {
                        viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                    }

                    // This label uses getCartTotal, recomputed from the fields, rather than
                    // cartTotal.
                    viewDataBinding!!.tvOrderTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(getCartTotal())

                    //Checking for voucher
                    if (voucherApplied) {
                        // While a voucher is applied, the field is locked, the button turns red
                        // and reads "Remove", and the hint shows the code.
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnPromoApply.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_red_filled
                            )
                        viewDataBinding!!.btnPromoApply.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        viewDataBinding!!.btnPromoApply.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        // The field is cleared on every recompute while no voucher is applied, so
                        // text typed before a cart change is lost.
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnPromoApply.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_white_filled
                            )
                        viewDataBinding!!.btnPromoApply.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        viewDataBinding!!.btnPromoApply.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }
                }
            }
            // Runs after every total recompute, so the toast repeats on each cart change until a
            // method is chosen.
            validatePaymentMethod()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only prompts; it does not block any request.
     */
    private fun validatePaymentMethod() {
        try {
            if (activity != null) {
                requireActivity().runOnUiThread {
                    if (paymentMethod != null) {
                    } else {
                        showToast("Please select a payment method.", requireActivity())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirms the PaymentIntent with the chosen Stripe payment method; the result comes back
     * through onActivityResult.
     */
    private fun performStripePayment(paymentSecret: String?) {
        if (activity != null) {
            requireActivity().runOnUiThread { progressDialog.show() }
        }

        // The server response's payment_intent_id field is passed as the client secret.
        val confirmParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodId(
                paymentMethod!!.stripe_token_id!!,
                paymentSecret!!
            )

        //Checking whether stripe account is connected
        if (restaurant!!.business!!.connect_service) {
            // A connected business uses its own publishable key; otherwise the app-wide key from
            // Application is used.
            stripe = Stripe(requireActivity(), restaurant!!.business!!.connect_stripe_public_key!!)
        } else {
            stripe = Application.stripePublishKey?.let { Stripe(requireActivity(), it) }
        }
        // The Stripe SDK confirms the intent for this fragment, and any authentication step
        // returns its result to onActivityResult.
        stripe!!.confirmPayment(this, confirmParams)
    }

    //region CALLBACKS
    override fun setupObserver() {
        // Observers are tied to the fragment itself; the created-order refresh copies the server's
        // items into the local cart, and other statuses are ignored.
        dineInCartViewModel.lvDineInCreatedOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        createdOrder = it.data as CreatedOrder
                        addOrupdateItemToDineInCart(createdOrder!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {}
            }
        })

        dineInCartViewModel.lvApplyPromoCode.observe(this, {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    try {
                        // The voucher is accepted first and then checked against the cart, which
                        // shows the outcome toast.
                        appliedVoucher = it.data as RestaurantVoucher
                        // Called from the observer on the main thread, so validateVoucher's toast
                        // can use requireActivity directly.
                        validateVoucher(true)
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.etPromocode.setText("")
                            progressDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }

                }

                else -> {}
            }
        })
        // Handles both create and update responses, and updateOrCreateAction decides the next
        // step.
        dineInCartViewModel.lvCreatedOrder.observe(this, {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    // The response replaces createdOrder, which every later payment and status
                    // request reads.
                    createdOrder = CreatedOrder()
                    createdOrder = it.data as CreatedOrder

                    // No action set means nothing further happens after the order arrives.
                    if (toNonNullString(updateOrCreateAction) != "") {
                        if (updateOrCreateAction.equals("create order item", ignoreCase = true)) {
                            try {
                                showToast("Order Created!", requireActivity())
                                afterPayment = false
                                // afterPayment false makes the status result send the order back
                                // through the "createdOrder" fragment result instead of the placed
                                // dialog.
                                changeTableStatus("order taken")

                            } catch (exception: JSONException) {
                                exception.printStackTrace()
                            }

                        } else if (updateOrCreateAction.equals("update order item", ignoreCase = true)) {
                            // Uses changeTableStatusAfterUpdate, which leaves tableStatusAction
                            // unchanged, so onCreateOrderResult acts on the last action set.
                            changeTableStatusAfterUpdate("order taken")
                            showToast("Order Updated!", requireActivity())
                            // With shouldBack the order JSON goes back as the activity result and
                            // the screen is popped.
                            if (shouldBack) {
                                try {
                                    if (activity != null) {
                                        val intent = requireActivity().intent
                                        intent.putExtra("order_created", true)
                                        intent.putExtra("created_order", Gson().toJson(createdOrder))
                                        requireActivity().setResult(Constants.CODE_REFRESH, intent)
                                        findNavController().navigateUp()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {

                                // Without shouldBack the refresh loop restarts at 60 s.
                                TIME_TO_WAIT = 60000
                                handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                            }
                        } else if (updateOrCreateAction.equals("create order before pay", ignoreCase = true)) {
                            showToast("Order Created!", requireActivity())
                            // Looks up the "order taken" status id before payment; no status
                            // request is sent on this path.
                            changeStatusForPayOrder("order taken")
                            // No method yet opens the picker in paying mode, whose result carries
                            // on into payment; a known method is charged directly.
                            if (paymentMethod == null) {
                                selectPaymentMethodOnly = false
                                showPaymentMethod()
                            } else {
                                myPreferences.saveCartTotal(getCartTotal())
                                selectPaymentMethod()
                            }

                        } else if (updateOrCreateAction.equals("update order item before pay", ignoreCase = true)) {
                            showToast("Order Updated!", requireActivity())
                            // The refresh loop restarts before the status change and payment
                            // begin.
                            TIME_TO_WAIT = 60000
                            handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                            changeTableStatusAfterUpdate("order taken")
                            // An invalid order or a missing method opens the picker in paying mode
                            // rather than charging.
                            if (isValidOrder() && paymentMethod != null) {
                                myPreferences.saveCartTotal(getCartTotal())
                                selectPaymentMethod()
                            } else {
                                selectPaymentMethodOnly = false
                                showPaymentMethod()
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }

                }
                else -> {}
            }
        })

        dineInCartViewModel.lvCreatePaymentIntent.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        // The value from the server response is handed on as the client secret for
                        // confirmation.
                        val paymentSecret: String = (it.data as PaymentIntentResponce).payment_intent_id
                        performStripePayment(paymentSecret)
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                        showToast("Something went wrong!", requireActivity())
                    }
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }

                }
                else -> {}
            }
        })
        // Table status, payment and table-list results go to the handlers in the companion.
        dineInCartViewModel.lvChangeTableStatus.observe(this, EventObserver { onCreateOrderResult(this, it) })
        // All three handlers take this fragment so the companion can read and change its private
        // state.
        dineInCartViewModel.lvCallPayOrder.observe(this, EventObserver { onPayOrderResult(this, it) })
        dineInCartViewModel.lvGetDineInTablesList.observe(this, EventObserver { onTablesResult(this, it) })
    }

  /**
   * Lists every table as JSON; the choice returns under the "select_table" fragment result.
   */
  private fun openTableSelectionDialog(it: ArrayList<Tables>) {
    try {
      findNavController().navigate(
        DineInCartCheckoutDirections.actionCartToTable(Gson().toJson(it))
      )
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Saves the current total first so the picker can read it, then passes the restaurant's methods
   * and wallet flags.
   */
  private fun showPaymentMethod() {
    myPreferences.saveCartTotal(getCartTotal())
    try {
      findNavController().navigate(
        DineInCartCheckoutDirections.actionDineinCartToSelectCard(
          Gson().toJson(restaurant!!.payment_methods),
          restaurant!!.wallet_payment!!,
          restaurant!!.dinein_wallet_payment!!, true
        )
      )
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Like changeTableStatus but leaves tableStatusAction alone. With statuses 1 "vacant" and 3
   * "order taken", "order taken" sends "3"; no match sends "0".
   */
  private fun changeTableStatusAfterUpdate(order_status: String) {
    table_status_id = 0
    for (status in tablesStatuses) {
      if (order_status.equals(status.status, true)) {
        table_status_id = status.id!!
      }
    }
    //send the table status change
    dineInCartViewModel.executeChangeTableStatus(
      tableId!!,
      args.businessId,
      table_status_id.toString()
    )
  }

  /**
   * Non-cancelable dialog that closes itself and pops the screen when its Lottie animation ends.
   */
  private fun showDineinOrderPlacedDialog() {
    try {
      val builder = AlertDialog.Builder(requireActivity()).create()
      builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val inflater =
        requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val dialogView: View = inflater.inflate(R.layout.dialog_order_placed, null)
      val animationView = dialogView.findViewById(R.id.animation_view) as LottieAnimationView
      // Only onAnimationEnd acts; the other callbacks are required by the interface.
      animationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // close the dialog once the animation has finished
        override fun onAnimationEnd(animation: Animator) {
          builder.dismiss()
          findNavController().navigateUp()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
      })
      builder.setView(dialogView)
      builder.setCancelable(false)
      builder.show()
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Sets the action so onCreateOrderResult reacts: after payment it shows the placed dialog,
   * otherwise it returns the order.
   */
  private fun changeTableStatus(order_status: String) {
    tableStatusAction = "change table status"
    table_status_id = 0
    for (status in tablesStatuses) {
      if (order_status.equals(status.status, true)) {
        table_status_id = status.id!!
      }
    }
    //send the table status change
    dineInCartViewModel.executeChangeTableStatus(
      tableId!!,
      args.businessId,
      table_status_id.toString()
    )
  }

  /**
   * Only the Stripe path does work here; the PayPal and refresh codes just log.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    try {
      if (requestCode == Constants.CODE_PAYPAL) {

        Log.e("PAYPAL", "RETURN")
      } else if (requestCode == Constants.CODE_REFRESH) {

        Log.e("REFRESH", "")
      } else {
        // Handle the Stripe payment result
        data?.let {
          // Any other request code with data goes to the Stripe instance made in
          // performStripePayment, and its result callbacks run later.
          stripe!!.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {

              // The callback can arrive after the fragment detaches, so it stops there rather than
              // touch requireActivity.
              if(activity == null)
                return

              val paymentIntent = result.intent
              managePaymentResponse(paymentIntent)
            }

            override fun onError(e: Exception) {

              if(activity == null)
                return

              requireActivity().runOnUiThread {
                progressDialog!!.dismiss()
              }

              showToast("Payment request failed", requireActivity())
            }
          })
        }
      }
    } catch (ex: java.lang.Exception) {

      ex.printStackTrace()
    }
  }

  /**
   * Only a succeeded intent leads to payOrder; a rejected card shows a retry toast.
   */
  private fun managePaymentResponse(paymentIntent: PaymentIntent) {
    val status = paymentIntent.status
    if (status == StripeIntent.Status.Succeeded) {
      showToast("Payment successful", requireActivity())
      // The intent id becomes txn_id, so payOrder sends it with method id "10".
      transactionId = paymentIntent.id
      txn_id = paymentIntent.id
      if (isValidOrder()) {
        payOrder("10", getCartTotal().toString())
      }
    } else {
      // Other statuses only close the progress dialog.
      if (status == StripeIntent.Status.RequiresPaymentMethod) {

        if (activity != null && !requireActivity().isFinishing) {
          requireActivity().runOnUiThread {
            progressDialog!!.dismiss()
          }
        }

        showToast("Card authentication failed, Please retry", requireActivity())
      } else if (activity != null && !requireActivity().isFinishing) {
        requireActivity().runOnUiThread { progressDialog!!.dismiss() }
      }
    }
  }

  /**
   * Repeats the onPause cleanup in case the screen stops without it.
   */
  override fun onStop() {
    super.onStop()
    try {
      progressDialog?.dismiss()

      if (handler != null && runnable != null) {
        handler.removeCallbacks(runnable!!)
      }
    } catch (ex: java.lang.Exception) {
      ex.printStackTrace()
    }
  }

  /**
   * Handlers as companion functions, which can still read and change the fragment's private fields
   * through obj.
   */
  companion object {
    /**
     * Handles table status responses; what success does depends on tableStatusAction and
     * afterPayment.
     */
    fun onCreateOrderResult(obj: DineInCartCheckout, resource: Resource<*>) {
      when (resource.status) {
        Status.LOADING -> obj.requireActivity().runOnUiThread {
          obj.progressDialog!!.show()
        }
        Status.SUCCESS -> try {
          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }

          // An empty action, or "change table status for pay order", makes success do nothing
          // beyond closing the dialog.
          if (obj.tableStatusAction.toNonNullString() != "") {
            if (obj.tableStatusAction.equals("change table status", true)) {
              // After payment the placed dialog ends the flow; before payment the new order goes
              // back to the previous screen.
              if (obj.afterPayment) {
                obj.showDineinOrderPlacedDialog()
              } else {
                try {
                  // The keys "created_order" and "order_created" must match what the listener for
                  // "createdOrder" on the previous screen reads.
                  val bundle = Bundle()
                  bundle.putString("created_order", Gson().toJson(obj.createdOrder))
                  bundle.putBoolean("order_created", true)
                  obj.requireActivity().supportFragmentManager
                    .setFragmentResult("createdOrder", bundle)

                  obj.findNavController().navigateUp()
                } catch (ex: Exception) {
                  ex.printStackTrace()
                }
              }
            } else {
              if (obj.tableStatusAction.equals("change table status for pay order", true)) {
              }
            }
          }
        } catch (ex: java.lang.Exception) {
          ex.printStackTrace()

          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }
        }
        Status.ERROR -> {
          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }
          showToast(resource.message, obj.requireActivity())
        }
      }
    }

    /**
     * A successful payment frees the table: "vacant" when order_complete_mode is "auto", otherwise
     * "served and paid".
     */
    fun onPayOrderResult(obj: DineInCartCheckout, resource: Resource<*>) {
      when (resource.status) {
        Status.LOADING -> obj.requireActivity().runOnUiThread {
          obj.progressDialog!!.show()
        }
        Status.SUCCESS -> {
          try {

            // Must be set before changeTableStatus, so the status result shows the placed dialog.
            obj.afterPayment = true

            if (obj.orderCompleteSetting!!.value.equals("auto", true)) {
              //change status to Vacant here
              obj.changeTableStatus("vacant")
            } else {
              //change status to Served and Paid
              obj.changeTableStatus("served and paid")
            }
          } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
          }

          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }
        }

        Status.ERROR -> {
          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }
          showToast(resource.message, obj.requireActivity())
        }
      }
    }

    /**
     * Looks for the current table in the list; a table that is not vacant opens the picker, a
     * vacant one starts the pending create action.
     */
    fun onTablesResult(obj: DineInCartCheckout, resource: Resource<*>) {
      when (resource.status) {
        Status.LOADING -> obj.requireActivity().runOnUiThread {
          obj.progressDialog!!.show()
        }
        Status.SUCCESS -> {

          obj.requireActivity().runOnUiThread {
            obj.progressDialog!!.dismiss()
          }

          try {
            val tablesArrayList: ArrayList<Tables> = arrayListOf()
            // The unchecked cast trusts the response to hold Tables.
            tablesArrayList.addAll(resource.data!! as Collection<Tables>)

            // When no table in the list has tableId, nothing further runs.
            for (table in tablesArrayList) {
              if (obj.tableId == table.id) {
                // Status is compared case-insensitively, so "Vacant" counts as free.
                if (!table.status.equals("vacant", true)) {
                  showToast(
                    "Current Table is not free, Please select another table!",
                    obj.requireActivity()
                  )

                  obj.openTableSelectionDialog(tablesArrayList)
                } else {
                  // The pay flow creates with the completion status; the place-order flow creates
                  // with status id "2".
                  if (obj.updateOrCreateAction.equals("create order before pay", true)) {
                    obj.onlyCreateOrder = false
                    obj.createOrderBeforePay()
                  } else if (obj.updateOrCreateAction.equals("create order item", true)) {
                    obj.onlyCreateOrder = true
                    obj.createOrder(true)
                  }
                }
              }
            }
          } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
          }
        }
        else -> {
          try {
            obj.progressDialog!!.dismiss()
          } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
          }
        }
      }
    }
  }
}
