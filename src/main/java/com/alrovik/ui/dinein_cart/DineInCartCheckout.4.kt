package com.alrovik.ui.dinein_cart

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dine-in checkout screen. Cart rows and the summary are read from the local database on
 * background threads, and every view change is posted back to the UI thread.
 */
@AndroidEntryPoint
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {

    /**
     * Adapter rows, rebuilt from cartItems on each load.
     */
    private val feed = ArrayList<Any>()
    private val orderItemAddons = ArrayList<OrderItemAddon>()
    private val orderItemIngredients = ArrayList<OrderItemIngredient>()
    private var cartSummary: CartSummary? = null


    /**
     * Amounts are Float values in currency units. cartSubtotal comes from the database summary,
     * and the other amounts are set by the voucher and gratuity flows.
     */
    private var cartSubtotal = 0f
    private var cartTotal = 0f
    private var cartDeliveryFee = 0f
    private var cartGratuity = 0f
    private var customerTipAmount = 0f
    private var voucherDiscount = 0f

    private var appliedVoucher: RestaurantVoucher? = null
    private var voucherApplied = false

    private var cartItems = ArrayList<DineInCartItem>()

    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    private var createdOrder: CreatedOrder? = null

    private var restaurant: BusinessRestaurant? = null

    var countDownTimer: CountDownTimer? = null


    /**
     * Clears all lists, then reloads them off the main thread, because the database DAO is called
     * here directly.
     */
    private fun setUpAdapters() {
        try {
            viewDataBinding!!.llData.visibility = View.VISIBLE
            Thread {
                feed.clear()
                cartItems.clear()
                orderItemAddons.clear()
                orderItemIngredients.clear()

                // The DAO result replaces the cart list itself
                cartItems = Application.appDatabase!!.dineinCartItemDao()!!.getAll() as ArrayList<DineInCartItem>
                // An empty cart shows the no-data layout and leaves the feed empty.
                if (cartItems.size == 0) {
                    showEmptyCartUi()
                } else {
                    feed.addAll(cartItems)
                }
                // The summary is fetched even for an empty cart, so the totals and voucher state
                // are reset as well.
                fetchCartSummary()
                // The fragment may have been detached by the time the thread finishes.
                // requireActivity() would throw then, so UI work is skipped instead.
                if (activity != null) {
                    requireActivity().runOnUiThread {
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
     * Runs on its own thread. cartSubtotal is set before validateVoucher reads it.
     */
    private fun fetchCartSummary() {

        try{
        Thread {
            cartSummary = Application.appDatabase!!.dineinCartItemDao()!!.getCartSummary()
            cartSubtotal = cartSummary!!.total
            // Revalidates silently, because this runs off the UI thread after a reload.
            validateVoucher(false)

            Log.e("fetch cart", "summary!!")

        }.start()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


    /**
     * Recomputes the discount from zero each time, so an earlier discount never carries over. The
     * minimum is inclusive: a minimum of 10 with a subtotal of 10 qualifies.
     */
    private fun validateVoucher(showToast: Boolean) {
        try{
        var msg = ""

        if (appliedVoucher != null) {

            voucherDiscount = 0.0f

            if (appliedVoucher!!.dinein_type.equals("true", ignoreCase = true)) {
                if (appliedVoucher!!.dinein_type.equals("1", ignoreCase = true)) {

                    if (appliedVoucher!!.minimum_value <= cartSubtotal) {
                        if (appliedVoucher!!.offer_mode.equals("price", ignoreCase = true)) {
                            voucherApplied = true

                            msg = "Promo code applied successfully"
                            voucherDiscount = appliedVoucher!!.offer_value
                            updateCartTotal()

                        } else if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = false)) {
                            voucherApplied = true
                            // The discount is a share of cartTotal. An offer_value of 10 with a
                            // cartTotal of 50 gives 5.
                            voucherDiscount = cartTotal * (appliedVoucher!!.offer_value / 100)
                            msg = "Promo code applied successfully"
                            updateCartTotal()
                        } else {
                            voucherDiscount = 0f
                            cartDeliveryFee = 0f
                            updateCartTotal()
                            msg = "Promo code could not applied"
                            voucherApplied = (false)
                        }

                    } else {
                        // Failing the minimum drops the voucher, so later revalidations treat the
                        // cart as having no voucher.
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
            // With no voucher, the discount is cleared and the totals are redrawn.
            Log.e("PROMOCODE IS", " NULL")
            voucherApplied = false
            voucherDiscount = 0.0f;
            updateCartTotal()
        }


        // A toast appears only when the caller asks for one.
        if (showToast) showToast(msg, requireActivity())


        }catch (e : Exception){
            e.printStackTrace()
        }

    }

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
     * Custom gratuity dialog. It is not cancelable, so only Cancel or Confirm can close it.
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

           etAmount.addTextChangedListener(MoneyTextWatcher(etAmount))
           tvHeading.text = "Leave a gratuity"
           tvInfo.visibility = View.GONE
           etAmount.hint = "Enter gratuity amount"

           if (customerTipAmount > 0f) {
               etAmount.setText(customerTipAmount.toString())
               etAmount.setSelection(etAmount.text.toString().length)
           }

           tvConfirm.setOnClickListener {
               // Only accepts non-empty text that parses to an amount above zero.
               if (etAmount.text.toString().isNotEmpty() && etAmount.text.toString().toFloat() > 0f) {
                   CommonFunctions.hideKeyboard(requireActivity() as Activity, etAmount)
                   customerTipAmount = etAmount.text.toString().toFloat()
                   // The gratuity mirrors the custom tip.
                   cartGratuity = customerTipAmount
                   viewDataBinding!!.rbCustom.text = Application.currencySymbol + Application.format(customerTipAmount)
                   viewDataBinding!!.rbCustom.isChecked = true
                   viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                   dialog.dismiss()
                   updateCartTotal()
               } else {
                   showToast("Please enter valid amount", requireActivity() as Activity)
               }
           }

           tvCancel.setOnClickListener {
               // Cancel restores the radio button that matches the current gratuity: 0 selects
               // none, 1 and 2 select the fixed options, and anything else selects custom if a
               // custom tip exists.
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


    /**
     * Requires both createdOrder and restaurant.business to be set, because !! throws otherwise.
     */
    private fun fetchCreatedOrder() {
        getDineInCartViewModel().executeDineInCreatedOrder(createdOrder!!.id.toString(), restaurant!!.business!!.id.toString())
    }

    /**
     * Runs cartCalculations first so cartTotal is current before anything is drawn.
     */
    private fun updateCartTotal() {
        try{
        cartCalculations()
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.frTip.visibility =  View.GONE

                // Delivery Fee
                viewDataBinding!!.txtFee.text = Application.currencySymbol + Application.format(0.0f)
                // The discount is shown as a negative amount, for example 5 becomes -5.
                viewDataBinding!!.txtVoucherDiscount.text = Application.currencySymbol + Application.format(0.0f - voucherDiscount)
                viewDataBinding!!.txtTip.text = Application.currencySymbol + Application.format(cartGratuity + customerTipAmount)
                // The total is shown with one decimal. A cartTotal of 50 with a discount of 5
                // shows 45.0, and the discount is subtracted only while a voucher is held.
                // Default-locale formatting means the decimal separator follows the device.
                viewDataBinding!!.txtTotal.text = java.lang.String.format(
                    "%.1f",
                    cartTotal + if (appliedVoucher != null) -voucherDiscount else 0f
                )



                // These later assignments are the values left on screen, so the fee shown is
                // cartDeliveryFee.
                viewDataBinding!!.txtFee.text = Application.currencySymbol + Application.format(cartDeliveryFee)
                viewDataBinding!!.txtVoucherDiscount.text =
                    Application.currencySymbol + Application.format(0.0f - voucherDiscount)
                viewDataBinding!!.txtTip.text =
                    Application.currencySymbol + Application.format(cartGratuity + customerTipAmount)
                viewDataBinding!!.txtTotal.text =
                    java.lang.String.format(
                        "%.1f",
                        cartTotal + if (appliedVoucher != null) -voucherDiscount else 0.00F
                    )
            }
        }

        }catch (e : Exception){
            e.printStackTrace()
        }


    }


    lateinit var runnable: Runnable

}
