/*
 * Shows the receipt for one order. It reads the order id and flags from the fragment arguments,
 * asks ReceiptViewModel for the order, and repaints the receipt views each time lvGetOrderReceipt
 * delivers a result. setupUI wires up pull-to-refresh, the back arrow and the list adapters, and
 * builds a receiver that refetches the order when a "pushNotification" local broadcast carries
 * refresh=true. setupObserver turns loading, success and error states into spinner, visibility and
 * toast changes, and updateViews maps OrderDetail fields to the views. A submitted review goes
 * through the view model, shows an animated confirmation, and then reloads the order.
 */
package com.alrovik.ui.order_receipt

import android.animation.Animator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OrderHistoryCartAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.HistoryCart
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Surcharges
import com.alrovik.databinding.FragmentOrderReceiptBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

/**
 * Hilt injects this fragment's dependencies. The fragment binds FragmentOrderReceiptBinding to
 * ReceiptViewModel and implements OrderReceiptNavigator, so it receives navigator callbacks such
 * as addReviewClick.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderReceipt : Hilt_OrderReceipt<FragmentOrderReceiptBinding, ReceiptViewModel>(),
    OrderReceiptNavigator {

    /**
     * Read from the arguments in setupUI, then forced non-null in fetchOrderDetails and
     * sendrating, so the "orderId" argument must be present.
     */
    private var orderId: String? = null
    /**
     * When true, updateViews hides the address and delivery fee and shows gratuity instead of
     * driver tip in tvTipAmount.
     */
    private var isDineIn = false
    /**
     * Together with firstTime, this makes the first successful load open the review dialog on its
     * own.
     */
    private var shouldRate = false
    private var OrderPlace = false
    /**
     * Holds the last order delivered by the view model. It stays null until the first SUCCESS, and
     * updateViews does nothing while it is null.
     */
    private var orderDetails: OrderDetail? = null
    private var cartAdapter: OrderHistoryCartAdapter? = null
    /**
     * Backing list shared with cartAdapter. It is cleared and refilled in place, so the adapter
     * keeps the same list reference.
     */
    private val carts: ArrayList<HistoryCart> = ArrayList()
    private var surchangesAdapter: SurchargesAdapter? = null
    /**
     * Set to false by the observer after a successful repaint, so later refreshes do not reopen
     * the review dialog.
     */
    private var firstTime = true
    /**
     * Surcharge list shared with surchangesAdapter. It is only replaced when the response has a
     * non-empty list, so a null or empty list keeps the previous entries.
     */
    private var surchargesItems = ArrayList<Surcharges>()
    /**
     * viewModels() scopes this view model to the fragment.
     */
    private val receiptViewModel: ReceiptViewModel by viewModels()
    /**
     * Created in setupUI, registered in onResume and unregistered in onStop.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Sets this fragment as navigator each time the base class asks for the view model, then
     * returns the fragment-scoped instance.
     */
    override fun getViewModel(): ReceiptViewModel {
        receiptViewModel.navigator = this
        return receiptViewModel
    }

    override fun getBindingVariable(): Int {
        return 32
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_receipt
    }

    /**
     * Arguments must be read before fetchOrderDetails uses orderId. updateViews runs here before
     * setAdapter, and it only acts if orderDetails is already set.
     */
    override fun setupUI() {
        getArgumentsData()
        fetchOrderDetails()
        updateViews()

        viewDataBinding!!.included.tvScreenTitle.text = "Receipt"
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        // Pull to refresh reloads the order. The spinner is cleared by the observer on SUCCESS or
        // ERROR.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            fetchOrderDetails()
        }
        setAdapter()
        viewDataBinding!!.included.llBackArrow.setOnClickListener { requireActivity().onBackPressed() }
        // Only created here; registration happens in onResume. The "refresh" extra defaults to
        // false, so broadcasts without it are ignored.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val check_update = intent.getBooleanExtra("refresh", false)
                if (check_update) {
                    fetchOrderDetails()
                }
            }
        }
    }

    /**
     * Both lists use a vertical LinearLayoutManager. Nested scrolling is off for the cart list so
     * it scrolls with the outer nestedScrollView.
     */
    private fun setAdapter() {
        viewDataBinding!!.rvCartItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        cartAdapter = OrderHistoryCartAdapter(carts)
        viewDataBinding!!.rvCartItems.isNestedScrollingEnabled = false
        viewDataBinding!!.rvCartItems.adapter = cartAdapter
        // The adapter gets the shared surchargesItems list, so later clear/addAll calls appear
        // after notifyDataSetChanged.
        surchangesAdapter = SurchargesAdapter(requireActivity(), 2, surchargesItems)
        viewDataBinding!!.rvSurchages.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvSurchages.adapter = surchangesAdapter
    }

    /**
     * requireArguments throws if the fragment has no arguments. Missing boolean keys read as
     * false, and a missing orderId reads as null.
     */
    private fun getArgumentsData() {
        orderId = requireArguments().getString("orderId")
        isDineIn = requireArguments().getBoolean("is_dinein")
        shouldRate = requireArguments().getBoolean("shouldRate")
        OrderPlace = requireArguments().getBoolean("order_place")
    }

    override fun setupObserver() {
        // LOADING hides the content behind the refresh spinner. SUCCESS shows the content and
        // repaints it. ERROR stops the spinner and shows the no-internet screen only when offline.
        receiptViewModel.lvGetOrderReceipt.observe(this) { it: Resource<*> ->
            when (it.status) {
                Status.LOADING -> {
                    // The activity check avoids requireActivity throwing when the fragment is
                    // detached.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                            viewDataBinding!!.nestedScrollView.visibility = View.GONE
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            viewDataBinding!!.nestedScrollView.visibility = View.VISIBLE
                        }
                    }
                    try {
                        // A null or non-OrderDetail payload throws here and is caught below, so
                        // nothing is repainted and firstTime stays true.
                        orderDetails = it.data as OrderDetail
                        if (orderDetails!!.surcharges != null) {
                            if (orderDetails!!.surcharges!!.size > 0) {
                                surchargesItems.clear()
                                surchargesItems.addAll(orderDetails!!.surcharges!!)
                                surchangesAdapter!!.notifyDataSetChanged()
                            }
                        }
                        updateViews()
                        // Only reached when the whole repaint finished without throwing.
                        firstTime = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { viewDataBinding!!.swipeRefreshLayout.isRefreshing = false }
                    // For receipt errors only the offline case gets feedback; the error message is
                    // not shown.
                    if (!CommonFunctions.isConnected(activity))
                        noInternet(activity as Activity)
                }
                else -> {}
            }
        }
        // EventObserver wraps the handler. Rating results drive the progress dialog, and success
        // shows the confirmation animation.
        receiptViewModel.lvSendRatings.observe(this, EventObserver { it: Resource<*> ->
            when (it.status) {
                Status.LOADING -> if (activity != null)
                    requireActivity().runOnUiThread { progressDialog.show() }

                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.hide() }
                    showReviewDone()
                }
                Status.ERROR -> {

                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.hide() }

                    if (!CommonFunctions.isConnected(activity))
                        noInternet(activity as Activity)
                    // The message toast is shown after the dialog is hidden, whether or not the
                    // device is offline.
                    showToast(it.message, requireActivity() as Activity) }
                else -> {}
            }
        })
    }

    /**
     * Builds a non-cancelable dialog with the review_star animation. When the animation ends, it
     * dismisses itself and refetches the order, so the review link's visibility reflects the new
     * review.
     */
    private fun showReviewDone() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_order_placed, null)
        val lottieAnimationView = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        lottieAnimationView.setAnimation(R.raw.review_star)
        tvMessage.text = "Review submitted successfully"
        lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // Dismissal and refetch are posted 10 ms later on the current thread's looper.
                // myLooper() is forced non-null, so this callback must run on a thread with a
                // Looper.
                Handler(Looper.myLooper()!!).postDelayed({
                    alertDialog.dismiss()
                    fetchOrderDetails()
                }, 10)
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }


    /**
     * Maps orderDetails to text and visibility, and does nothing while it is null. Several rows
     * are only ever set to GONE here, never back to VISIBLE.
     */
    private fun updateViews() {
        if (orderDetails != null) {
            // Built only to choose the logo at the end; card_brand is added for Stripe cards that
            // have a brand.
            val paymentMethod = PaymentMethod()
            paymentMethod.type = orderDetails!!.payment_method
            // The formatter result is forced non-null and shown in the dd MMM yyyy 'at' hh:mm a
            // pattern.
            viewDataBinding!!.tvTitle.text = String.format(CommonFunctions.formatTimestampZulu(orderDetails!!.created, "dd MMM yyyy 'at' hh:mm a")!!)
            // Assigning paintFlags replaces any existing flags with underline alone.
            viewDataBinding!!.tvOrderId.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            viewDataBinding!!.tvOrderId.text = "Order #" + orderDetails!!.order_number

            // Capitalises the first letter, so "pickup" becomes "Pickup". The null/empty check
            // keeps substring from throwing, and an empty type falls back to "Dinein".
            if (!Validators.isNullOrEmpty(orderDetails!!.order_type)) {
                viewDataBinding!!.tvOrderType.text = orderDetails!!.order_type!!.substring(0, 1).uppercase() + orderDetails!!.order_type!!.substring(1)
            } else {
                viewDataBinding!!.tvOrderType.text = "Dinein"
            }
            // status is forced non-null and must have at least one character, or substring throws;
            // the observer catches that.
            viewDataBinding!!.tvOrderStatus.text = orderDetails!!.status!!.substring(0, 1).uppercase() + orderDetails!!.status!!.substring(1)
            // Cart rows are only replaced when cart_view is present; a null cart_view keeps the
            // previous rows.
            if (orderDetails!!.cart_view != null) {
                carts.clear()
                carts.addAll(orderDetails!!.cart_view!!)
                cartAdapter!!.notifyDataSetChanged()
            }
            viewDataBinding!!.tvSubTotal.text = String.format("Subtotal: %s%s", Application.currencySymbol, Application.format(orderDetails!!.order_sub_total))
            // The total includes charity: a grand total of 20 with charity 1 passes 21 to
            // Application.format.
            viewDataBinding!!.tvTotal.text = String.format("Total: %s%s", Application.currencySymbol, Application.format(orderDetails!!.order_grand_total + orderDetails!!.charity_amount))
            // Voucher and offer are summed, so 2 and 3 show as a discount of 5. A sum of 0 or less
            // hides the line.
            if (orderDetails!!.offer_amount + orderDetails!!.voucher_amount > 0) {
                viewDataBinding!!.tvDiscount.text = String.format("Discount: -%s%s", Application.currencySymbol, Application.format(orderDetails!!.voucher_amount + orderDetails!!.offer_amount))
                viewDataBinding!!.tvDiscount.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.tvDiscount.visibility = View.GONE
            }
            // The reward line is shown for "yes" or "y" in any case. The %% in the pattern prints
            // a literal percent sign after the percentage.
            if (orderDetails!!.reward_used.equals("yes", ignoreCase = true) || orderDetails!!.reward_used.equals("y", ignoreCase = true)) {
                viewDataBinding!!.tvRewardDiscount.visibility = View.VISIBLE
                viewDataBinding!!.tvRewardDiscount.text = String.format("Reward discount(%s%%): -%s%s", Application.format(orderDetails!!.reward_offer_percentage), Application.currencySymbol, Application.format(orderDetails!!.reward_offer))
            } else {
                viewDataBinding!!.tvRewardDiscount.visibility = View.GONE
            }

            // Depends on surchargesItems, which the observer updates before calling updateViews.
            if (surchargesItems.size > 0) {
                viewDataBinding!!.llSurcharges.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.llSurcharges.visibility = View.GONE
            }
            if (orderDetails!!.service_charge > 0) {
                viewDataBinding!!.tvServiceFee.visibility = View.VISIBLE
                viewDataBinding!!.tvServiceFee.text = String.format("Service charge: %s%s", Application.currencySymbol, Application.format(orderDetails!!.service_charge))
            } else {
                viewDataBinding!!.tvServiceFee.visibility = View.GONE
            }
            // The card charge is grand total minus wallet when the wallet covers only part of it:
            // a total of 30 with wallet 10 shows 20. If the wallet is 30 or more, the full 30 is
            // shown.
            if (orderDetails!!.payment_method.equals("stripe", ignoreCase = true)) {
                // A card brand sets the logo through paymentMethod, and the message appends
                // card_number after the masked prefix.
                if (orderDetails!!.card_view != null && !Validators.isNullOrEmpty(orderDetails!!.card_view!!.card_brand)) {
                    paymentMethod.card_brand = orderDetails!!.card_view!!.card_brand
                    viewDataBinding!!.tvCardDetails.text = String.format("Your card **** %s was charged %s%s", orderDetails!!.card_view!!.card_number, Application.currencySymbol, if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) Application.format(orderDetails!!.order_grand_total - orderDetails!!.wallet_amount) else Application.format(orderDetails!!.order_grand_total))
                } else {
                    viewDataBinding!!.tvCardDetails.text = String.format("Your card was charged %s%s", Application.currencySymbol, if (orderDetails!!.order_grand_total > orderDetails!!.wallet_amount) Application.format(orderDetails!!.order_grand_total - orderDetails!!.wallet_amount) else Application.format(orderDetails!!.order_grand_total))
                }
            } else if (orderDetails!!.payment_method.equals("paypal", ignoreCase = true)) {
                viewDataBinding!!.tvCardDetails.text = String.format("Your paypal account was charged %s%s", Application.currencySymbol, Application.format(orderDetails!!.order_grand_total))
            } else if (orderDetails!!.payment_method.equals("cod", ignoreCase = true)) {
                if ((orderDetails!!.status.equals("delivered", ignoreCase = true))) {
                    viewDataBinding!!.tvCardDetails.text = "Cash Payment"
                } else {
                    viewDataBinding!!.tvCardDetails.text = "Cash Payment\nUnpaid"
                }
            } else if (orderDetails!!.payment_method.equals("wallet", ignoreCase = true) || orderDetails!!.payment_method.equals("credit", ignoreCase = true)) {
                viewDataBinding!!.tvCardDetails.text = String.format("%s%s paid via Credit", Application.currencySymbol, Application.format(orderDetails!!.order_grand_total + orderDetails!!.charity_amount))
            }

            // This branch hides tvAddReview, but the status block further down sets it again, and
            // that later result is what remains.
            if (isDineIn) {
                viewDataBinding!!.tvAddress.visibility = View.GONE
                viewDataBinding!!.tvDeliveryFee.visibility = View.GONE
                viewDataBinding!!.tvAddReview.visibility = View.GONE
                if (orderDetails!!.gratuity > 0) {
                    viewDataBinding!!.tvTipAmount.text = String.format("Gratuity: %s%s", Application.currencySymbol, Application.format(orderDetails!!.gratuity))
                } else {
                    viewDataBinding!!.tvTipAmount.visibility = View.GONE
                }
            } else {
                if (orderDetails!!.delivery_charge > 0) {
                    viewDataBinding!!.tvDeliveryFee.text = String.format("Delivery fee: %s%s", Application.currencySymbol, Application.format(orderDetails!!.delivery_charge))
                } else {
                    viewDataBinding!!.tvDeliveryFee.visibility = View.GONE
                }
                // The address appears only for delivery orders, and its wording changes once the
                // status is "delivered".
                if (!Validators.isNullOrEmpty(orderDetails!!.order_type)) {
                    if ((orderDetails!!.order_type.equals("delivery", ignoreCase = true))) {
                        if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                            viewDataBinding!!.tvAddress.text = String.format("Delivered to %s ", orderDetails!!.address)
                        } else {
                            viewDataBinding!!.tvAddress.text = String.format("Address: %s ", orderDetails!!.address)
                        }
                    } else {
                        viewDataBinding!!.tvAddress.visibility = View.GONE
                    }
                } else {
                    viewDataBinding!!.tvAddress.visibility = View.GONE
                }
                if (orderDetails!!.driver_tip > 0) {
                    viewDataBinding!!.tvTipAmount.text = String.format("Tip Amount: %s%s", Application.currencySymbol, Application.format(orderDetails!!.driver_tip))
                } else {
                    viewDataBinding!!.tvTipAmount.visibility = View.GONE
                }
            }

            // The review link shows only for delivered orders that have a type, unless the
            // existing review's customer_id matches the logged-in user. loggedInUserDetails is
            // forced non-null here.
            if (orderDetails!!.status.equals("delivered", ignoreCase = true)) {
                if (!Validators.isNullOrEmpty(orderDetails!!.order_type)) {
                    if ((orderDetails!!.reviews != null)) {
                        if (orderDetails!!.reviews!!.customer_id == myPreferences.loggedInUserDetails!!.id) {
                            viewDataBinding!!.tvAddReview.visibility = View.GONE
                        } else {
                            viewDataBinding!!.tvAddReview.visibility = View.VISIBLE
                        }
                    } else {
                        viewDataBinding!!.tvAddReview.visibility = View.VISIBLE
                    }
                } else {
                    viewDataBinding!!.tvAddReview.visibility = View.GONE
                }
            } else {
                viewDataBinding!!.tvAddReview.visibility = View.GONE
            }

            // The failure card needs both status "failed" and a non-empty failed_reason.
            if (orderDetails!!.status.equals("failed", ignoreCase = true) && !Validators.isNullOrEmpty(orderDetails!!.failed_reason)) {
                viewDataBinding!!.cvFailedReason.visibility = View.VISIBLE
                viewDataBinding!!.tvFailedReasonLabel.visibility = View.VISIBLE
                viewDataBinding!!.tvFailedReason.text = orderDetails!!.failed_reason
            } else {
                viewDataBinding!!.cvFailedReason.visibility = View.GONE
                viewDataBinding!!.tvFailedReasonLabel.visibility = View.GONE
            }
            // The label comes from charity_message, followed by the currency and the amount.
            if (orderDetails!!.charity_amount > 0) {
                viewDataBinding!!.tvCharityAmount.text = String.format("%s: %s%s",
                    orderDetails!!.charity_message, Application.currencySymbol, Application.format(orderDetails!!.charity_amount))
            } else {
                viewDataBinding!!.tvCharityAmount.visibility = View.GONE
            }
            if (orderDetails!!.wallet_amount > 0) {
                viewDataBinding!!.tvWalletAmount.text = String.format("Credit Amount: %s%s", Application.currencySymbol, Application.format(orderDetails!!.wallet_amount))
            } else {
                viewDataBinding!!.tvWalletAmount.visibility = View.GONE
            }
            // The logo is chosen from the payment type and, for Stripe cards with a brand, the
            // card brand.
            viewDataBinding!!.ivMethod.setImageResource(paymentMethodLogo(paymentMethod))
            // Runs on the first successful load only when shouldRate was passed; the observer
            // clears firstTime right after this call returns.
            if (firstTime && shouldRate) {
                openReviewDialog()
            }

            // Both instruction blocks set visibility in both directions, hiding the title and card
            // together when the text is empty.
            if (Validators.isNullOrEmpty(orderDetails!!.order_description)) {
                viewDataBinding!!.tvInstructionsTitle.visibility = View.GONE
                viewDataBinding!!.cvInstruction.visibility = View.GONE
            } else {
                viewDataBinding!!.tvInstructionsTitle.visibility = View.VISIBLE
                viewDataBinding!!.cvInstruction.visibility = View.VISIBLE
                viewDataBinding!!.tvInstructions.text = orderDetails!!.order_description
            }

            if (Validators.isNullOrEmpty(orderDetails!!.delivery_instruction)) {
                viewDataBinding!!.tvDeliveryInstructionsTitle.visibility = View.GONE
                viewDataBinding!!.cvDeliveryInstruction.visibility = View.GONE
            } else {
                viewDataBinding!!.tvDeliveryInstructionsTitle.visibility = View.VISIBLE
                viewDataBinding!!.cvDeliveryInstruction.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryInstructions.text = orderDetails!!.delivery_instruction
            }
        }
    }

    /**
     * Builds a non-cancelable review dialog. Confirm needs at least one star before sending and
     * dismissing; Cancel just closes it. addReviewClick opens the same dialog.
     */
    private fun openReviewDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_write_review, null)
        val ratingBar = dialogView.findViewById<SimpleRatingBar>(R.id.rating)
        val editText = dialogView.findViewById<EditText>(R.id.et_Reviewtext)
        val tv_Cancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tv_Confirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        dialogView.findViewById<TextView>(R.id.tvInfo)
        tv_Confirm.setOnClickListener {
            val review = editText.text.toString()
            // ratingBar is forced non-null. The float rating is truncated by toInt in sendrating,
            // so 3.5 is sent as 3.
            val ratings = ratingBar!!.rating
            if (ratings < 1) {
                showToast("Please enter rating", requireActivity() as Activity)
            } else {
                sendrating(ratings, review)
                alertDialog.dismiss()
            }
        }
        tv_Cancel.setOnClickListener { alertDialog.dismiss() }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Passes the order id and user id as strings plus fixed "0" and "" arguments. RESTAURANT_ID
     * and the logged-in user are forced non-null.
     */
    private fun sendrating(ratings: Float, review: String) {
        receiptViewModel.executeSendRatings("" + orderId!!, Application.RESTAURANT_ID!!, "" + myPreferences.loggedInUserDetails!!.id, "0", ratings.toInt(), review, "")
    }

    /**
     * Results arrive on lvGetOrderReceipt. orderId is forced non-null, so this only works after
     * getArgumentsData has run.
     */
    fun fetchOrderDetails() {
        receiptViewModel.executeGetOrderDetails(orderId!!)
    }

    /**
     * Unregistering before registering keeps a single registration, because LocalBroadcastManager
     * would otherwise keep a duplicate entry for the same receiver.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
        if (activity != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            broadcastReceiver!!, IntentFilter("pushNotification")
        )
    }

    /**
     * Refresh broadcasts are ignored while the fragment is stopped; onResume registers the
     * receiver again.
     */
    override fun onStop() {
        if (activity != null && broadcastReceiver != null) LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
        super.onStop()
    }

    /**
     * Opens the same review dialog as the shouldRate path.
     */
    override fun addReviewClick() {
        openReviewDialog()
    }
}
