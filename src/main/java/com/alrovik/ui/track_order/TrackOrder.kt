/*
 * Shows the live status of one restaurant order or one table reservation, chosen from the fragment
 * arguments, and lets the customer rate a delivered order. setupUI reads the arguments, starts the
 * first fetch, binds the list adapters and builds a refresh receiver. The order or reservation
 * LiveData in the view model then feeds updateViews or updateBookingViews, and both end in
 * setUpStepperAndAnimation. The receiver is registered in onResume and removed in onStop, so push
 * refreshes arrive only while the screen is started. A rating goes out through the view model, and
 * its success dialog fetches the order again when its animation ends.
 */
package com.alrovik.ui.track_order

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.animation.ValueAnimator
import com.airbnb.lottie.LottieAnimationView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OrderHistoryCartAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.HistoryCart
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentTrackOrderBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.noInternet
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TrackOrder : Hilt_TrackOrder<FragmentTrackOrderBinding, TrackOrderViewModel>(),
    TrackOrderNavigator {

    /**
     * Scoped to this fragment; getViewModel attaches this fragment as the navigator every time the
     * base class asks for the view model.
     */
    private val trackOrderViewModel: TrackOrderViewModel by viewModels()

    /**
     * Non-null assertion on the base class binding, so any access before the view exists or after
     * it is destroyed throws.
     */
    private val binding: FragmentTrackOrderBinding
        get() = viewDataBinding!!

    /**
     * When non-empty this puts the screen in order mode, and fetchData then ignores reservationId.
     */
    private var orderId: String? = null
    /**
     * Decides which layout section setupUI shows, but it is only fetched when orderId is empty.
     */
    private var reservationId: String? = null
    /**
     * Shown as the title in reservation mode; it is not used for any request.
     */
    private var bookingId: String? = null

    /**
     * When true, the back arrow navigates to home instead of popping the back stack.
     */
    private var fromPayment: Boolean = false
    /**
     * Combined with firstTime, this opens the review dialog once, on the first successful order
     * load.
     */
    private var shouldRate: Boolean = false
    /**
     * Replaced on each successful order response and read by updateViews and
     * setUpStepperAndAnimation.
     */
    private var orderDetails: OrderDetail? = null
    /**
     * Only read by the stepper when orderDetails is null, so order data takes precedence.
     */
    private var reservationDetails: Reservation? = null
    /**
     * Read once in setupUI; sendrating takes the customer id from it.
     */
    private var loggedInUser: UserDetails? = null
    private var cartAdapter: OrderHistoryCartAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null
    /**
     * Created in setupUI, registered in onResume and unregistered in onStop.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Cleared after the first order success has been rendered, so later refreshes never reopen the
     * review dialog.
     */
    private var firstTime = true
    /**
     * Holds the single running strip animator so a refresh can cancel it before it starts a new
     * one, and onDestroyView can stop it.
     */
    private var stripAnimator: ValueAnimator? = null
    /**
     * Selects the dine-in endpoint path in fetchOrder and the "1"/"0" flag sent with a rating.
     */
    private var isDinein: Boolean = false
    /**
     * Backing list handed to cartAdapter; it is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private var carts = ArrayList<HistoryCart>()
    /**
     * Replaced wholesale with whichever label set the stepper is showing.
     */
    private var stateDescriptionData = ArrayList<String>()
    /**
     * Shared with surchangesAdapter and filled in the order observer; updateViews uses its size to
     * show or hide the surcharge section.
     */
    private var surchargesItems = ArrayList<Surcharges>()

    override fun getViewModel(): TrackOrderViewModel {
        trackOrderViewModel.setNavigator(this)
        return trackOrderViewModel
    }

    override fun getBindingVariable(): Int {
        return 50
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_track_order
    }

    /**
     * Sets up the screen. Arguments must be read before fetchData because the fetch depends on
     * orderId, reservationId and isDinein. In order mode the title is built from the id, so
     * orderId "15" gives "Order #ORD0015"; with no id the title reads "Your Order".
     */
    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        getArgumentData()
        fetchData()
        binding.tvOrderTitle.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // The layout section is picked from reservationId, while fetchData picks the request from
        // orderId.
        if (!Validators.isNullOrEmpty(reservationId)) {
            binding.llOrderDetails.visibility = View.GONE
            binding.llReservationDetails.visibility = View.VISIBLE
            binding.tvOrderTitle.text = bookingId
        } else {
            binding.llReservationDetails.visibility = View.GONE
            binding.llOrderDetails.visibility = View.VISIBLE
            if (!Validators.isNullOrEmpty(orderId)){
                binding.tvOrderTitle.text = "Order #ORD00$orderId"
            }else{
                binding.tvOrderTitle.text = "Your Order"
            }
        }

        /*
               Cart items section
         */
        binding.rvCartItems.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        // The adapters wrap the shared lists, so later responses only mutate those lists and
        // notify.
        cartAdapter = OrderHistoryCartAdapter(carts, true)
        binding.rvCartItems.adapter = cartAdapter

        surchangesAdapter = SurchargesAdapter(requireActivity(), 1,
            surchargesItems)
        binding.rvSurchages.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.rvSurchages.adapter = surchangesAdapter


        // A pull to refresh repeats the same fetch, and the observers clear the spinner again.
        binding.swipeRefreshLayout.setOnRefreshListener { fetchData() }
        btnBackClick()
        // Ignores broadcasts unless the boolean extra "refresh" is true. A missing extra defaults
        // to false.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val check_update = intent!!.getBooleanExtra("refresh", false)
                if (check_update) {
                    fetchData()
                }
            }
        }
    }

    /**
     * requireArguments throws if the fragment has no argument bundle. Missing string keys become
     * null and missing boolean keys become false.
     */
    private fun getArgumentData() {
        orderId = requireArguments().getString("orderId")
        reservationId = requireArguments().getString("reservation_id")
        bookingId = requireArguments().getString("booking_id")
        fromPayment = requireArguments().getBoolean("fromPayment")
        isDinein = requireArguments().getBoolean("isDineIn")
        shouldRate = requireArguments().getBoolean("shouldRate")
    }

    /**
     * Any exception from navigation or the back press is caught and ignored, so a failed tap does
     * nothing.
     */
    private fun btnBackClick() {
        binding.included.llBackArrow.setOnClickListener {
            try {
                if (fromPayment) {
                    findNavController().navigate(
                        TrackOrderDirections.actionTrackToHome()
                    )
                } else {
                    requireActivity().onBackPressed()
                }
            } catch (ignored: Exception) {

            }

        }
    }

    /**
     * Navigator callback that opens the same rating dialog shown automatically by shouldRate.
     */
    override fun addReviewClick() {
        openReviewDialog()
    }

    override fun backHomeClick() {
        findNavController().navigate(
            TrackOrderDirections.actionTrackToHome()
        )
    }


    /**
     * Order mode wins when orderId is non-empty. Otherwise the reservation is fetched, and when
     * both ids are empty no request is made.
     */
    fun fetchData() {
        if (!Validators.isNullOrEmpty(orderId)) {
            fetchOrder()
        } else {
            fetchReservation()
        }
    }

    private fun fetchReservation() {
        if (!Validators.isNullOrEmpty(reservationId)) {
            trackOrderViewModel.executeFetchReservation(
                reservationId!!
            )
        }
    }

    /**
     * Builds the relative path for the order request. With orderId "42" it is "dinein-orders/42"
     * for dine-in and "orders/42" otherwise.
     */
    private fun fetchOrder() {
        val orderType = if (isDinein) {
            "dinein-orders/$orderId"
        } else {
            "orders/$orderId"
        }
        trackOrderViewModel.executeFetchOrder(
            orderType
        )
    }

    /**
     * Three LiveData streams are observed: order, reservation and rating submission. Each one maps
     * LOADING, SUCCESS and ERROR to the spinner, the content visibility and messages.
     */
    override fun setupObserver() {
        trackOrderViewModel.lvFetchOrders.observe(this) { orderResponseResource ->
            when (orderResponseResource.status) {
                Status.SUCCESS -> {
                    // The null check stops requireActivity from throwing when the result arrives
                    // after the fragment has detached.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            binding.swipeRefreshLayout.isRefreshing = false
                            binding.nestedScrollView.visibility = View.VISIBLE
                        }
                    }
                    orderDetails = orderResponseResource.data
                    // Surcharges are replaced only by a non-empty list, so a null or empty list
                    // leaves the previous items in place.
                    if (orderDetails!!.surcharges!=null){
                        if(orderDetails!!.surcharges!!.size>0){
                            surchargesItems.clear()
                            surchargesItems.addAll(orderDetails!!.surcharges!!)
                            surchangesAdapter!!.notifyDataSetChanged()
                        }
                    }
                    // Runs after the surcharge list is updated so the section visibility in
                    // updateViews reflects the new data.
                    updateViews()
                    // Cleared only after updateViews, so the first render can still open the
                    // review dialog when shouldRate is set.
                    firstTime = false

                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                    // The no-internet prompt appears only when there is no connection; other
                    // errors just stop the spinner.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                // Content stays hidden while loading and becomes visible again on SUCCESS. ERROR
                // does not make it visible.
                Status.LOADING -> if (activity != null) {
                    requireActivity().runOnUiThread {
                        binding.swipeRefreshLayout.isRefreshing = true
                        binding.nestedScrollView.visibility = View.GONE
                    }
                }
                else -> {
                }
            }
        }

        trackOrderViewModel.lvFetchReservation.observe(this, Observer { userResponseRs ->
            when (userResponseRs.status) {
                // Unlike the order observer, the data is stored and rendered inside the UI-thread
                // block, so nothing happens when the activity is gone.
                Status.SUCCESS -> if (activity != null) {
                    requireActivity().runOnUiThread {
                        binding.swipeRefreshLayout.isRefreshing = false
                        binding.nestedScrollView.visibility = View.VISIBLE
                        reservationDetails = userResponseRs.data!!
                        updateBookingViews()
                    }

                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            binding.swipeRefreshLayout.isRefreshing = false
                        }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }

                }
                Status.LOADING -> if (activity != null) {
                    requireActivity().runOnUiThread {
                        binding.swipeRefreshLayout.isRefreshing = true
                        binding.nestedScrollView.visibility = View.GONE
                    }

                }
                else -> {
                }
            }
        })

        trackOrderViewModel.lvSendRatings.observe(this, Observer { userResponseRs ->
            when (userResponseRs.status) {
                // After a successful rating a confirmation dialog appears, and it refetches the
                // order when its animation finishes.
                Status.SUCCESS -> {
                    showReviewDone()
                }
                Status.ERROR -> {
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    // The server or error message is shown on every failure, including after the
                    // no-internet prompt.
                    showToast(userResponseRs.message, requireActivity())
                }
                else -> {
                }
            }
        })
    }

    /**
     * Fills the reservation fields. Any exception is printed and swallowed, so a failure partway
     * leaves the earlier fields filled and the stepper not updated.
     */
    private fun updateBookingViews() {
        try {
            if (reservationDetails != null) {
                binding.tvReservationName.text = "Name: " + reservationDetails!!.customer_name
                binding.tvReservationEmail.text = "Email: " + reservationDetails!!.booking_email
                binding.tvReservationPhone.text =
                    "Phone number: " + reservationDetails!!.booking_phone
                binding.tvReservationGuest.text =
                    "Guest count: " + reservationDetails!!.guest_count
                // The booking date is converted from yyyy-MM-dd to dd MMM yyyy, and the time is
                // appended as received.
                binding.tvReservationDateTime.text =
                    "Date and time: ${
                        CommonFunctions.formatDate(
                            reservationDetails!!.booking_date,
                            "yyyy-MM-dd",
                            "dd MMM yyyy"
                        )
                    } at ${reservationDetails!!.booking_time}"
                if (!Validators.isNullOrEmpty(reservationDetails!!.booking_instruction))
                {
                    binding.tvReservationInstructions.visibility = View.VISIBLE
                    binding.tvReservationInstructions.text =
                        "Booking instructions: " + reservationDetails!!.booking_instruction
                }else{
                    binding.tvReservationInstructions.visibility = View.GONE
                }

                // Stays empty for cancel, rejected, failed and unknown statuses, which hides the
                // message view below.
                var thankyou_message = ""
                // Status matching ignores case. An unrecognised status leaves the previous title
                // text unchanged.
                if (reservationDetails!!.status.equals("pending", ignoreCase = true)) {
                    binding.tvTitle.text = "Your reservation has been placed"
                    thankyou_message =
                        "Thank you, your reservation has been successfully placed. Please wait for the restaurant to confirm your reservation and booking time. "
                } else if (reservationDetails!!.status.equals("approved", ignoreCase = true)) {
                    binding.tvTitle.text = "Your reservation has been approved"
                    thankyou_message =
                        "Your reservation from ${reservationDetails!!.restaurant!!.restaurant_name} has been approved"
                } else if (reservationDetails!!.status.equals("cancel", ignoreCase = true) ||
                    reservationDetails!!.status.equals("rejected", ignoreCase = true) ||
                    reservationDetails!!.status.equals("failed", ignoreCase = true)
                )
                    binding.tvTitle.text =
                        "We are sorry but, your reservation from ${reservationDetails!!.restaurant!!.restaurant_name} has been rejected"

                if (thankyou_message.isEmpty()) binding.tvOrderThankYouMessage.visibility =
                    View.GONE else binding.tvOrderThankYouMessage.visibility =
                    View.VISIBLE
                binding.tvOrderThankYouMessage.text = thankyou_message

                // Because orderDetails is null in reservation mode, this reaches the reservation
                // branch of the stepper.
                setUpStepperAndAnimation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a non-cancelable success dialog with a star animation. It dismisses itself and fetches
     * again once the animation ends, so the review button state is rebuilt from fresh data.
     */
    private fun showReviewDone() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_order_placed, null)
        val animationView = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        animationView.setAnimation(R.raw.review_star)
        tvMessage.text = "Review submitted successfully"
        animationView.addAnimatorListener(object : AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                alertDialog.dismiss()
                fetchData()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Renders the whole order: payment line, fee breakdown, instructions, cart, status title and
     * message, stepper and review button. Any exception is printed and swallowed, leaving the
     * views filled up to that point.
     */
    @SuppressLint("SetTextI18n")
    private fun updateViews() {
        try {
            if (orderDetails != null) {
                // Starts with the raw payment method as its type; only Stripe orders with a card
                // brand add the brand. The logo chosen at the end depends on this object.
                val paymentMethod = PaymentMethod()
                paymentMethod.setType(orderDetails!!.payment_method)
                // Hidden by default; only a Stripe order with a card brand shows the masked card
                // line, such as "**** " followed by card_number.
                binding.tvCardDetails.visibility = View.GONE
                if (orderDetails!!.payment_method != null) {
                    if (orderDetails!!.payment_method.equals("stripe", ignoreCase = true)) {
                        if (orderDetails!!.card_view != null && !Validators.isNullOrEmpty(
                                orderDetails!!.card_view!!.card_brand
                            )
                        ) {
                            paymentMethod.setCard_brand(orderDetails!!.card_view!!.card_brand)
                            binding.tvCardDetails.text =
                                String.format("**** %s", orderDetails!!.card_view!!.card_number)
                            binding.tvCardDetails.visibility = View.VISIBLE
                        } else {
                            binding.tvCardDetails.visibility = View.GONE
                        }

                        // When the wallet paid part of the order, the card amount is the
                        // remainder. With a grand total of 20 and a wallet amount of 5, it shows
                        // 15; when the wallet amount is equal or higher, it shows the full grand
                        // total.
                        val grandTotal = if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) {
                            Application.format(orderDetails!!.order_grand_total - orderDetails!!.wallet_amount)
                        } else {
                            Application.format(orderDetails!!.order_grand_total)
                        }
                        binding.tvPaymentMethodName.text = String.format("%s%s Paid via Credit/Debit card", Application.currencySymbol, grandTotal)
                    } else if (orderDetails!!.payment_method.equals("paypal", ignoreCase = true)) {
                        // Same remainder rule as the card branch, with "Paid via Paypal" appended
                        // to the amount.
                        val grandTotal = if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) {
                            "${Application.format(orderDetails!!.order_grand_total - orderDetails!!.wallet_amount)} Paid via Paypal"
                        } else {
                            "${Application.format(orderDetails!!.order_grand_total)} Paid via Paypal"
                        }
                        binding.tvPaymentMethodName.text = String.format("%s%s", Application.currencySymbol, grandTotal)
                    } else if (orderDetails!!.payment_method.equals("cod", ignoreCase = true)) {
                        // Cash orders show "Unpaid" on a second line until the status is
                        // delivered.
                        if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                            binding.tvPaymentMethodName.text = "Cash Payment"
                        } else {
                            binding.tvPaymentMethodName.text = "Cash Payment\nUnpaid"
                        }
                    } else if (orderDetails!!.payment_method.equals("wallet", ignoreCase = true)
                        || orderDetails!!.payment_method.equals("credit", ignoreCase = true)) {
                        // When the total exceeds the wallet amount, only the remainder is shown
                        // and no label is added. Otherwise the full total is shown with "Paid via
                        // Credit".
                        val grandTotal = if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) {
                            Application.format(orderDetails!!.order_grand_total - orderDetails!!.wallet_amount)
                        } else {
                            "${Application.format(orderDetails!!.order_grand_total)} Paid via Credit"
                        }
                        binding.tvPaymentMethodName.text = String.format("%s%s", Application.currencySymbol, grandTotal)
                    }
                }

                binding.tvSubtotal.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.order_sub_total))
                // If the order service charge is greater than 0 then show the service charge layout.
                if (orderDetails!!.service_charge > 0f) {
                    binding.llServiceCharge.visibility = View.VISIBLE
                    binding.tvServiceFee.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.service_charge))
                } else {
                    binding.tvServiceFee.visibility = View.GONE
                    binding.llServiceCharge.visibility = View.GONE
                }

                // If the order discount amount is greater than 0 then show the discount amount layout.
                if (orderDetails!!.voucher_amount + orderDetails!!.offer_amount > 0f) {
                    binding.llDiscount.visibility = View.VISIBLE
                } else {
                    binding.llDiscount.visibility = View.GONE
                }

                binding.tvDiscount.text = String.format("-%s%s", Application.currencySymbol, Application.format(orderDetails!!.voucher_amount + orderDetails!!.offer_amount))

                // If the order reward has been redeem then show the redeem information.
                if (orderDetails!!.reward_used.equals("yes", ignoreCase = true) || orderDetails!!.reward_used.equals("y",
                        ignoreCase = true)) {
                    binding.llRewardDiscount.visibility = View.VISIBLE
                    binding.tvRewardDiscountLabel.text = String.format("Reward discount (%s%%)", Application.format(orderDetails!!.reward_offer_percentage))
                    binding.tvRewardDiscount.text = String.format("-%s%s", Application.currencySymbol, Application.format(orderDetails!!.reward_offer))
                } else {
                    binding.llRewardDiscount.visibility = View.GONE
                }

                // Hide the delivery label including tip and delivery tip if the order is pick up.
                if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) {
                    // Set the tip amount if greater than 0.
                    if (orderDetails!!.driver_tip > 0) {
                        binding.tvTipAmount.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.driver_tip))
                    } else {
                        binding.llTipAmount.visibility = View.GONE
                    }

                    // Set the delivery amount if greater than 0.
                    if (orderDetails!!.delivery_charge > 0) {
                        binding.tvDeliveryFee.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.delivery_charge))
                    } else {
                        binding.llDelivery.visibility = View.GONE
                    }

                } else {
                    binding.llTipAmount.visibility = View.GONE
                    binding.llDelivery.visibility = View.GONE
                }

                // The charity row shows both the amount and the server-supplied message; it is
                // hidden when the amount is zero or less.
                if (orderDetails!!.charity_amount > 0) {
                    binding.tvCharityAmount.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.charity_amount))
                    binding.tvCharityMessage.text = orderDetails!!.charity_message
                } else {
                    binding.llCharityAmount.visibility = View.GONE
                }

               
                // Depends on surchargesItems, which the observer fills before calling this method.
                if (surchargesItems.size>0){
                    binding.llSurcharges.visibility = View.VISIBLE
                }else{
                    binding.llSurcharges.visibility = View.GONE
                }
                // If the order wallet deduction is greater than 0 then show the wallet deduction amount layout.
                if (orderDetails!!.wallet_amount > 0f) {
                    binding.tvWalletAmount.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.wallet_amount))
                } else {
                    binding.llWalletAmount.visibility = View.GONE
                }

                // The shown total adds the charity amount to the grand total, so a grand total of
                // 20 with a charity amount of 1 shows 21.
                binding.tvTotal.text = String.format("%s%s", Application.currencySymbol, Application.format(orderDetails!!.order_grand_total + orderDetails!!.charity_amount))
                if (Validators.isNullOrEmpty(orderDetails!!.order_description)) {
                    binding.tvInstructionsTitle.visibility =
                        View.GONE
                    binding.cvInstruction.visibility = View.GONE
                } else {
                    binding.tvInstructionsTitle.visibility =
                        View.VISIBLE
                    binding.cvInstruction.visibility = View.VISIBLE
                    binding.tvInstructions.text = orderDetails!!.order_description
                }
                if (Validators.isNullOrEmpty(orderDetails!!.delivery_instruction)) {
                    binding.tvDeliveryInstructionsTitle.visibility = View.GONE
                    binding.cvDeliveryInstruction.visibility = View.GONE
                } else {
                    binding.tvDeliveryInstructionsTitle.visibility = View.VISIBLE
                    binding.cvDeliveryInstruction.visibility = View.VISIBLE
                    binding.tvDeliveryInstructions.text = orderDetails!!.delivery_instruction
                }
                // The logo comes from the PaymentMethod built above, including the card brand when
                // one was set.
                binding.ivMethod.setImageResource(paymentMethodLogo(paymentMethod))
                // The cart is replaced only when the response holds items; an empty or null cart
                // keeps the previous list on screen.
                if (orderDetails!!.cart_view != null && orderDetails!!.cart_view!!.size > 0) {
                    carts.clear()
                    if (orderDetails?.cart_view!=null) carts.addAll(orderDetails?.cart_view!!)
                    cartAdapter!!.notifyDataSetChanged()
                }
                // The pending message holds a literal "$order_type" token, escaped so Kotlin does
                // not interpolate it. It is replaced further down with "delivery" or "pickup".
                var thankyou_message = ""
                if (orderDetails!!.status.equals("pending", ignoreCase = true)) {
                    binding.tvTitle.text = "Your order has been placed"
                    thankyou_message =
                        "Thank you, your order has been successfully placed. Please wait for the restaurant to confirm your order and \$order_type time. "
                } else if (orderDetails!!.status.equals("accepted", ignoreCase = true)) {
                    binding.tvTitle.text = "Your order has been accepted"
                    thankyou_message =
                        "Your order has been accepted, please wait while they prepare your food."
                } else if (orderDetails!!.status.equals("waiting", ignoreCase = true)
                    || orderDetails!!.status.equals("driver accepted", ignoreCase = true)
                ) {
                    binding.tvTitle.text = "Your order is getting prepared"
                    thankyou_message =
                        "Your meal is being cooked up by the chef.  "
                } else if (orderDetails!!.status.equals("collected", ignoreCase = true)) {
                    binding.tvTitle.text = "Your order is on the way"
                    thankyou_message = "Sit tight, your meal is on its way to you. "
                } else if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                    thankyou_message =
                        "Enjoy your meal. Remember to leave a review once your finished."
                    if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) {
                        binding.tvTitle.text = "Your order has been delivered"
                    } else {
                        binding.tvTitle.text = "Your order has been collected"
                    }
                } else if (orderDetails!!.status.equals("cancel", ignoreCase = true) ||
                    orderDetails!!.status.equals("rejected", ignoreCase = true) ||
                    orderDetails!!.status.equals("failed", ignoreCase = true)
                )
                    binding.tvTitle.text = "We are sorry but, your order has been rejected"
                if (thankyou_message.isEmpty()) binding.tvOrderThankYouMessage.visibility =
                    View.GONE else binding.tvOrderThankYouMessage.visibility =
                    View.VISIBLE
                // Any order type other than delivery, including null, is worded as "pickup".
                val finalOrderType: String
                finalOrderType = if (orderDetails!!.order_type.equals("delivery", true))
                    "delivery" else "pickup"

                binding.tvOrderThankYouMessage.text =
                    thankyou_message.replace("\$order_type", finalOrderType)
                // Runs after the text views so the stepper reflects the same status just rendered.
                setUpStepperAndAnimation()
                // Opens at most once per fragment instance, because firstTime is cleared after the
                // first successful render.
                if (firstTime && shouldRate)
                {
                    openReviewDialog()
                }
                // The add-review button needs a delivered status and a non-empty order type; in
                // every other case it is hidden.
                if (orderDetails!!.status.equals("delivered", ignoreCase = true)
                    && !Validators.isNullOrEmpty(orderDetails!!.order_type)
                ) {
                    // The button is visible only when no review exists. When a review object is
                    // present, the final assignment in that branch leaves it hidden.
                    if (orderDetails!!.reviews == null) {
                        binding.llAddReview.visibility = View.VISIBLE
                    } else {
                        if (orderDetails!!.reviews!!.customer_id ==
                            myPreferences.loggedInUserDetails!!.id
                        ) {
                            binding.llAddReview.visibility = View.GONE
                        } else {
                            binding.llAddReview.visibility = View.VISIBLE
                        }
                        binding.llAddReview.visibility = View.GONE
                    }
                } else {
                    binding.llAddReview.visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a non-cancelable rating dialog. Confirm needs a rating of at least 1; below that a
     * toast appears and the dialog stays open. The review text may be empty. Cancel closes it
     * without sending anything.
     */
    private fun openReviewDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_write_review, null)
        val ratingBar = dialogView.findViewById<SimpleRatingBar>(R.id.rating)
        val editText = dialogView.findViewById<EditText>(R.id.et_Reviewtext)
        val btCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val btnConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvInfo)
       
        btnConfirm.setOnClickListener {
            val review = editText.text.toString()
            val ratings = ratingBar.rating
            CommonFunctions.hideKeyboard(requireActivity(), editText)
            if (ratings < 1)
            {
                showToast("Please enter rating", requireActivity())
            }
            else{
                // The dialog closes right after the request is queued; the result arrives through
                // the lvSendRatings observer.
                sendrating(ratings, review)
                alertDialog.dismiss()
            }
        }
        btCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Sends the rating for the current order, so it relies on order mode with a non-null orderId
     * and a logged-in user. The float rating is truncated, so 3.5 is sent as 3. The dine-in flag
     * is "1" or "0", and the last argument is always an empty string.
     */
    private fun sendrating(ratings: Float, review: String) {
        trackOrderViewModel.executeSendRatings(
            orderId!!, Application.RESTAURANT_ID!!,
            loggedInUser!!.id.toString(),
            if (isDinein) "1" else "0", ratings.toInt(), review, ""
        )
    }

    /**
     * Builds the stepper labels and the current step from the order status, falling back to the
     * reservation when there is no order. It then plays the status Lottie animation and restarts
     * the endless strip animation.
     */
    private fun setUpStepperAndAnimation() {
        if (orderDetails != null) {
            binding.stateProgressBar.visibility = View.VISIBLE
            // Declared var because index 2 ("Preparing") is rewritten according to the preparation
            // time and status.
            var statesOfDelivery = arrayOf(
                "Order\nPlaced",
                "Order has\nbeen accepted",
                "Preparing",
                "On the way",
                "Delivered"
            )
            val statesOfPickup = arrayOf(
                "Order\nPlaced", "Order has\nbeen accepted",
                "Collected"
            )
            // A single label replaces all steps when the order is cancelled, rejected or failed.
            val statesOfRejected = arrayOf(
                "Sorry, but your order from "
                        + Application.openedRestaurantDetails?.restaurant_name
                        + "\n cannot be accepted at the moment"
            )
            if (orderDetails!!.order_type.equals(
                    "delivery",
                    ignoreCase = true
                )
            ) {
                // While the order is still before collection, a non-empty preparation value gives
                // a two-line label: "Preparing " and then "Due " followed by the value. trimIndent
                // removes the raw string's indentation and its blank first and last lines.
                if (!Validators.isNullOrEmpty(orderDetails!!.preparation) &&
                    (orderDetails!!.status.equals("pending", ignoreCase = true) ||
                            orderDetails!!.status.equals("accepted", ignoreCase = true) ||
                            orderDetails!!.status.equals("waiting", ignoreCase = true) ||
                            orderDetails!!.status.equals("driver accepted", ignoreCase = true))
                ) {
                    statesOfDelivery[2] = """
                    Preparing 
                    Due ${orderDetails!!.preparation}
                    """.trimIndent()
                } else if (!Validators.isNullOrEmpty(orderDetails!!.preparation)) {
                    // Once the order is collected or delivered, the same step reads "Prepared",
                    // but only when a preparation value exists.
                    if (orderDetails!!.status.equals("collected", ignoreCase = true)) {
                        statesOfDelivery[2] = "Prepared"
                    } else if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                        statesOfDelivery[2] = "Prepared"
                    }
                }
                stateDescriptionData = ArrayList(statesOfDelivery.toList())
                binding.stateProgressBar.setTexts(stateDescriptionData)
            } else {
                stateDescriptionData = ArrayList(statesOfPickup.toList())
                binding.stateProgressBar.setTexts(stateDescriptionData)
                // Default step for pickup orders; the status checks below override it for every
                // status they match.
                binding.stateProgressBar.currentItem=3
            }
            // The checks are independent ifs, and each status matches at most one. Pending is step
            // 1, accepted step 2, and waiting or driver accepted step 3 for delivery or 2
            // otherwise. Collected is step 4, and delivered is step 5 for delivery or 3 otherwise.
            if (orderDetails!!.status.equals("pending", ignoreCase = true)) {
                binding.stateProgressBar.currentItem = 1
                binding.orderStatusView.setAnimation(R.raw.order_waiting)
            }
            if (orderDetails!!.status.equals("accepted", ignoreCase = true)) {
                binding.stateProgressBar.currentItem = 2
                binding.orderStatusView.setAnimation(R.raw.order_placed)
            }
            if (orderDetails!!.status.equals("waiting", ignoreCase = true)
                || orderDetails!!.status.equals("driver accepted", ignoreCase = true)
            ) {
                binding.stateProgressBar.currentItem = if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) 3 else 2
                binding.orderStatusView.setAnimation(R.raw.preparing_food)
            }
            if (orderDetails!!.status.equals("collected", ignoreCase = true)) {
                binding.stateProgressBar.currentItem = 4
                binding.orderStatusView.setAnimation(R.raw.on_the_way_order)
            }
            if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                if (orderDetails!!.order_type.equals("delivery", ignoreCase = true)) {
                    binding.stateProgressBar.currentItem = 5
                } else {
                    binding.stateProgressBar.currentItem = 3
                }
                binding.orderStatusView.setAnimation(R.raw.food_delivered)
            }
            // Replaces the label set with the single rejection message and points the progress at
            // step 1.
            if (orderDetails!!.status.equals("cancel", ignoreCase = true) ||
                orderDetails!!.status.equals("rejected", ignoreCase = true) ||
                orderDetails!!.status.equals("failed", ignoreCase = true)
            ) {
                binding.orderStatusView.setAnimation(R.raw.order_rejected)
                stateDescriptionData = ArrayList(statesOfRejected.filterNotNull())
                binding.stateProgressBar.setTexts(stateDescriptionData)
                binding.stateProgressBar.currentItem = 1
            }
            // Plays whichever animation the matched status selected; an unmatched status replays
            // the previous one.
            binding.orderStatusView.playAnimation()
            // The previous animator is cancelled first, so repeated refreshes do not stack several
            // loops driving the same views.
            stripAnimator?.cancel()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            stripAnimator = animator
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.duration = 9000L
            // Moves two strips by the same offset, with the second one exactly one width behind,
            // so together they loop seamlessly every 9 seconds. With width 300 at progress 0.5,
            // first sits at 150 and second at -150. Width is read on every frame, so it is 0 and
            // nothing moves until layout.
            animator.addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val width = binding.first.width.toFloat()
                val translationX = width * progress
                binding.first.translationX = translationX
                binding.second.translationX = translationX - width
            }
            animator.start()
        } else if (reservationDetails != null) {
            binding.stateProgressBar.visibility = View.VISIBLE
            val statesOfReservation = arrayOf("Reservation Placed", "Reservation Accepted")
            val statesOfRejectedReservation = arrayOf(
                "Sorry, but your reservation from "
                        + Application.openedRestaurantDetails!!.restaurant_name
                        + "\n cannot be accepted at the moment"
            )
            stateDescriptionData = ArrayList(statesOfReservation.toList())
            binding.stateProgressBar.setTexts(stateDescriptionData)
            binding.stateProgressBar.currentItem = 2
            if (reservationDetails!!.status.equals("pending", ignoreCase = true)) {
                binding.stateProgressBar.currentItem = 1
                binding.orderStatusView.setAnimation(R.raw.order_waiting)
            }
            // An approved reservation reuses the food-delivered animation as its completed state.
            if (reservationDetails!!.status.equals("approved", ignoreCase = true)) {
                binding.stateProgressBar.currentItem = 2
                binding.orderStatusView.setAnimation(R.raw.food_delivered)
            }
            // As for orders, a cancel, rejected or failed status replaces both labels with one
            // rejection message at step 1.
            if (reservationDetails!!.status.equals("cancel", ignoreCase = true) ||
                reservationDetails!!.status.equals("rejected", ignoreCase = true) ||
                reservationDetails!!.status.equals("failed", ignoreCase = true)
            ) {
                binding.orderStatusView.setAnimation(R.raw.order_rejected)
                stateDescriptionData = ArrayList(statesOfRejectedReservation.filterNotNull())
                binding.stateProgressBar.setTexts(stateDescriptionData)
                binding.stateProgressBar.currentItem = 1
            }
            binding.orderStatusView.playAnimation()
            // Same strip loop as the order branch, restarted so only one animator is active.
            stripAnimator?.cancel()
            val animator = ValueAnimator.ofFloat(0f, 1f)
            stripAnimator = animator
            animator.repeatCount = ValueAnimator.INFINITE
            animator.interpolator = LinearInterpolator()
            animator.duration = 9000L
            animator.addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                val width = binding.first.width.toFloat()
                val translationX = width * progress
                binding.first.translationX = translationX
                binding.second.translationX = translationX - width
            }
            animator.start()
        }
    }

    /**
     * Unregistering before registering leaves exactly one registration for the "pushNotification"
     * action, even across repeated resumes.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                broadcastReceiver!!, IntentFilter("pushNotification")
            )
        }
    }

    /**
     * The update listener reads and writes binding views, so the animator must stop before the
     * view is torn down.
     */
    override fun onDestroyView() {
        stripAnimator?.cancel()
        stripAnimator = null
        super.onDestroyView()
    }

    /**
     * Removes the receiver so push refreshes stop while the screen is not visible; onResume
     * registers it again.
     */
    override fun onStop() {
        if (activity != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
        super.onStop()
    }
}
