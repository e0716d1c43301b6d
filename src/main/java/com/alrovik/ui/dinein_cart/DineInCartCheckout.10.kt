package com.alrovik.ui.dinein_cart

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent
import com.alrovik.R
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class DineInCartCheckout : BaseFragment<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {

  private lateinit var handler: Handler
  private var createdOrder: CreatedOrder? = null
  private var tablesStatuses = ArrayList<TablesStatuses>()
  private var restaurant: BusinessRestaurant? = null
  private var updateOrCreateAction: String? = null
  private var orderCompleteSetting: DineinSiteSettings? = null
  private var tableStatusAction: String? = null
  private var tableId: String? = null
  private var table_status_id: Int = 0
  private var transactionId: String? = null
  private var onlyCreateOrder = false
  private var afterPayment = false

  /**
   * Stays 0 until onResume sets it, and only when an order has been created.
   */
  private var TIME_TO_WAIT = 0 //Time to wait in millisecond
  private var stripe: Stripe? = null
  private var runnable: Runnable? = null

  private fun openTableSelectionDialog(it: ArrayList<Tables>) {
    try {
      // The table list is passed to the next screen as a Gson JSON string argument.
      findNavController().navigate(
        DineInCartCheckoutDirections.actionCartToTable(Gson().toJson(it))
      )
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  private fun showPaymentMethod() {
    myPreferences.saveCartTotal(getCartTotal())
    try {
      // A null restaurant or wallet flag throws inside this try, so navigation is skipped and only
      // the stack trace is logged.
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

  private fun changeTableStatusAfterUpdate(order_status: String) {
    // Unlike changeTableStatus, this leaves tableStatusAction as it is, so the SUCCESS routing
    // follows whatever action was set earlier.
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

  private fun showDineinOrderPlacedDialog() {
    try {
      val builder = AlertDialog.Builder(requireActivity()).create()
      builder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      val inflater =
        requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
      val dialogView: View = inflater.inflate(R.layout.dialog_order_placed, null)
      val animationView = dialogView.findViewById(R.id.animation_view) as LottieAnimationView
      animationView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        // close the dialog once the animation has finished
        override fun onAnimationEnd(animation: Animator) {
          // The dialog is dismissed before navigating up, so it is not left over the previous
          // screen.
          builder.dismiss()
          findNavController().navigateUp()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
      })
      builder.setView(dialogView)
      // Not cancelable, so the dialog is closed only when the animation ends.
      builder.setCancelable(false)
      builder.show()
    } catch (ex: Exception) {
      ex.printStackTrace()
    }
  }

  private fun changeTableStatus(order_status: String) {
    // onCreateOrderResult routes on this exact text, so it has to match the string compared there.
    tableStatusAction = "change table status"
    // With no status name matching, the id stays 0 and "0" is sent; with several matches the last
    // one wins.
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
          stripe!!.onPaymentResult(requestCode, data, object : ApiResultCallback<PaymentIntentResult> {
            override fun onSuccess(result: PaymentIntentResult) {

              // The callback can arrive after the fragment has been detached, when requireActivity
              // would throw.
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

  private fun managePaymentResponse(paymentIntent: PaymentIntent) {
    val status = paymentIntent.status
    if (status == StripeIntent.Status.Succeeded) {
      showToast("Payment successful", requireActivity())
      // The Stripe intent id is stored before payOrder is called, so the order is paid with this
      // transaction.
      transactionId = paymentIntent.id
      if (isValidOrder()) {
        payOrder("10", getCartTotal().toString())
      }
    } else {
      // Other statuses leave the progress dialog and the screen as they are.
      if (status == StripeIntent.Status.RequiresPaymentMethod) {

        if (activity != null && !requireActivity().isFinishing) {
          requireActivity().runOnUiThread {
            progressDialog!!.dismiss()
          }
        }

        showToast("Card authentication failed, Please retry", requireActivity())
      }
    }
  }

  override fun onResume() {
    super.onResume()

    if(createdOrder != null){
      // 60000 ms is 60 seconds. Removing pending callbacks first keeps one pending runnable at
      // most, so every resume restarts the full wait.
      TIME_TO_WAIT = 60000
      if (handler != null && runnable != null) {
        handler.removeCallbacks(runnable!!)
        handler.postDelayed(runnable!!, TIME_TO_WAIT.toLong())
      }
    }
  }

  override fun onStop() {
    super.onStop()
    try {
      progressDialog?.dismiss()

      if (handler != null && runnable != null) {
        // The runnable cannot fire while stopped; onResume posts it again only when an order
        // exists.
        handler.removeCallbacks(runnable!!)
      }
    } catch (ex: java.lang.Exception) {
      ex.printStackTrace()
    }
  }

  companion object {
    /**
     * These handlers take the fragment as a parameter and reach its private state through it;
     * every LOADING state shows the progress dialog on the UI thread.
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

          // An empty or null action means no table status request is pending, so only the progress
          // dialog is closed.
          if (obj.tableStatusAction.toNonNullString() != "") {
            if (obj.tableStatusAction.equals("change table status", true)) {
              if (obj.afterPayment) {
                obj.showDineinOrderPlacedDialog()
              } else {
                try {
                  val bundle = Bundle()
                  // The previous screen gets the order as JSON under "createdOrder", with
                  // order_created set to true, before this screen is popped.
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

    fun onPayOrderResult(obj: DineInCartCheckout, resource: Resource<*>) {
      when (resource.status) {
        Status.LOADING -> obj.requireActivity().runOnUiThread {
          obj.progressDialog!!.show()
        }
        Status.SUCCESS -> {
          try {

            obj.afterPayment = true

            // afterPayment is set before the table status request so that its SUCCESS result in
            // onCreateOrderResult shows the order placed dialog instead of returning the created
            // order.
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
            tablesArrayList.addAll(resource.data!! as Collection<Tables>)

            for (table in tablesArrayList) {
              // Only the entry whose id equals tableId is checked; if no entry matches, nothing
              // further happens.
              if (obj.tableId == table.id) {
                if (!table.status.equals("vacant", true)) {
                  showToast(
                    obj.requireActivity(),
                    "Current Table is not free, Please select another table!"
                  )

                  obj.openTableSelectionDialog(tablesArrayList)
                } else {
                  // Action names are compared ignoring case; an action matching neither branch
                  // creates nothing.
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
