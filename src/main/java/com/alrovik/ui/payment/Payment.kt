/*
 * Lets the user pick how to pay for an order that was assembled on an earlier screen, then charges
 * that method and submits the order. setupUI reads the order bundle into orderParams and fetches
 * the profile, and then the saved cards. showMethods turns the restaurant's enabled methods, or a
 * default set, into rows and preselects the stored default. placeOrderClick checks the phone
 * number and verification before createOrder branches by method type. A card creates a server
 * payment intent, confirms it through the Stripe SDK and gets the result in onActivityResult.
 * PayPal opens a web page that answers through "paypal_result", while wallet and cash place the
 * order directly. isPaymentRunning is shared by all these paths and blocks list taps and back
 * navigation while a charge or order request is in flight.
 */
package com.alrovik.ui.payment

import android.content.Context.LAYOUT_INFLATER_SERVICE
import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.adapter.PaymentMethodsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessDetail
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.PlaceOrderParams
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPaymentMethodBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import java.lang.reflect.Type

/**
 * getViewModel hands this fragment to the view model as its navigator. placeOrderClick and
 * ivCloseSplit are the PaymentNavigator overrides reached that way.
 */
@AndroidEntryPoint(BaseFragment::class)
class Payment : Hilt_Payment<FragmentPaymentMethodBinding, PaymentViewModel>(),
    PaymentNavigator {
    /**
     * The rows shown by the adapter. This same list object is cleared and refilled in place, and
     * every change is followed by notifyDataSetChanged.
     */
    private val paymentMethods = ArrayList<PaymentMethod>()
    /**
     * The restaurant's configured methods, parsed from the argument bundle. When this list is
     * empty, showMethods falls back to a fixed default list instead of filtering by restaurant
     * flags.
     */
    private val restaurantPaymentMethods = ArrayList<PaymentMethod>()
    /**
     * The current selection. Null means nothing is chosen, and updateViews then disables the
     * place-order button. It is cleared whenever a PayPal or card minimum is not met, or when the
     * wallet cannot cover the total.
     */
    private var paymentMethod: PaymentMethod? = null
    /**
     * Read from preferences in setupUI. showMethods preselects it unless its type's minimum order
     * is not met.
     */
    private var defaultPaymentMethod: PaymentMethod? = null
    var orderId: String? = null
    /**
     * Filled from the last path segment of the PayPal return URL, or from the confirmed Stripe
     * intent id. It is sent as transaction_id only for those two types.
     */
    private var transactionId: String? = null
    /**
     * Created in performStripePayment and used again in onActivityResult to decode the SDK's
     * result, so both steps use the same publishable key.
     */
    private var stripe: Stripe? = null
    /**
     * Set when a charge or order request starts. It is cleared on failure, on a placed order and
     * in setupUI. While it is true, list taps only grey the button, and Back shows a wait toast
     * instead of leaving.
     */
    private var isPaymentRunning = false
    /**
     * Set true on each accepted list tap and set false again 2000 ms later by methodClick.
     */
    private var isPaymentClickProcessIsRunning = false
    /**
     * Becomes true once a wallet or credit row passes validatePaymentMethod. The PayPal and card
     * amounts then become order_total minus the wallet balance, and it drives split_payment and
     * payment_wallet. ivCloseSplit clears it.
     */
    private var split: Boolean = false
    var loggedInUser: UserDetails? = null
    private var orderParams: PlaceOrderParams? = null
    private var wallet_payment: String? = null
    private var dinein_wallet_payment: String? = null
    private var businessDetail: BusinessDetail? = null
    /**
     * False when the wallet balance is below order_total. It is sent as paid_full "Yes" or "No".
     */
    private var paidFull: Boolean = true
    private var paymentMethodsAdapter: PaymentMethodsAdapter? = null
    private val savedCards = ArrayList<SavedCard>()
    private val paymentViewModel: PaymentViewModel by viewModels()
    /**
     * Set only after a successful phone-number update, so that the profile refetch that follows
     * may open phone verification for a cash order.
     */
    private var shouldOpenProfileDialog = false
    /**
     * Switches row titles, allows the dine-in status flags and wallet setting, and adds table_no
     * and no_of_guest to the order body.
     */
    private var dineIn = false
    /**
     * When true, the profile fetch is skipped and the default list leaves out the cash, PayPal and
     * wallet rows.
     */
    private var onlyCards = false

    override fun getViewModel() = paymentViewModel.apply {
        setNavigator(this@Payment)
    }

    override fun getBindingVariable() = 29

    override fun getLayoutId() = R.layout.fragment_payment_method

    /**
     * Runs each time the view is built. The fields outlive the view, so the lists are emptied
     * first. getOrdeParams must run before anything that dereferences orderParams. The result
     * listeners are registered before the first fetch starts.
     */
    override fun setupUI() {

        isPaymentClickProcessIsRunning = false
        // A new view means no payment is in flight: coming back from the PayPal page by Back
        // sends no "paypal_result", and a success result sets the flag again below.
        isPaymentRunning = false

        // Without this, each rebuild of the view would append a second copy of every row.
        savedCards.clear()
        paymentMethods.clear()
        restaurantPaymentMethods.clear()
        loggedInUser = myPreferences.getLoggedInUserDetails()
        defaultPaymentMethod = myPreferences.getDefaultPaymentMethod()

        // Fills orderParams and restaurantPaymentMethods. The click handler, showMethods and the
        // result listeners all use orderParams with !!.
        getOrdeParams()

        val clickLIstener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // While a payment is in flight, a tap leaves the selection as it is and only greys
                // out the button.
                if (!isPaymentRunning) {
                    if (data is PaymentMethod) {
                        isPaymentClickProcessIsRunning = true;
                        methodClick(data)
                    }

                } else {
                    disableButton()
                }
            }

        }

        val setDefaultClickListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // Marks a row as the stored default and redraws the list. paymentMethod is not
                // changed. The cast assumes the adapter always passes a PaymentMethod here.
                myPreferences.saveDefaultPaymentMethod(data as PaymentMethod)
                paymentMethodsAdapter?.notifyDataSetChanged()
            }

        }

        paymentMethodsAdapter = PaymentMethodsAdapter(
            requireActivity(),
            paymentMethods,
            false,
            clickLIstener, setDefaultClickListener
        )
        viewDataBinding!!.rvMethods.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvMethods.adapter = paymentMethodsAdapter

        // The "**" key path matches every layer of the loading animation, so the whole animation
        // is tinted with restaurant_primary. SRC_ATOP keeps each shape's own alpha.
        viewDataBinding!!.lodingView.addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) })

        getDialogResult()
        updateViews()
        // In the normal path the profile response starts fetchCards, so the rows are built only
        // after both requests. shouldOpenProfileDialog is reset so this first fetch never opens
        // verification.
        if (onlyCards) {
            fetchCards()
        } else {
            shouldOpenProfileDialog = false
            fetchProfile()
        }
        onBackPress()
    }

    /**
     * All three listeners sit on the activity's fragment manager and are bound to
     * viewLifecycleOwner. They are dropped when this view is destroyed and registered again by the
     * next setupUI. They receive results from the add-card, PayPal web and verification screens.
     */
    private fun getDialogResult() {
        requireActivity().supportFragmentManager
            .setFragmentResultListener("add_card", viewLifecycleOwner, { _, bundle ->
                if (bundle.getString("saved_card") != null) {
                    // The add-card screen sends the new card as a SavedCard JSON string.
                    val card = Gson().fromJson(bundle.getString("saved_card").toString(), SavedCard::class.java)

                    // Fills the same fields as the card rows in showMethods, but the logo is fixed
                    // to icon_visa instead of coming from paymentMethodLogo.
                    val method = PaymentMethod()
                    method.type = "Stripe"
                    method.title = "**** " + card.card_number
                    method.card_number = card.card_number
                    method.card_id = card.id
                    method.stripe_customer_id = card.stripe_customer_id
                    method.stripe_token_id = card.stripe_token_id
                    method.card_brand = card.card_brand
                    method.exp_month = card.exp_month
                    method.exp_year = card.exp_year
                    method.method_logo = R.drawable.icon_visa

                    // The new card is stored as the default and read back, and that copy becomes
                    // the current selection.
                    myPreferences.saveDefaultPaymentMethod(method)
                    paymentMethod = myPreferences.getDefaultPaymentMethod()!!
                    // Puts the new card ahead of the existing rows. For example, [cash, ****1111,
                    // add] becomes [****4242, cash, ****1111, add].
                    val list = ArrayList<PaymentMethod>()
                    list.add(paymentMethod!!)
                    list.addAll(paymentMethods)
                    paymentMethods.clear()
                    paymentMethods.addAll(list)
                    // Clears the adapter's highlight and greys the button. From here, either the
                    // minimum-order toast ends the handler, or updateViews re-enables the button
                    // and payment starts with the new card.
                    PaymentMethodsAdapter.selectedPaymentMethod = null
                    paymentMethodsAdapter!!.notifyDataSetChanged()
                    disableButton()
                    // Example: with card_minimum_order 10.0 and order_sub_total "8.50", 10 > 8.5,
                    // so a toast is shown and no payment is started.
                    if (orderParams!!.card_minimum_order > orderParams!!.order_sub_total!!.toFloat()) {
                        val currencySymbol = Application.currencySymbol
                        showToast( "Card minimum order value is " + currencySymbol + " " + Application.format(orderParams!!.card_minimum_order), requireActivity())
                        return@setFragmentResultListener
                    }
                    // A freshly added card is charged at once, without another tap on place order.
                    // Any exception here is swallowed.
                    try {
                        updateViews()
                        createOrder()
                    } catch (e: Exception) {
                    }
                }
            })


        // Only a successful PayPal result is forwarded; a failed result ends the running payment
        // here.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("paypal_result", viewLifecycleOwner) { _, bundle ->
                if (bundle.getBoolean("success")) {
                    managePaypalRespone(Uri.parse(bundle.getString("url")), bundle.getBoolean("success"))
                } else {
                    isPaymentRunning = false
                    showToast("Payment failed", requireActivity())
                    updateViews()
                }
            }

        // When the verification screen reports success, the order continues with the current
        // selection. A result without "verified" does nothing.
        requireActivity().supportFragmentManager
            .setFragmentResultListener("phone_email_verify", viewLifecycleOwner) { _, bundle ->
                if (bundle.getBoolean("verified")) {
                    createOrder()
                }
            }
    }


    /**
     * Takes the last path segment of the return URL as the PayPal transaction id. isPaymentRunning
     * is set again because setupUI cleared it when this view was rebuilt, and Back must stay
     * blocked while the order is being placed.
     */
    private fun managePaypalRespone(uri: Uri, success: Boolean) {
        if (success) {
            Log.e("SUCCESS::", uri.lastPathSegment.toString())
            showToast("Payment successful", requireActivity())
            transactionId = uri.lastPathSegment
            isPaymentRunning = true
            placeOrder()
        } else {
            Log.e("CANCEL", uri.toString())
            showToast("Payment failed", requireActivity())
        }
    }

    /**
     * Handles a tap on a row. The "add" row opens the card screen without changing the selection.
     * Wallet and credit rows need a positive balance and then go through validatePaymentMethod,
     * which may start a split. Any other row becomes the selection unless a PayPal or card minimum
     * clears it. updateViews then matches the button to the result.
     */
    private fun methodClick(data: PaymentMethod) {
        try {
            if (data.type.equals("add", true)) {
                findNavController().navigate(PaymentDirections.actionPaymentToAddcard(false))

            } else if (data.type.equals("wallet", true) || data.type.equals("credit", true)) {
                // A zero or negative balance is refused, and the previous selection stays as it
                // is.
                if (data.balance > 0) {
                    paymentMethod = data
                    validatePaymentMethod()
                } else {
                    showToast("Insufficient balance, Please select other payment method", requireActivity())
                }

            } else {
                paymentMethod = data
                // order_sub_total is a string from the bundle. If it is missing or not a number,
                // this throws, the outer catch swallows it, and updateViews is skipped.
                val orderSubTotal = (orderParams!!.order_sub_total!!.toFloat())
                if (paymentMethod != null) {
                    if (paymentMethod!!.type.equals("paypal", true)) {
                        // Example: with paypal_minimum_order 15 and a subtotal of 12.0, the
                        // selection is cleared, and updateViews greys the button and removes the
                        // highlight.
                        if (orderParams!!.paypal_minimum_order > orderSubTotal) {
                            val currencySymbol = Application.currencySymbol
                            showToast( "Paypal minimum order value is " + currencySymbol + " " + Application.format(orderParams!!.paypal_minimum_order), requireActivity())
                            paymentMethod = null
                        }
                    }

                    // The comparison ignores case, so rows typed "Stripe" by showMethods and the
                    // add-card result are checked here too.
                    if (paymentMethod != null && paymentMethod!!.type.equals("stripe", true)) {
                        if (orderParams!!.card_minimum_order > orderSubTotal) {
                            val currencySymbol = Application.currencySymbol
                            showToast( "Card minimum order value is " + currencySymbol + " " + Application.format(orderParams!!.card_minimum_order), requireActivity())
                            paymentMethod = null
                        }
                    }
                }
            }
            updateViews()


            // Runs in the fragment's lifecycleScope, so the coroutine is cancelled if the fragment
            // is destroyed before the 2 seconds pass.
            lifecycleScope.launch {
                delay(2000)
                isPaymentClickProcessIsRunning = false;
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Copies the nested "place_order_data" bundle into a new PlaceOrderParams, one key at a time.
     * A missing string key gives null and a missing float gives 0.0. Missing arguments, or a
     * missing nested bundle, throw at once.
     */
    private fun getOrdeParams() {
        val orderData = requireArguments().getBundle("place_order_data")!!
        orderParams = PlaceOrderParams()
        wallet_payment = orderData.getString("wallet_payment")
        orderParams!!.customer_id = orderData.getString("customer_id")
        orderParams!!.restaurant_id = orderData.getString("restaurant_id")
        orderParams!!.customer_email = orderData.getString("customer_email")
        orderParams!!.customer_phone = orderData.getString("customer_phone")
        orderParams!!.customer_name = orderData.getString("customer_name")
        orderParams!!.source_latitude = orderData.getString("source_latitude")
        orderParams!!.source_longitude = orderData.getString("source_longitude")
        orderParams!!.destination_latitude = orderData.getString("destination_latitude")
        orderParams!!.destination_longitude = orderData.getString("destination_longitude")
        orderParams!!.flat_no = orderData.getString("flat_no")
        orderParams!!.address = orderData.getString("address")
        orderParams!!.order_type = orderData.getString("order_type")
        orderParams!!.delivery_charge = orderData.getString("delivery_charge")
        orderParams!!.driver_tip = orderData.getString("driver_tip")
        orderParams!!.delivery_instruction = orderData.getString("delivery_instruction")
        orderParams!!.assoonas = orderData.getString("assoonas")
        orderParams!!.delivery_time = orderData.getString("delivery_time")
        orderParams!!.order_description = orderData.getString("order_description")
        orderParams!!.delivery_date = orderData.getString("delivery_date")
        orderParams!!.offer_amount = orderData.getString("offer_amount")
        orderParams!!.offer_percentage = orderData.getString("offer_percentage")
        orderParams!!.day_offer = orderData.getString("day_offer")
        orderParams!!.tax_percentage = orderData.getString("tax_percentage")
        orderParams!!.tax_amount = orderData.getString("tax_amount")
        orderParams!!.service_charge = orderData.getString("service_charge")
        orderParams!!.voucher_code = orderData.getString("voucher_code")
        orderParams!!.voucher_amount = orderData.getString("voucher_amount")
        orderParams!!.voucher_percentage = orderData.getString("voucher_percentage")
        orderParams!!.order_sub_total = orderData.getString("order_sub_total")
        orderParams!!.payment_status = orderData.getString("payment_status")
        // Absent minimums read as 0.0, so the PayPal and card minimum checks can never block in
        // that case.
        orderParams!!.paypal_minimum_order = orderData.getFloat("paypal_minimum_order")
        orderParams!!.card_minimum_order = orderData.getFloat("card_minimum_order")
        orderParams!!.paid_full = orderData.getString("paid_full")
        orderParams!!.split_payment = orderData.getString("split_payment")
        orderParams!!.order_point = orderData.getString("order_point")
        orderParams!!.reward_used = orderData.getString("reward_used")
        orderParams!!.spent_point = orderData.getString("spent_point")
        orderParams!!.reward_offer = orderData.getString("reward_offer")
        orderParams!!.reward_offer_percentage = orderData.getString("reward_offer_percentage")
        orderParams!!.failed_reason = orderData.getString("failed_reason")
        orderParams!!.status = orderData.getString("status")
        orderParams!!.type = orderData.getString("type")
        orderParams!!.preparation = orderData.getString("preparation")
        orderParams!!.dont_bell = orderData.getString("dont_bell")
        orderParams!!.dont_cutlery = orderData.getString("dont_cutlery")
        orderParams!!.is_favourite = orderData.getString("is_favourite")
        orderParams!!.order_grand_total = orderData.getString("order_grand_total")
        orderParams!!.charity_message = orderData.getString("charity_message")
        orderParams!!.charity_amount = orderData.getString("charity_amount")
        orderParams!!.no_of_guest = orderData.getString("no_of_guest")
        orderParams!!.table_no = orderData.getString("table_no")
        orderParams!!.carts = orderData.getString("carts")
        orderParams!!.surcharges = orderData.getString("surcharges")
        orderParams!!.order_total = orderData.getFloat("order_total")
        orderParams!!.surcharge_amount = orderData.getFloat("surcharge_amount")

        // The restaurant arrives as JSON. Gson returns null for a null string, and then no
        // restaurant methods are loaded, so showMethods uses the default list.
        businessDetail = Gson().fromJson(orderData.getString("restaurant"), BusinessDetail::class.java)
        if (businessDetail != null) {
            // The TypeToken keeps the generic element type, so Gson builds PaymentMethod objects
            // instead of maps.
            val listType: Type = object : TypeToken<ArrayList<PaymentMethod?>?>() {}.type
            restaurantPaymentMethods.addAll(Gson().fromJson(orderData.getString("restaurant_payment_methods"), listType))
        }

        // The total label is written only for a positive total. Otherwise the layout's own text
        // stays.
        if (orderParams!!.order_total > 0) {
            viewDataBinding!!.tvOrderTotal.text = String.format("Total: %s%s", Application.currencySymbol, Application.format(orderParams!!.order_total))
        }
        Log.e("order payment ::", Gson().toJson(orderParams))
    }

    /**
     * The answer arrives in the lvGetUserDetails observer in setupObserver.
     */
    private fun fetchProfile() {
        paymentViewModel.executeGetUser()
    }

    /**
     * Registers one observer for each request stream: user details, cards, place order, payment
     * intent and profile update. Each handles LOADING, SUCCESS and ERROR, and the fragment itself
     * is the lifecycle owner.
     */
    override fun setupObserver() {
        paymentViewModel.lvGetUserDetails.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    // The fresh user is stored before the cards are requested. The wallet
                    // subtitles built later in showMethods therefore use the latest wallet_amount.
                    myPreferences.saveLoggedInUserDetails(it.data as UserDetails)
                    loggedInUser = it.data as UserDetails
                    fetchCards()


                    // Runs only after a phone-number update. Verification opens when signup_verify
                    // is "1", the selection is cash and phone_verify is "false". Navigation errors
                    // are swallowed.
                    if (shouldOpenProfileDialog) {
                        if (myPreferences.getSiteSettings()!!.signup_verify.equals("1", true))
                            if (paymentMethod!!.type.equals("cod", true))
                                if (loggedInUser!!.phone_verify.equals("false", true)) {
                                    try {
                                        findNavController().navigate(PaymentDirections.actionPaymentToVerifyfragment(loggedInUser!!.id, loggedInUser!!.first_name!!, loggedInUser!!.last_name!!, loggedInUser!!.username!!, loggedInUser!!.phone_number!!, "phone", false))
                                    } catch (e: Exception) {
                                    }
                                }
                    }


                }
                Status.ERROR -> {
                    showToast(it.message, requireActivity());
                    // The no-internet screen opens only when there is an error message and the
                    // device is offline.
                    if (it.message != null && !CommonFunctions.isConnected(requireActivity())) startActivityForResult(
                        Intent(requireActivity(), NoInternetActivity::class.java),
                        404
                    )

                }
                Status.LOADING -> {
                }
            }

        })

        paymentViewModel.lvGetCards.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                    var cards = ArrayList<SavedCard>()
                    cards.addAll(it!!.data!!)
                    savedCards.clear()
                    // Keeps only the cards that match the restaurant's Stripe mode, so a card
                    // belongs to the account whose key performStripePayment uses. Example: card
                    // types connect, normal, normal with connect_service false leave two cards.
                    if (businessDetail!!.connect_service) {
                        for (card in cards) if (card.service_type.equals("connect", true)) savedCards.add(card)
                    } else {
                        for (card in cards) if (card.service_type.equals("normal", true)) savedCards.add(card)
                    }
                    showMethods()

                }
                Status.LOADING -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.VISIBLE

                }
                Status.ERROR -> {
                    // The rows are still built on error. savedCards was emptied in setupUI, so the
                    // non-card methods still appear.
                    showMethods()
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                }
            }
        })

        paymentViewModel.lvPlaceOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                    Log.e("place order ::", (it.data as PlaceOrderResponce).toString())
                    // The server's order id is kept, and the running flag is cleared before the
                    // success dialog opens.
                    orderId = (it.data as PlaceOrderResponce).id.toString()
                    isPaymentRunning = false
                    showOrderPlacedDialog()
                    showToast("Your order placed successfully", requireActivity())

                }
                Status.LOADING -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.VISIBLE
                }
                Status.ERROR -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                    showToast(it.message, requireActivity())
                    // The button is re-enabled through updateViews, so the same selection can be
                    // retried.
                    isPaymentRunning = false
                    updateViews()
                }
            }
        })

        paymentViewModel.lvCreatePaymentIntent.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                    try {
                        // The intent id returned by the server is what the SDK confirms against
                        // the selected saved card.
                        val paymentIntentId: String = (it.data as PaymentIntentResponce).payment_intent_id!!
                        performStripePayment(paymentIntentId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        showToast("Something went wrong!", requireActivity())
                    }
                }
                Status.LOADING -> {
                    if (activity != null) {
                        // The loader is shown and the button disabled while the server creates the
                        // intent.
                        requireActivity().runOnUiThread(Runnable {
                            viewDataBinding!!.lodingView.visibility = View.VISIBLE
                            viewDataBinding!!.llPlaceOrder.isEnabled = false
                            viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.shimmer_background))
                        })
                    }
                }
                Status.ERROR -> {
                    showToast("Something went wrong!", requireActivity())
                    // A failed intent request ends the running payment and re-enables the button,
                    // so Back and retries work again.
                    isPaymentRunning = false
                    if (activity != null) requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                        viewDataBinding!!.llPlaceOrder.isEnabled = true
                    }
                    if (!com.alrovik.common.CommonFunctions.isConnected(activity)) startActivityForResult(Intent(activity, NoInternetActivity::class.java), Constants.CODE_NO_INTERNET)

                }
            }

        })

        // A successful update sets shouldOpenProfileDialog before the profile is fetched again.
        // The user-details observer then checks verification against the new phone number.
        paymentViewModel.lvUpdateProfile.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    if (activity != null) viewDataBinding!!.lodingView.visibility = View.GONE
                    showToast("Your details have been updated", requireActivity())
                    shouldOpenProfileDialog = true
                    fetchProfile()
                }
                Status.LOADING -> if (activity != null) viewDataBinding!!.lodingView.visibility = View.VISIBLE

                Status.ERROR -> {
                    viewDataBinding!!.lodingView.visibility = View.GONE
                    showToast(it.message, requireActivity())
                }
            }

        })
    }

    /**
     * Confirms the server-created intent, using the saved card's stripe_token_id as the payment
     * method id. A connect restaurant uses its own publishable key, and any other restaurant uses
     * the app-wide key. The SDK may open an authentication screen, and its outcome comes back
     * through onActivityResult.
     */
    private fun performStripePayment(paymentIntentId: String) {
        if (activity != null) viewDataBinding!!.lodingView.visibility = View.VISIBLE
        val confirmParams =
            ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethod!!.stripe_token_id!!, paymentIntentId)
        if (businessDetail!!.connect_service) {
            stripe = Stripe(requireActivity(), businessDetail!!.connect_stripe_public_key!!)
        } else {
            // If the app-wide key is null, let skips the construction and stripe stays null.
            stripe = Application.stripePublishKey?.let {
                Stripe(
                    requireActivity(),
                    it
                )
            }
        }

        stripe!!.confirmPayment(this, confirmParams)
    }

    /**
     * Rebuilds every row from scratch, in one of two modes. If the restaurant sent methods, rows
     * follow its entries and flags. If not, a fixed set is used: cash, each card, PayPal, credit,
     * add. The stored default is then preselected if its minimum is met.
     */
    private fun showMethods() {

        paymentMethods.clear();

        if (restaurantPaymentMethods.size > 0) {
            for (paymentMethodItem in restaurantPaymentMethods) {

                if (paymentMethodItem.payment_method_name.equals("cod", true)) {
                    var canAdd = false
                    // Two separate ifs, so either flag enables the row. Example: with
                    // dinein_android_status "n" and android_status "y", the row is added even for
                    // dine-in.
                    if (dineIn) if (paymentMethodItem.dinein_android_status.equals("y", true)) canAdd = true
                    if (paymentMethodItem.android_status.equals("y", true)) canAdd = true

                    if (canAdd) {
                        val method = PaymentMethod()
                        method.type = "cod"

                        if (dineIn) method.title = "Pay at restaurant"
                        else method.title = "Cash on delivery"

                        method.method_logo = paymentMethodLogo(method)
                        paymentMethods.add(method)
                    }


                } else if (paymentMethodItem.payment_method_name.equals("stripe", true)) {
                    var canAdd = false
                    if (dineIn) if (paymentMethodItem.dinein_android_status.equals("y", true)) canAdd = true
                    if (paymentMethodItem.android_status.equals("y", true)) canAdd = true

                    // One row for each kept card. With no saved cards, no card row appears here,
                    // and only the "add" row added after the loop remains.
                    if (canAdd)
                        for (card in savedCards) {
                            val method = PaymentMethod()
                            method.type = "Stripe"
                            method.title = "**** " + card.card_number
                            method.card_number = card.card_number
                            method.card_id = card.id
                            method.stripe_customer_id = card.stripe_customer_id
                            method.stripe_token_id = card.stripe_token_id
                            method.card_brand = card.card_brand
                            method.exp_month = card.exp_month
                            method.exp_year = card.exp_year
                            method.method_logo = paymentMethodLogo(method)
                            paymentMethods.add(method)
                        }
                } else if (paymentMethodItem.payment_method_name.equals("paypal", true)) {
                    var canAdd = false
                    if (dineIn) if (paymentMethodItem.dinein_android_status.equals("y", true)) canAdd = true
                    if (paymentMethodItem.android_status.equals("y", true)) canAdd = true

                    if (canAdd) {
                        val method = PaymentMethod()
                        method.type = "paypal"
                        method.title = "PayPal"
                        method.method_logo = paymentMethodLogo(method)
                        paymentMethods.add(method)
                    }

                } else if (paymentMethodItem.payment_method_name.equals("wallet", true) || paymentMethodItem.payment_method_name.equals("credit", true)) {
                    // Wallet rows need both the opened restaurant's details and the site settings
                    // to be present.
                    if (Application.openedRestaurantDetails != null && myPreferences.getSiteSettings() != null) {
                        var canAdd = false
                        if (dineIn) if (paymentMethodItem.dinein_android_status.equals("y", true)) canAdd = true
                        if (paymentMethodItem.android_status.equals("y", true)) canAdd = true

                        // The else belongs to the inner if, so nothing is added when canAdd is
                        // false. Otherwise, dine-in with dinein_wallet_payment "yes" adds a Credit
                        // row, and every other case needs the restaurant's wallet_payment to be
                        // "yes".
                        if (canAdd) if (dineIn && Application.openedRestaurantDetails!!.dinein_wallet_payment.equals("yes", true)) {
                            val method = PaymentMethod()
                            method.type = "Wallet"
                            method.title = "Credit"
                            method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                            method.balance = loggedInUser!!.wallet_amount
                            method.method_logo = R.drawable.ic_tiffin
                            paymentMethods.add(method)
                        } else {
                            if (Application.openedRestaurantDetails!!.wallet_payment.equals("yes", true)) {
                                val method = PaymentMethod()
                                method.type = "Wallet"
                                method.title = "Credit"
                                method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                                method.balance = loggedInUser!!.wallet_amount
                                method.method_logo = R.drawable.ic_tiffin
                                paymentMethods.add(method)
                            }
                        }
                    }


                }

            }

            // A second wallet path, driven by the wallet flags from the order data together with
            // the site's wallet_available setting.
            if (!Validators.isNullOrEmpty(wallet_payment)) {
                var canAdd = false
                if (dineIn && dinein_wallet_payment.equals("yes", true)) canAdd = true
                if (!dineIn && wallet_payment.equals("yes", true)) canAdd = true
                if (canAdd && Application.openedRestaurantDetails != null && myPreferences.getSiteSettings() != null) {
                    if (myPreferences.getSiteSettings()!!.wallet_available.equals("yes", true)) {
                        if (dineIn && Application.openedRestaurantDetails!!.dinein_wallet_payment.equals("yes", true)) {
                            val method = PaymentMethod()
                            method.type = "Wallet"
                            method.title = "Credit"
                            method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                            method.balance = loggedInUser!!.wallet_amount
                            method.method_logo = R.drawable.ic_tiffin
                            paymentMethods.add(method)
                        } else {
                            if (Application.openedRestaurantDetails!!.wallet_payment.equals("yes", true)) {
                                val method = PaymentMethod()
                                method.type = "Wallet"
                                method.title = "Credit"
                                method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                                method.balance = loggedInUser!!.wallet_amount
                                method.method_logo = R.drawable.ic_tiffin
                                paymentMethods.add(method)
                            }
                        }
                    }
                }
            }

            // The "add" row comes after all the others, once for each enabled stripe entry in the
            // restaurant list.
            for (paymentMethodItem in restaurantPaymentMethods) if (paymentMethodItem.payment_method_name.equals("stripe", true)) {
                var canAdd = false
                if (dineIn) if (paymentMethodItem.dinein_android_status.equals("y", true)) canAdd = true
                if (paymentMethodItem.android_status.equals("y", true)) canAdd = true

                if (canAdd) {
                    val method = PaymentMethod()
                    method.type = "add"
                    method.title = "Add payment type"
                    paymentMethods.add(method)
                }
            }

        } else {
            if (!onlyCards) {
                val method = PaymentMethod()
                method.type = "cod"
                if (dineIn) method.title = "Pay at restaurant"
                else method.title = "Cash on delivery"
                // The cash row here uses a fixed icon instead of paymentMethodLogo.
                method.method_logo = R.drawable.icon_cod
                paymentMethods.add(method)

            }

            for (card in savedCards) {
                val method = PaymentMethod()
                // These card rows are typed lowercase "stripe". Every comparison ignores case, so
                // they behave the same as the "Stripe" rows.
                method.type = "stripe"
                method.title = "**** " + card.card_number
                method.card_number = card.card_number
                method.card_id = card.id
                method.stripe_customer_id = card.stripe_customer_id
                method.stripe_token_id = card.stripe_token_id
                method.card_brand = card.card_brand
                method.exp_month = card.exp_month
                method.exp_year = card.exp_year
                method.method_logo = paymentMethodLogo(method)
                paymentMethods.add(method)
            }

            if (!onlyCards) {
                val method = PaymentMethod()
                method.type = "paypal"
                method.title = "PayPal"
                method.method_logo = paymentMethodLogo(method)
                paymentMethods.add(method)
            }

            if (!onlyCards) if (Application.openedRestaurantDetails != null && myPreferences.getSiteSettings() != null) if (myPreferences.getSiteSettings()!!.wallet_available.equals("yes", true)) {
                if (dineIn && Application.openedRestaurantDetails!!.dinein_wallet_payment.equals("yes", true)) {
                    val method = PaymentMethod()
                    method.type = "Wallet"
                    method.title = "Credit"
                    method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                    method.balance = loggedInUser!!.wallet_amount
                    method.method_logo = R.drawable.ic_tiffin
                    paymentMethods.add(method)
                } else {
                    if (Application.openedRestaurantDetails!!.wallet_payment.equals("yes", true)) {
                        val method = PaymentMethod()
                        method.type = "Wallet"
                        method.title = "Credit"
                        method.subtitle = "Balance " + Application.currencySymbol + Application.format(loggedInUser!!.wallet_amount)
                        method.balance = loggedInUser!!.wallet_amount
                        method.method_logo = R.drawable.ic_tiffin
                        paymentMethods.add(method)
                    }
                }
            }

            // In the default list the "add" row is always appended, onlyCards included.
            val method = PaymentMethod()
            method.type = "add"
            method.title = "Add payment type"
            paymentMethods.add(method)
        }


        // Preselection only happens while the fragment is attached.
        if (activity != null) requireActivity().runOnUiThread {
            // The stored default is checked against the same minimums as a tap. Example: a stripe
            // default with card_minimum_order 10 and a subtotal of 6 gives a toast, no selection
            // and a greyed button.
            if (defaultPaymentMethod != null) {
                val orderSubTotal = (orderParams!!.order_sub_total!!.toFloat())
                if (defaultPaymentMethod!!.type.equals("paypal", true)) {
                    if (orderParams!!.paypal_minimum_order > orderSubTotal) {
                        val currencySymbol = Application.currencySymbol
                        showToast( "Paypal minimum order value is " + currencySymbol + " " + Application.format(orderParams!!.paypal_minimum_order), requireActivity())
                        PaymentMethodsAdapter.selectedPaymentMethod = null
                        viewDataBinding!!.llPlaceOrder.isEnabled = false
                        viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.shimmer_background))
                        updateViews()
                        return@runOnUiThread
                    }
                }

                if (defaultPaymentMethod!!.type.equals("stripe", true)) {
                    if (orderParams!!.card_minimum_order > orderSubTotal) {
                        val currencySymbol = Application.currencySymbol
                        showToast( "Card minimum order value is  " + currencySymbol + " " + Application.format(orderParams!!.card_minimum_order), requireActivity())
                        PaymentMethodsAdapter.selectedPaymentMethod = null
                        viewDataBinding!!.llPlaceOrder.isEnabled = false
                        viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.shimmer_background))
                        updateViews()
                        return@runOnUiThread
                    }
                }

                // Sets both the adapter's shared highlight and this fragment's selection, so place
                // order works without a tap.
                PaymentMethodsAdapter.selectedPaymentMethod = defaultPaymentMethod;
                paymentMethod = defaultPaymentMethod!!

            } else PaymentMethodsAdapter.selectedPaymentMethod = null;

            updateViews()
        }


        // Redraws after the list was rebuilt, so the adapter never shows stale rows.
        paymentMethodsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Keeps the button and the adapter's highlight in step with paymentMethod. Adapter updates are
     * skipped while the RecyclerView is computing a layout, because RecyclerView throws if
     * notifyDataSetChanged is called then.
     */
    private fun updateViews() {
        if (paymentMethod != null) {
            viewDataBinding!!.llPlaceOrder.isEnabled = true
            viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.black))

            // selectedPaymentMethod is a static field on PaymentMethodsAdapter, shared by every
            // instance of that adapter.
            if (!viewDataBinding!!.rvMethods.isComputingLayout) if (activity != null) requireActivity().runOnUiThread { PaymentMethodsAdapter.selectedPaymentMethod = paymentMethod; }

        } else {
            PaymentMethodsAdapter.selectedPaymentMethod = null;
            viewDataBinding!!.llPlaceOrder.isEnabled = false
            viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.shimmer_background))
        }

        if (!viewDataBinding!!.rvMethods.isComputingLayout) if (activity != null) requireActivity().runOnUiThread { paymentMethodsAdapter!!.notifyDataSetChanged() }

    }

    /**
     * The dialog cannot be cancelled. It closes, empties the cart and opens tracking only when the
     * Lottie animation finishes.
     */
    private fun showOrderPlacedDialog() {
        // The transparent window lets the layout's own background show. The animator listener
        // receives the dialog and this fragment.
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val window = alertDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val confirmationDialogView: View = inflater.inflate(R.layout.dialog_order_placed, null)
        val animationView: LottieAnimationView = confirmationDialogView.findViewById(R.id.animation_view)
        animationView.addAnimatorListener(PaymentOrderPlacedListener(alertDialog, this))
        alertDialog.setView(confirmationDialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Uses the user id from the last profile load; the answer arrives in the lvGetCards observer.
     */
    private fun fetchCards() {
        paymentViewModel.executeGetCards(loggedInUser?.id.toString(), "1")
    }

    /**
     * Returns false only when nothing is selected, and true otherwise. For wallet or credit it
     * also decides the split. Example: a balance of 20 against an order_total of 35 clears the
     * selection, sets paidFull false and shows the banner with 15 remaining and "Credit (20)". A
     * balance of 40 keeps the wallet selected with paidFull true.
     */
    private fun validatePaymentMethod(): Boolean {
        // Reloads the user from preferences, so the balance compared is the latest one saved.
        loggedInUser = myPreferences.getLoggedInUserDetails()
        if (paymentMethod!=null) {
                if (paymentMethod!!.type.equals("wallet",true) || paymentMethod!!.type.equals("credit",true)) {
                    // split stays true in both branches, whether or not the balance covers the
                    // total.
                    split = true
                    if (loggedInUser!!.wallet_amount < orderParams!!.order_total) {
                        paymentMethod = null
                        paidFull = false
                        viewDataBinding!!.llSplitWalletMethod.visibility=View.VISIBLE
                        var totalAmount= orderParams?.let { Application.format(it.order_total) }
                        viewDataBinding!!.tvOrderTotal.text =String.format("Total: %s%s", Application.currencySymbol, totalAmount)
                        viewDataBinding!!.tvSplitWalletInfo.text = String.format("To pay remaining %s%s, Please select another payment method", Application.currencySymbol, Application.format(orderParams!!.order_total - loggedInUser!!.wallet_amount))
                        viewDataBinding!!.tvWalletSplitName.text = String.format("Credit (%s%s)", Application.currencySymbol, Application.format(loggedInUser!!.wallet_amount))
                    } else {
                        paidFull = true
                        viewDataBinding!!.llSplitWalletMethod.visibility=View.GONE
                    }
                } else {
                    return true
                }
                updateViews()
                return true
            }
        
        return false
    }

    /**
     * Gates run in order: a non-null selection, a phone number of 10 or 11 characters, and
     * cash-order verification when order_verify is "1". Only then does createOrder run. Any
     * exception shows a generic toast.
     */
    override fun placeOrderClick() {
        try {
            if (validatePaymentMethod())
                // After a wallet shortfall the selection is null, so this tap stops here until
                // another method is chosen for the remainder.
                if (paymentMethod != null) {


                // A missing phone number, or one outside 10 to 11 characters, opens the entry
                // dialog. For example, 9 characters fails.
                if (Validators.isNullOrEmpty(loggedInUser!!.phone_number) || loggedInUser!!.phone_number!!.length < 10 || loggedInUser!!.phone_number!!.length > 11) {
                    showToast("Please enter your phone number", requireActivity());
                    openPhoneDialog()
                    return
                }

                // The safe call gives null when there are no site settings, and null.equals("1",
                // true) is false, so the check is skipped.
                if (myPreferences.getSiteSettings()?.order_verify.equals("1", true))
                    if (paymentMethod!!.type.equals("cod", true))
                        if (!Validators.isNullOrEmpty(loggedInUser!!.phone_number) && loggedInUser!!.phone_verify.equals("false", true)) {
                            // The verification screen answers through "phone_email_verify", and
                            // that listener calls createOrder.
                            findNavController().navigate(PaymentDirections.actionPaymentToVerifyfragment(loggedInUser!!.id, loggedInUser!!.first_name!!, loggedInUser!!.last_name!!, loggedInUser!!.username!!, loggedInUser!!.phone_number!!, "phone", false))
                            return
                        }
                createOrder()
            }


        } catch (e: Exception) {
            showToast("Something went wrong!", requireActivity())
        }
    }

    /**
     * Builds a non-cancellable dialog whose only exit is confirm. An entry of 8 to 13 characters
     * is accepted and sent as a profile update together with the current names and id. The
     * lvUpdateProfile observer handles the reply.
     */
    private fun openPhoneDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val inflater = requireActivity().getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val confirmationDialogView: View = inflater.inflate(R.layout.dialog_enter_phonenumber, null)

        val etPhoneNumber: EditText = confirmationDialogView.findViewById(R.id.etPhoneNumber)
        val tvConfirm: TextView = confirmationDialogView.findViewById(R.id.tvConfirm)

        tvConfirm.setOnClickListener {

            if (Validators.isNullOrEmpty(etPhoneNumber.text.toString())) {
                showToast("Please enter your phone number", requireActivity())
                return@setOnClickListener
            }

            if (etPhoneNumber.text.toString().length < 8 || etPhoneNumber.text.toString().length > 13) {
                showToast("Please valid phone number", requireActivity())
                return@setOnClickListener
            }

            val userDetails = UserDetails()
            userDetails.first_name = loggedInUser!!.first_name
            userDetails.last_name = loggedInUser!!.last_name
            userDetails.username = loggedInUser!!.username
            userDetails.phone_number = etPhoneNumber.text.toString()
            userDetails.id = loggedInUser!!.id
            updateProfile(userDetails)
            alertDialog.dismiss()
        }

        alertDialog.setView(confirmationDialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun updateProfile(userDetails: UserDetails) {
        paymentViewModel.executeUpdateProfile(userDetails.id.toString(), userDetails.first_name!!, userDetails.last_name!!, userDetails.username!!, userDetails.phone_number!!, "0")
    }

    /**
     * Closes the split banner and resets split and paidFull. The selection is not restored.
     */
    override fun ivCloseSplit() {
        viewDataBinding!!.llSplitWalletMethod.visibility=View.GONE
        split = false
        paidFull = true
    }

    /**
     * Dispatches by type, ignoring case. A card starts intent creation, PayPal opens the web page,
     * and wallet and cash place the order at once. Exceptions are swallowed.
     */
    private fun createOrder() {
        try {
            if (paymentMethod != null) {
                if (paymentMethod!!.type.equals("stripe", true)) {
                    createPaymentIntent()
                    disableButton()
                }
                else if (paymentMethod!!.type.equals("paypal", true)) {
                    isPaymentRunning = true
                    // Example: with a total of 35 and a balance of 20, a split sends
                    // Application.format(15). Without a split, the raw Float string "35.0" is
                    // sent.
                    findNavController().navigate(PaymentDirections.actionPaymentToWebview(orderParams!!.restaurant_id.toString(), loggedInUser!!.id.toString(),if (split) Application.format(orderParams!!.order_total - loggedInUser!!.wallet_amount) else orderParams!!.order_total.toString()))
                } else if (paymentMethod!!.type.equals("wallet", true)) {
                    // A wallet order goes ahead only if the balance covers the whole total.
                    // Otherwise a toast is shown and the flags stay unchanged.
                    if (loggedInUser!!.wallet_amount >= orderParams!!.order_total) {
                        isPaymentRunning = true
                        placeOrder()
                    } else {
                        showToast("Insufficient credit in wallet", requireActivity())

                    }
                } else if (paymentMethod!!.type.equals("cod", true)) {
                    isPaymentRunning = true
                    placeOrder()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Greys the place-order button and makes it inert. updateViews is what enables it again.
     */
    private fun disableButton() {
        viewDataBinding!!.llPlaceOrder.isEnabled = false
        viewDataBinding!!.llPlaceOrder.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.shimmer_background));
    }

    /**
     * Marks the payment as running before the request. The amount is the remainder after the
     * wallet when splitting, for example 35 − 20 gives format(15), or else the full total. The
     * card's token and customer ids must be present.
     */
    private fun createPaymentIntent() {
        isPaymentRunning = true
        paymentViewModel.executeCreatePaymentIntent(
            orderParams!!.restaurant_id!!, loggedInUser!!.id.toString(),
            paymentMethod!!.stripe_token_id!!,
            paymentMethod!!.stripe_customer_id!!,
            if(businessDetail!!.connect_service)"connect" else "normal",
            if (split) Application.format(orderParams!!.order_total - loggedInUser!!.wallet_amount) else Application.format(orderParams!!.order_total)
        )
    }

    /**
     * Builds the order form, taking most values straight from orderParams. customer_id comes from
     * the loaded user rather than from the bundle. Fields that depend on payment are chosen from
     * the selection, split and paidFull.
     */
    private fun generateOrderParams(): HashMap<String, String?> {
        val formBody = HashMap<String, String?>()
        formBody["customer_id"] = loggedInUser!!.id.toString()
        formBody["restaurant_id"] = orderParams!!.restaurant_id.toString()
        formBody["customer_email"] = orderParams!!.customer_email
        formBody["customer_phone"] = orderParams!!.customer_phone
        formBody["customer_name"] = orderParams!!.customer_name
        formBody["source_latitude"] = orderParams!!.source_latitude
        formBody["source_longitude"] = orderParams!!.source_longitude
        formBody["destination_latitude"] = orderParams!!.destination_latitude
        formBody["destination_longitude"] = orderParams!!.destination_longitude
        formBody["flat_no"] = orderParams!!.flat_no
        formBody["address"] = orderParams!!.address
        formBody["order_type"] = orderParams!!.order_type
        formBody["delivery_charge"] = orderParams!!.delivery_charge
        formBody["driver_tip"] = orderParams!!.driver_tip
        formBody["delivery_instruction"] = orderParams!!.delivery_instruction
        formBody["assoonas"] = orderParams!!.assoonas
        formBody["delivery_time"] = orderParams!!.delivery_time
        formBody["order_description"] = orderParams!!.order_description
        formBody["delivery_date"] = orderParams!!.delivery_date
        formBody["offer_amount"] = orderParams!!.offer_amount
        formBody["offer_percentage"] = orderParams!!.offer_percentage
        formBody["day_offer"] = orderParams!!.day_offer
        formBody["tax_percentage"] = orderParams!!.tax_percentage
        formBody["tax_amount"] = orderParams!!.tax_amount
        formBody["service_charge"] = orderParams!!.service_charge
        formBody["voucher_code"] = orderParams!!.voucher_code
        formBody["voucher_amount"] = orderParams!!.voucher_amount
        formBody["voucher_percentage"] = orderParams!!.voucher_percentage
        formBody["order_sub_total"] = orderParams!!.order_sub_total

        // Cash orders are sent as not paid ("NP"), and every other type as paid ("P").
        if (paymentMethod!!.type.equals("cod", true)) formBody["payment_status"] = "NP"
        else formBody["payment_status"] = "P"

        formBody["payment_method"] = paymentMethod!!.type

        // Only card orders carry the saved card's id; all others send an empty string.
        if (paymentMethod!!.type.equals("stripe", true)) formBody["card_id"] = paymentMethod!!.card_id.toString()
        else formBody["card_id"] = ""

        // Example: a cash order with split true sends "Yes", and a credit order whose balance is
        // below the total sends "No".
        if (paymentMethod!!.type.equals("wallet", true)) formBody["payment_wallet"] = "Yes"
        else if (paymentMethod!!.type.equals("credit", true) && loggedInUser!!.wallet_amount >= orderParams!!.order_total) formBody["payment_wallet"] = "Yes"
        else if (!paymentMethod!!.type.equals("credit", true) && split) formBody["payment_wallet"] = "Yes"
        else formBody["payment_wallet"] = "No"

        if (paidFull) formBody["paid_full"] = "Yes"
        else formBody["paid_full"] = "No"

        if (split) formBody["split_payment"] = "Yes"
        else formBody["split_payment"] = "No"

        // With a split and a short wallet, the whole balance is sent as wallet_amount. When a
        // wallet or credit order is covered by the balance, the total is sent instead. Otherwise
        // neither branch matches and the key is left out.
        if (!paymentMethod!!.type.equals("wallet", true) && !paymentMethod!!.type.equals("credit", true) && split && loggedInUser!!.wallet_amount < orderParams!!.order_total) formBody["wallet_amount"] = Application.format(loggedInUser!!.wallet_amount)
        else if ((paymentMethod!!.type.equals("wallet", true) || paymentMethod!!.type.equals("credit", true)) && loggedInUser!!.wallet_amount >= orderParams!!.order_total) formBody["wallet_amount"] = Application.format(orderParams!!.order_total)

        // PayPal and card orders send the stored transactionId. Other types send empty strings for
        // all four gateway fields.
        if (paymentMethod!!.type.equals("paypal", true)) {
            formBody["transaction_id"] = transactionId
            formBody["payerID"] = ""
            formBody["paymentID"] = paymentMethod!!.payment_id.toString()
            formBody["paymentToken"] = paymentMethod!!.stripe_token_id
        } else if (paymentMethod!!.type.equals("stripe", true)) {
            formBody["transaction_id"] = transactionId
            formBody["payerID"] = ""
            formBody["paymentID"] = ""
            formBody["paymentToken"] = ""
        } else {
            formBody["transaction_id"] = ""
            formBody["payerID"] = ""
            formBody["paymentID"] = ""
            formBody["paymentToken"] = ""
        }

        formBody["order_point"] = orderParams!!.order_point
        formBody["reward_used"] = orderParams!!.reward_used
        formBody["spent_point"] = orderParams!!.spent_point
        formBody["reward_offer"] = orderParams!!.reward_offer
        formBody["reward_offer_percentage"] = orderParams!!.reward_offer_percentage
        formBody["failed_reason"] = orderParams!!.failed_reason
        formBody["status"] = orderParams!!.status
        formBody["type"] = orderParams!!.type
        formBody["preparation"] = orderParams!!.preparation
        formBody["dont_bell"] = orderParams!!.dont_bell
        formBody["dont_cutlery"] = orderParams!!.dont_cutlery
        formBody["is_favourite"] = orderParams!!.is_favourite
        formBody["order_grand_total"] = orderParams!!.order_grand_total
        formBody["charity_message"] = orderParams!!.charity_message
        formBody["charity_amount"] = orderParams!!.charity_amount

        // Table and guest count are sent only for dine-in orders.
        if (dineIn) {
            formBody["table_no"] = orderParams!!.table_no
            formBody["no_of_guest"] = orderParams!!.no_of_guest
        }


        formBody["carts"] = orderParams!!.carts
        formBody["surcharges"] = orderParams!!.surcharges
        // The Float is sent with toString, so 2.5 becomes "2.5".
        formBody["surcharge_amount"] = orderParams!!.surcharge_amount.toString()
        Log.e("order place data::", Gson().toJson(formBody))
        return formBody
    }

    /**
     * Greys the button before the request. The outcome arrives in the lvPlaceOrder observer.
     */
    private fun placeOrder() {
        disableButton()
        paymentViewModel.executePlaceOrder(generateOrderParams());
    }


    /**
     * PayPal and refresh codes are ignored, and the no-internet screen triggers a card reload. Any
     * other code that carries data goes to the Stripe instance made in performStripePayment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == Constants.CODE_PAYPAL) return


        if (requestCode == Constants.CODE_REFRESH) {
            Log.e("REF", "RESH")
            return
        }

        if (requestCode == Constants.CODE_NO_INTERNET) {
            fetchCards()
            return
        }

        // A result without data is ignored, and isPaymentRunning keeps its value.
        if (data == null) return

        stripe!!.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {
                // The callback can arrive after the fragment was detached, so view and toast work
                // is skipped then.
                if (activity == null) return
                val paymentIntent: PaymentIntent = result.intent
                managePaymentResponse(paymentIntent)
            }

            override fun onError(e: Exception) {
                if (activity == null) return
                viewDataBinding!!.lodingView.visibility = View.GONE
                isPaymentRunning = false
                updateViews()
                showToast("Payment request failed", requireActivity())
            }
        })
    }

    /**
     * Succeeded places the order, using the intent id as transaction_id. RequiresPaymentMethod
     * hides the loader with a toast; any other status hides it too.
     */
    private fun managePaymentResponse(paymentIntent: PaymentIntent) {
        // The status is nullable, so a missing status falls into the final branch.
        val status: StripeIntent.Status? = paymentIntent.status
        if (status == StripeIntent.Status.Succeeded) {
            showToast("Payment successful", requireActivity())
            transactionId = paymentIntent.id
            placeOrder()
        } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
            if (activity != null && !requireActivity().isFinishing) viewDataBinding!!.lodingView.visibility = View.GONE
            showToast("Card authentication failed, Please retry", requireActivity())
            isPaymentRunning = false
            updateViews()
        } else {
            viewDataBinding!!.lodingView.visibility = View.GONE
            isPaymentRunning = false
            updateViews()
        }
    }

    /**
     * The callback is bound to this fragment's lifecycle and is always enabled, so system Back
     * comes here while the fragment is active.
     */
    private fun onBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!isPaymentRunning) {
                        onCancelButtonClicked()
                    } else {
                        showToast("Please wait payment process is running", requireActivity())
                    }

                }
            })
    }

    /**
     * Uses the same guard as Back: navigateUp leaves this screen only when no payment is running.
     */
    fun onCancelButtonClicked() {
        if (!isPaymentRunning) {
            findNavController().navigateUp()
        } else {
            showToast("Please wait payment process is running", requireActivity())
        }
    }
}
