/*
 * Shows the signed-in customer's dine-in order history as a list, optionally narrowed by a
 * "status" argument, and lets the user open an order or load it back into the dine-in cart.
 * setupUI builds the adapter over `feed`, wires swipe-to-refresh and asks the shared view model
 * for the history and the site settings. setupObserver reacts to the view model's live data:
 * history results fill `orders`, and filterOrders copies the matching ones into `feed`. A
 * successful site-settings load starts a chain: payment methods, then table statuses, then the
 * user mini list, each stored before the next request. Navigation works by posting fragment
 * results on the activity's fragment manager.
 */
package com.alrovik.ui.dinein_history

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.R
import com.alrovik.data.adapter.DineinOrderHistoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.databinding.FragmentOrderHistoryBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.order_history_tabs.OrderHistoryNavigator
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsViewModel
import com.alrovik.utils.EventObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DineInHistory :
    Hilt_DineInHistory<FragmentOrderHistoryBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {

    /**
     * Scoped to this fragment; getViewModel registers the fragment as navigator each time the base
     * class asks for it.
     */
    private val orderTabViewModel by viewModels<OrderHistoryTabsViewModel>()

    /**
     * The adapter holds this exact list, so it is cleared and refilled in place and never
     * reassigned; it carries CreatedOrder items typed as Any.
     */
    private val feed: ArrayList<Any> = arrayListOf()
    /**
     * Unfiltered result of the last successful history fetch; filterOrders always rebuilds `feed`
     * from it.
     */
    private val orders: ArrayList<CreatedOrder> = arrayListOf()
    private var orderHistoryAdapter: DineinOrderHistoryAdapter? = null
    /**
     * Null shows every order, "active" or "completed" (any case) shows a subset, and any other
     * value leaves the list empty.
     */
    private var status: String? = null
    /**
     * Passed to executeDineInHistory as its third argument; fetchOrders asserts it non-null, so it
     * throws if no current restaurant detail was set.
     */
    private var business_id: String? = null

    override fun getViewModel(): OrderHistoryTabsViewModel {
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }

    override fun getBindingVariable(): Int {
        return 28
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_history
    }

    override fun setupUI() {
        // requireArguments throws when the fragment has no arguments; a missing "status" key
        // yields null and so the unfiltered list.
        status = requireArguments().getString("status")
        if (myPreferences.currentRestaurantDetail != null) {
            business_id = myPreferences.currentRestaurantDetail!!.business!!.id
        }
        // Row tap: posts the order id as a string, guest count and table number under
        // "dineinOrderView" for a listener on the activity to open the order.
        orderHistoryAdapter = DineinOrderHistoryAdapter(feed, { adapterPosition, data ->
            val orderHistory = data as CreatedOrder
            val bundle = Bundle()
            bundle.putString("orderId", orderHistory.id.toString())
            bundle.putInt("guests", orderHistory.no_guest)
            bundle.putString("tableNumber", orderHistory.table_number)
            requireActivity().supportFragmentManager.setFragmentResult(
                "dineinOrderView",
                bundle
            )
        }, { position, data ->
            if (data is CreatedOrder) {
                val orderHistory = data as CreatedOrder
                Thread {
                    val dao = Application.appDatabase!!.cartDao()!!
                    val resId = dao.getRestaurantId()
                    // A positive id means the regular cart already holds items, so the user must
                    // confirm clearing it first.
                    if (resId > 0) {
                        //other restaurant's cart
                        activity?.runOnUiThread {
                            showOtherRestaurantCartWarning(orderHistory)
                        }
                    } else {
                        // On this path the dine-in cart is only emptied; the order's items are not
                        // copied in, unlike the confirm path of the warning dialog.
                        Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
                        val bundle = Bundle()
                        bundle.putString("qrCode", myPreferences.qrCode)
                        bundle.putString("tableNumber", orderHistory.table_number)
                        bundle.putString("tableId", orderHistory.table_id)
                        bundle.putInt("guests", orderHistory.no_guest)
                        bundle.putInt("createdOrderId", orderHistory.id)
                        bundle.putBoolean("fromHistory", true)
                        bundle.putString("restaurantId", myPreferences.currentRestaurantId)
                        activity?.runOnUiThread {
                            activity?.supportFragmentManager?.setFragmentResult(
                                "dineinHome",
                                bundle
                            )
                        }
                    }
                }.start()
            }
        }, RecyclerViewItemClickListener { position, data -> })
        viewDataBinding!!.rvOrders.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvOrders.adapter = orderHistoryAdapter
        // Both requests are sent without waiting for each other; their results arrive through the
        // observers set up in setupObserver.
        setListeners()
        fetchOrders()
        fetchSiteSettings()
    }

    private fun fetchSiteSettings() {
        // Throws if the current restaurant or its business is null; the id goes to the request as
        // a string next to the fixed "1".
        val restaurantId = myPreferences.currentRestaurantDetail!!.business!!.id
        orderTabViewModel.executeGetSiteSettings("1",restaurantId.toString())
    }

    private fun showOtherRestaurantCartWarning(orderHistory: CreatedOrder) {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_remove_card, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)

        tvTitle.visibility = View.VISIBLE
        tvTitle.text = "Start new basket?"
        tvMessage.text =
            "Your basket already contains some items. Do you wish to clear the basket and add this order instead?"

        tvConfirm.setOnClickListener {
            // The clear and addItemsInCart run on one thread. This means the per-item inserts
            // only run after the table has been emptied.
            Thread {
                Application.appDatabase!!.cartDao()!!.nukeTable()
                Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
                addItemsInCart(orderHistory)
            }.start()
            // Runs on the UI thread right away, before the background clear and insert finish; the
            // static badge is asserted non-null.
            MainActivity.tvCartItemsCountBadge!!.text ="0"
            MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
            alertDialog.dismiss()
        }

        tvCancel.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.setView(dialogView)
        // Back press and outside taps do nothing, so only the two buttons close the dialog.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Called on the background thread from the confirm button; each order item becomes a
     * DineInCartItem inserted one at a time, then the dine-in home screen is opened.
     */
    private fun addItemsInCart(orderHistory: CreatedOrder) {
        val cartItems = arrayListOf<Any>()
        orderHistory.order_items.forEach { orderItem ->
            val productId = orderItem.product_id
            val productName = orderItem.product_name
            val price = orderItem.price.toFloat()
            val quantity = orderItem.qty

            val cartItem = DineInCartItem().apply {
                this.quantity = quantity
                menu_price = price
                // Throws if product_id is null or not a plain integer string.
                menu_id = productId!!.toInt()
                menu_name = productName
                res_id = myPreferences.currentRestaurantDetail!!.id
                // The add-on name comes from the order as a whole, so every item gets the same
                // one, while addon_price is taken per item.
                addon_name = orderHistory.subAddonName
                addon_price = orderItem.addons_price
                // E.g. quantity 2, menu_price 4.5 and addon_price 0.5 give 2 × (4.5 + 0.5) = 10.0.
                total = (this.quantity * (menu_price + addon_price)).toFloat()
            }

            cartItems.add(cartItem)

            Application.appDatabase!!.dineinCartItemDao()!!.insertAll(cartItem)
        }
        // An order with no items posts no result, so the user stays here with both carts already
        // cleared.
        if (cartItems.size > 0) {
            val bundle = Bundle()
            bundle.putString("qrCode", myPreferences.qrCode)
            bundle.putString("tableNumber", orderHistory.table_number)
            bundle.putString("tableId", orderHistory.table_id)
            bundle.putInt("guests", orderHistory.no_guest)
            bundle.putInt("createdOrderId", orderHistory.id)
            bundle.putBoolean("fromHistory", true)
            bundle.putString("restaurantId", myPreferences.currentRestaurantId)
            activity?.runOnUiThread {
                activity?.supportFragmentManager?.setFragmentResult(
                    "dineinHome",
                    bundle
                )
            }
        }
    }

    private fun setListeners() {
        // A pull re-requests only the history; settings and the chain that follows are not fetched
        // again.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            fetchOrders()
        }
    }

    private fun fetchOrders() {
        // Needs a logged-in user, a current dine-in restaurant with an epos customer, and
        // business_id; any of them null throws here.
        val customerId = myPreferences.loggedInUserDetails!!.id.toString()
        val encCustomerId = myPreferences.currentDineInRestaurantDetail!!.epos_customer!!.id.toString()
        val appUrl = business_id!!
        orderTabViewModel.executeDineInHistory(customerId, encCustomerId, appUrl)
    }

    override fun setupObserver() {
        orderTabViewModel.lvGetDineInHistory.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                }
                Status.SUCCESS -> {
                    // The previous result is dropped wholesale; order_history is asserted
                    // non-null.
                    orders.clear()
                    val responseData = it.data as DineInHistoryResponce
                    orders.addAll(responseData.order_history!!.dineInHistory)
                    // filterOrders already toggles llNoData; the block below also stops the
                    // refresh spinner and sets the empty-state message.
                    filterOrders()
                    // requireActivity throws once the fragment is detached, so the UI update is
                    // skipped in that case.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            if (feed.size == 0) {
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text =
                                    "Seems like you don't have any dine in orders."
                            } else {
                                viewDataBinding!!.llNoData.visibility = View.GONE
                            }
                        }
                    }
                }

                // Errors show the empty-state panel rather than an error message, with slightly
                // different wording from the empty-success case.
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            viewDataBinding!!.llNoData.visibility = View.VISIBLE
                            viewDataBinding!!.tvMessage.text =
                                "Seems like you don't have any dine in orders yet."
                        }
                    }
                }

                else -> {

                }
            }
        })

        orderTabViewModel.lvGetDineinSiteSettings.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                }
                // First link of the chain: the settings are saved to preferences and replace the
                // shared Application list (clear, then addAll), then payment methods are
                // requested.
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    myPreferences.saveDineinSiteSettings(it.data as ArrayList<DineinSiteSettings>)
                    Application.dineinSiteSettings.clear()
                    Application.dineinSiteSettings.addAll(it.data as ArrayList<DineinSiteSettings>)
                    fetchPayments()
                }

                else -> {
                    // Any other status, including errors, only dismisses the dialog, so the chain
                    // stops here.
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        })

        orderTabViewModel.lvGetDineinPaymentMethods.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    // Second link: payment methods replace the shared list and table statuses are
                    // requested next; a failure ends the chain.
                    myPreferences.saveDineinPaymentMethods(it.data as ArrayList<DineinPaymentMethods>)
                    Application.paymentMethods.clear()
                    Application.paymentMethods.addAll(it.data as ArrayList<DineinPaymentMethods>)
                    fetchTableStatuses()
                }
                else -> {
                }
            }
        })

        orderTabViewModel.lvGetDineinTableStatus.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    // Third link: table statuses go only to preferences, not to an Application
                    // list, before the user list is requested.
                    myPreferences.saveDineinTablesStatus(it.data as ArrayList<TablesStatuses>)
                    fetchUserMini()
                }

                else -> {

                }
            }
        })

        orderTabViewModel.lvGetDineinUserMiniList.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    val userList = it.data as ArrayList<UsersList>
                    // Only the first user is kept; an empty list saves nothing.
                    userList.firstOrNull()?.let { myPreferences.saveDineinUser(it) }
                }

                else -> {

                }
            }
        })
    }

    private fun fetchTableStatuses() {
        val restId = myPreferences.currentRestaurantDetail!!.business!!.id
        orderTabViewModel.executeGetTableStatus("1", restId.toString())
    }

    private fun fetchUserMini() {
        val restId = myPreferences.currentRestaurantDetail!!.business!!.id
        orderTabViewModel.executeGetDineInUserMini("1", restId.toString())
    }

    private fun fetchPayments() {
        val restId = myPreferences.currentRestaurantDetail!!.business!!.id
        orderTabViewModel.executeGetPaymentMethods("1", restId.toString())
    }

    /**
     * Rebuilds `feed` from `orders` for the current tab and refreshes the whole list, since any
     * row may have changed.
     */
    private fun filterOrders() {
        feed.clear()

        if(status==null){
            feed.addAll(orders)
        }else{
            orders.forEach {
                // E.g. with status "Active", an order whose order_status_id is 7 is shown; one
                // with id 4 fails this test and also the completed test, since status is not
                // "completed", so it is skipped; ids in neither set, such as 3, never appear in a
                // filtered tab.
                if (status.equals("active",ignoreCase = true) && (it.order_status_id == 1 || it.order_status_id == 2 || it.order_status_id == 7 || it.order_status_id == 12)){
                    // Writes the tab name onto the shared CreatedOrder object, so later readers of
                    // `orders` also see it.
                    it.status = status
                    feed.add(it)
                }
                else if (status.equals("completed",ignoreCase = true) && (it.order_status_id == 4 || it.order_status_id == 5 || it.order_status_id == 6|| it.order_status_id == 10)){
                    it.status = status
                    feed.add(it)
                }
            }
        }

        // Called from the observer and may run when detached, so the adapter refresh is posted to
        // the UI thread only while an activity exists.
        if (activity != null) {
            requireActivity().runOnUiThread {
                orderHistoryAdapter!!.notifyDataSetChanged()
                if (feed.size == 0) {
                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                } else {
                    viewDataBinding!!.llNoData.visibility = View.GONE
                }
            }
        }
    }

}
