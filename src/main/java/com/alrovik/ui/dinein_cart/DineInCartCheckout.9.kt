package com.alrovik.ui.dinein_cart

import android.os.Handler
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInTable
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.EventObserver
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

/**
 * Dine-in checkout screen. It reacts to view-model results to save or update the order, change
 * table status, check the table and take payment.
 */
@AndroidEntryPoint
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding?, DineInCartViewModel>(), DineInCartNavigator {

    //region VARIABLES

    private var afterPayment = false
    /**
     * When true, successful saves set the activity result to CODE_REFRESH and navigate up.
     * Otherwise the runnable is posted again after TIME_TO_WAIT.
     */
    var shouldBack = false
    private var paymentMethod: PaymentMethod? = null
    private var loggedInUser: UserDetails? = null
    /**
     * Compared case-insensitively against four phrases ("create order item", "update order item",
     * "create order before pay", "update order item before pay"). It decides what follows a
     * successful order save and table status change. When null or empty, a saved order has no
     * follow-up.
     */
    private var updateOrCreateAction: String? = null
    private var createdOrder: CreatedOrder? = null
    lateinit var handler: Handler


    private var appliedVoucher: RestaurantVoucher? = null

    private var cartTotal = 0f
    private var paidFull = true
    private var split = false
    private var selectPaymentMethodOnly = true
    /**
     * Delay in milliseconds for the handler. It is set to 60000 before each post.
     */
    private var TIME_TO_WAIT = 0
    private var runnable: Runnable? = null

    //endregion

    //region METHODS
    private fun validatePaymentMethod() {
        if (paymentMethod != null) {   //if payment method is not null.
            // This local copy keeps the chosen method for the title and logo below even after the
            // field is cleared in the split branch.
            val paymentMethod = paymentMethod!!
            if (paymentMethod.type.equals("wallet", ignoreCase = true) || paymentMethod.type.equals("credit", ignoreCase = true)) { //if selected payment method is wallet or credit
                split = true
                // Check current user's wallet amount
                if (loggedInUser!!.wallet_amount < getCartTotal()) {
                    //user's wallet amount is less than order total. Let's split payment.
                    this.paymentMethod = null
                    paidFull = false
                    val binding = viewDataBinding!!
                    binding.llWalletSplit.visibility = View.VISIBLE
                    binding.tvOrderTotal.text = String.format("Total: %s%s", Application.currencySymbol, Application.format(getCartTotal()))
                    binding.tvWalletSplitInfo.text = String.format(
                        "To pay remaining %s%s, Please select another payment method",
                        Application.currencySymbol,
                        Application.format(getCartTotal() - loggedInUser!!.wallet_amount)
                    )
                    binding.tvWalletSplitName.text = String.format("Alrovik Credit (%s%s)", Application.currencySymbol, Application.format(loggedInUser!!.wallet_amount))
                    displayPaymentMethod()
                } else {
                    paidFull = true
                    viewDataBinding!!.llWalletSplit.visibility = View.GONE
                }
                // paidFull is true here only when the wallet covers the whole total, so the wallet
                // method's title and logo are shown only then.
                if (paidFull) {
                    val binding = viewDataBinding!!
                    binding.tvPaymentMethodName.text = paymentMethod.title
                    val res = paymentMethodLogo(paymentMethod)
                    // paymentMethodLogo returns -1 when there is no logo, and the icon is then
                    // hidden.
                    if (res != -1) {
                        binding.ivPaymentMethod.setImageResource(res)
                        binding.ivPaymentMethod.visibility = View.VISIBLE
                    } else {
                        binding.ivPaymentMethod.visibility = View.GONE
                    }
                }
            } else {
                val binding = viewDataBinding!!
                binding.tvPaymentMethodName.text = paymentMethod.title
                val res = paymentMethodLogo(paymentMethod)
                if (res != -1) {
                    binding.ivPaymentMethod.setImageResource(res)
                    binding.ivPaymentMethod.visibility = View.VISIBLE
                } else {
                    binding.ivPaymentMethod.visibility = View.GONE
                }
            }
        } else {
            // With no method chosen, the split panel is hidden and the picker display is
            // refreshed.
            viewDataBinding!!.llWalletSplit.visibility = View.GONE
            displayPaymentMethod()
        }
    }

    //endregion

    //region CALLBACKS
    override fun setupObserver() {
        getDineInCartViewModel().lvDineInCreatedOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    try {
                        // A failed cast is only printed, and nothing is shown to the user.
                        createdOrder = it.data as CreatedOrder
                        addOrupdateItemToDineInCart(createdOrder!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {}
            }
        })

        getDineInCartViewModel().lvApplyPromoCode.observe(this, {
            when (it.status) {
                Status.LOADING -> {
                    // Every LOADING state shows the shared progress dialog, and SUCCESS or ERROR
                    // dismisses it, always on the UI thread.
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    try {
                        // Once the voucher is applied, the promo field is cleared and the dialog
                        // is dismissed on the UI thread.
                        appliedVoucher = it.data as RestaurantVoucher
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
        getDineInCartViewModel().lvCreatedOrder.observe(this, {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    createdOrder = CreatedOrder()
                    createdOrder = it.data as CreatedOrder

                    if (toNonNullString(updateOrCreateAction) != "") {
                        if (updateOrCreateAction.equals("create order item", ignoreCase = true)) {
                            try {
                                showToast("Order Created!", requireActivity())
                                afterPayment = false
                                // Navigation for this action happens after the table status change
                                // succeeds, in the lvChangeTableStatus observer.
                                changeTableStatus("order taken")

                            } catch (exception: JSONException) {
                                exception.printStackTrace()
                            }

                        } else if (updateOrCreateAction.equals("update order item", ignoreCase = true)) {
                            changeTableStatusAfterUpdate("order taken")
                            showToast("Order Updated!", requireActivity())
                            // The activity's own intent carries the result: order_created=true and
                            // the created order as Gson JSON.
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

                                // The delay is 60000 ms, which is 60 seconds, before the runnable
                                // runs.
                                TIME_TO_WAIT = 60000
                                handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                            }
                        } else if (updateOrCreateAction.equals("create order before pay", ignoreCase = true)) {
                            showToast("Order Created!", requireActivity())
                            changeStatusForPayOrder("order taken")
                            if (paymentMethod == null) {
                                selectPaymentMethodOnly = false
                                showPaymentMethod()
                            } else {
                                // The cart total is saved to preferences before each
                                // selectPaymentMethod() call in this file.
                                myPreferences.saveCartTotal(getCartTotal())
                                selectPaymentMethod()
                            }

                        } else if (updateOrCreateAction.equals("update order item before pay", ignoreCase = true)) {
                            // Unlike the plain update, this path both schedules the runnable and
                            // goes on to payment or the method picker.
                            showToast("Order Updated!", requireActivity())
                            TIME_TO_WAIT = 60000
                            handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                            changeTableStatusAfterUpdate("order taken")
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

        getDineInCartViewModel().lvCreatePaymentIntent.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        // The payment_intent_id field is what is passed on as the payment secret.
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
        getDineInCartViewModel().lvChangeTableStatus.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    try {
                        if (toNonNullString(updateOrCreateAction) != "") {
                            // Before-pay actions go on to payOrder() once the table status is
                            // changed. Every other action, and an empty one, either returns to the
                            // previous screen or refreshes the tables.
                            if (updateOrCreateAction.equals("create order before pay", ignoreCase = true)
                                || updateOrCreateAction.equals("update order item before pay", ignoreCase = true)
                            ) {
                                payOrder()
                            } else {
                                if (shouldBack) {
                                    if (activity != null) {
                                        val intent = requireActivity().intent
                                        intent.putExtra("order_created", true)
                                        // createdOrder can still be null on this path, so the JSON
                                        // extra is added only when an order exists.
                                        if (createdOrder != null) intent.putExtra("created_order", Gson().toJson(createdOrder))
                                        requireActivity().setResult(Constants.CODE_REFRESH, intent)
                                        findNavController().navigateUp()
                                    }
                                } else {
                                    // Reloads the tables for this restaurant. The list result is
                                    // handled in lvGetDineInTablesList, which can start payment.
                                    getDineInCartViewModel().getDineInTables(orderModelNonLive.restaurant_id)
                                    TIME_TO_WAIT = 60000
                                    handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                                }
                            }
                        } else {
                            if (shouldBack) {
                                if (activity != null) {
                                    val intent = requireActivity().intent
                                    intent.putExtra("order_created", true)
                                    if (createdOrder != null) intent.putExtra("created_order", Gson().toJson(createdOrder))
                                    requireActivity().setResult(Constants.CODE_REFRESH, intent)
                                    findNavController().navigateUp()
                                }
                            } else {
                                getDineInCartViewModel().getDineInTables(orderModelNonLive.restaurant_id)
                                TIME_TO_WAIT = 60000
                                handler.postDelayed(runnable, TIME_TO_WAIT.toLong())
                            }
                        }
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                Status.ERROR -> {}
                else -> {}
            }
        })
        getDineInCartViewModel().lvCallPayOrder.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> try {
                    // After payOrder succeeds, the table status is set to "Order Once More".
                    changeStatusForPayOrder("Order Once More")
                } catch (exception: JSONException) {
                    exception.printStackTrace()
                }
                Status.ERROR -> {}
                else -> {}
            }

        })

        getDineInCartViewModel().lvGetDineInTablesList.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    try {
                        if (it.data != null) {
                            val list = it.data as List<DineInTable>
                            val tableCurr = getDineInCartViewModel().orderModelNonLive!!.table

                            // Picks the first table whose tid matches the order's current table.
                            // An empty match list makes the index throw.
                            val table = list.filter { t -> t.tid == tableCurr?.tid }[0]
                            table?.let {
                                // A running table whose last order is this order, a reserved or
                                // running table, and any state other than "offline" all lead to
                                // the same step: pay now if the order is valid and a method is
                                // chosen, otherwise open the method picker.
                                if ((table!!.state == "running") && (table!!.last_order!!.oid == orderModel!!.oid)) {
                                    // Running at same table.
                                    if (isValidOrder() && paymentMethod != null) {
                                        myPreferences.saveCartTotal(getCartTotal())
                                        // Pay for the order after above conditions are true
                                        selectPaymentMethod()
                                    } else {
                                        selectPaymentMethodOnly = false
                                        // Let's select payment method then.
                                        showPaymentMethod()
                                    }
                                } else if ((table!!.state == "reserved") || (table!!.state == "running")) {
                                    // Reserved or running at the table.
                                    if (isValidOrder() && paymentMethod != null) {
                                        myPreferences.saveCartTotal(getCartTotal())
                                        // Pay for the order after above conditions are true
                                        selectPaymentMethod()
                                    } else {
                                        selectPaymentMethodOnly = false
                                        // Let's select payment method then.
                                        showPaymentMethod()
                                    }

                                } else if (table!!.state == "offline") {
                                    // Only an offline table stops payment and asks the user to
                                    // choose another table.
                                    showToast("The table is no longer available. Please chose another such as A3", requireActivity())
                                    showChangeTableDialog()

                                } else {
                                    // Table same and all good - can take payment.
                                    if (isValidOrder() && paymentMethod != null) {
                                        myPreferences.saveCartTotal(getCartTotal())
                                        // Pay for the order after above conditions are true
                                        selectPaymentMethod()
                                    } else {
                                        selectPaymentMethodOnly = false
                                        // Let's select payment method then.
                                        showPaymentMethod()
                                    }
                                }
                            }
                        }
                    } catch (exception: JSONException) {
                        exception.printStackTrace()
                    }

                }
                Status.ERROR -> {
                }
            }
        })
    }

    //endregion

}
