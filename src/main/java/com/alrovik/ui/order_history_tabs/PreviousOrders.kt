/*
 * Shows the logged-in user's previous orders for the current restaurant as a paged list, and lets
 * the user open a receipt, reorder into the cart or rate an order. fetchOrders asks the view model
 * for one page. The observer in setupObserver appends each successful page to orders and rebuilds
 * feed, the list handed to the adapter. The scroll listener requests later pages, gated by the
 * loading flag. Swipe-to-refresh, a "pushNotification" broadcast carrying refresh=true and a
 * finished review each clear orders and start again from page 1. The observers expect setupUI to
 * have already created the adapter and bound the list.
 */
package com.alrovik.ui.order_history_tabs

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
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
import com.alrovik.data.adapter.OrderHistoryAdapter
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.databinding.FragmentOrderHistoryBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The binding and view model types are supplied through the Hilt base class. The fragment is also
 * the view model's navigator, which is attached in getViewModel.
 */
@AndroidEntryPoint(BaseFragment::class)
class PreviousOrders: Hilt_PreviousOrders<FragmentOrderHistoryBinding,OrderHistoryTabsViewModel>(),OrderHistoryNavigator {
    /**
     * Scoped to this fragment, so the order list and rating results both arrive from this one
     * instance.
     */
    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()
    private var broadcastReceiver: BroadcastReceiver? = null
    private var orderHistoryAdapter: OrderHistoryAdapter? = null
    /**
     * Kept as a field because the scroll listener reads it to find the first completely visible
     * row.
     */
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * Handed to the adapter when it is built, and cleared and refilled from orders after every
     * successful page.
     */
    private val feed = ArrayList<Any>()

    /**
     * Holds every order received since the last reset; it is cleared whenever paging restarts at
     * page 1.
     */
    private val orders = ArrayList<OrderHistory>()
    override fun getViewModel(): OrderHistoryTabsViewModel {
        // The navigator is set on every call, so the view model always points back at this
        // fragment instance.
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
        // Clears the list and paging counter before asking for the first page again.
        orders.clear()
        page = 1;
        fetchOrders(1)
        // The first three listeners handle, in order: opening the receipt, reordering and rating.
        // Each casts the clicked object to OrderHistory.
        orderHistoryAdapter = OrderHistoryAdapter("previous",feed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, `object`: Any?) {
                val orderHistory= `object` as OrderHistory
                val bundle=Bundle()
                // The id is sent as a string under the "order_receipt" result key on the
                // activity's fragment manager. Whatever listens there decides what happens next.
                bundle.putString("order_id",orderHistory.id.toString())
                requireActivity().supportFragmentManager.setFragmentResult("order_receipt", bundle)

            }
        },object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, `object`: Any?) {
                val orderHistory= `object` as OrderHistory
                reOrder(orderHistory)
            }
        },object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, `object`: Any?) {
                val orderHistory= `object` as OrderHistory
                openRatingDialog(orderHistory)
            }
        }, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, `object`: Any?) {
            }
        })
        mLayoutManager =  LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvOrders.layoutManager=mLayoutManager
        viewDataBinding!!.rvOrders.adapter=orderHistoryAdapter
        // Reloads from page 1 only when the intent's "refresh" extra is true; any other broadcast
        // is ignored. It is registered in onResume and unregistered in onStop.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val checkUpdate = intent.getBooleanExtra("refresh", false)
                if (checkUpdate) {
                    orders.clear()
                    page = 1;
                    fetchOrders(page)

                }
            }
        }
        // Pull-to-refresh uses the same reset as setupUI: drop all orders and request page 1.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            orders.clear()
            page = 1;
            fetchOrders(1)
        }
        viewDataBinding!!.rvOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: 5 rows on screen, first fully visible row at 15 and 20 items loaded
                // gives 5 + 15 >= 20, so the next page is requested.
                visibleItemCount = mLayoutManager!!.childCount
                totalItemCount = orderHistoryAdapter!!.itemCount
                pastVisiblesItems = mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                // loading starts true and is set false only by a successful response. A scroll
                // cannot trigger a request before the first page arrives, or while a
                // scroll-triggered request is still unanswered.
                if (!loading) {
                    if (visibleItemCount + pastVisiblesItems>= totalItemCount) {
                        loading = true
                        Log.v("...", "Last Item Wow !")
                        // Page 1 is already requested by setupUI or a refresh, so the counter is
                        // moved on first and the next page after the last one requested is fetched.
                        page++
                        if (page > 1) {
                            fetchOrders(page)
                        }
                    }
                }

            }
        })

    }
    private fun reOrder(orderHistory: OrderHistory) {
        // The cart lookup runs on the IO dispatcher because it is a database call. The warning
        // dialog is posted back to the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            val cartDao: CartItemDao = Application.appDatabase!!.cartDao()!!
            // A stored restaurant id above zero means the cart already holds items. Otherwise the
            // order is copied straight into the cart from this IO thread.
            if (cartDao.getRestaurantId() > 0){
                // Skips the dialog if the fragment is no longer attached.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                            showOtherRestaurantCartWarning(orderHistory)
                    }
                }
            }else{
                addItemsInCart(orderHistory)
            }
        }

    }

    private fun showOtherRestaurantCartWarning(orderHistory: OrderHistory) {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_remove_card, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        tvTitle.visibility=View.VISIBLE
        tvTitle.text = "Start new basket?"
        tvMessage.text ="Your basket already contains some items. Do you wish to clear the basket and add this order instead?"
        tvConfirm.setOnClickListener {
            // Clearing the stored order restaurant, emptying the cart table and copying the order
            // all run in this order on a new thread. The badge is reset on the UI thread straight
            // away, without waiting for that work.
            val t = Thread {
                myPreferences.deleteOrderRestaurant()
                val cartDao: CartItemDao = Application.appDatabase!!.cartDao()!!
                cartDao.nukeTable()
                addItemsInCart(orderHistory)
            }
            t.start()
            // The badge is a static view on MainActivity; the !! throws if it has not been set.
            MainActivity.tvCartItemsCountBadge!!.text = "0"
            MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
            alertDialog.dismiss()
        }
        tvCancel.setOnClickListener {
            alertDialog.dismiss()

        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun addItemsInCart(orderHistory: OrderHistory) {
         val cartItems = ArrayList<CartItem>()
        for (cartView in orderHistory.cart_view!!){
            // Only lines with a positive total are copied, so a zero-priced line never reaches the
            // cart.
            if (cartView.total_price > 0){
                val cartItem= CartItem()
                cartItem.menu_id=cartView.menu_id
                cartItem.addon_name=cartView.subaddons_name
                cartItem.menu_name=cartView.menu_name
                cartItem.res_id=cartView.restaurant_id
                cartItem.menu_price=cartView.menu_price
                cartItem.quantity=cartView.quantity
                cartItem.total=cartView.total_price
                // menu_type is set only when the line carries its restaurant menu; otherwise
                // CartItem keeps its own default.
                if (cartView.restaurant_menu != null){
                    cartItem.menu_type=cartView.restaurant_menu!!.menu_type
                }
                cartItems.add(cartItem)
                val cartDao: CartItemDao = Application.appDatabase!!.cartDao()!!
                // Each item is inserted as soon as it is built, so a failure partway through
                // leaves the earlier items in the cart.
                cartDao.insertAll(cartItem)
            }
        }
        // Callers run this off the UI thread, so the fragment result is posted back to it. If no
        // line was copied, the "home" result is not sent.
        requireActivity().runOnUiThread {
            if (cartItems.size > 0){
                val bundle=Bundle()
                // The !! throws if the order has no restaurant attached.
                bundle.putString("resId",orderHistory.restaurant!!.id.toString())
                bundle.putString("res_name",orderHistory.restaurant!!.restaurant_name)
                requireActivity().supportFragmentManager.setFragmentResult("home", bundle)
            }
        }
    }

    private fun openRatingDialog(orderHistory: OrderHistory) {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_write_review, null)
        val etReviewText = dialogView.findViewById<EditText>(R.id.et_Reviewtext)
        val rating = dialogView.findViewById<SimpleRatingBar>(R.id.rating)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        tvConfirm.setOnClickListener {
            val review = etReviewText.text.toString()
            val ratingstar = rating.rating
            CommonFunctions.hideKeyboard(requireActivity(), etReviewText)
            // A rating below one star shows a toast and leaves the dialog open for another try.
            if (ratingstar < 1){
                showToast("Please enter rating",requireActivity())
            }else{
                alertDialog.dismiss()
                // Example: 3.5 stars is passed as 3.5 here and becomes 3 in sendrating.
                sendrating(ratingstar,review,orderHistory)
            }
        }
        tvCancel.setOnClickListener {
            alertDialog.dismiss()

        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun sendrating(ratingstar: Float, review: String,orderHistory: OrderHistory) {

        val order_id=orderHistory.id.toString()
        // The restaurant id comes from Application, not from the order being rated. Both this and
        // the user lookup throw if the value is missing.
        val restaurant_id=Application.RESTAURANT_ID!!
        val user_id=myPreferences.loggedInUserDetails!!.id.toString()
        val client_token="0"
        // toInt truncates, so 4.9 stars is sent as 4.
        val rating=ratingstar.toInt()
        val description=review
        val order_number=""
        orderTabViewModel.executeSendRatings(order_id,restaurant_id,user_id,client_token,rating,description,order_number)

    }

    private var loading = true
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0
    /**
     * The last page number requested. The scroll listener advances it, and every reset sets it
     * back to 1.
     */
    var page = 1
    private fun fetchOrders(pagechange:Int){
        // Both preference lookups use !!, so fetching without a stored user or restaurant throws.
        val userID= myPreferences.loggedInUserDetails!!.id.toString()
        val restaurant=myPreferences.currentRestaurantDetail!!.id.toString()
        val ordertype="1"
        val limit="20"
        // This local shadows the page field, so the field is left unchanged here.
        val page=pagechange.toString()
        orderTabViewModel.executeGetPreviousOrders(userID,restaurant,ordertype,limit,page)
    }

    override fun setupObserver() {
        orderTabViewModel.lvGetPreviousOrders.observe(this, EventObserver { response ->
            if (response.status === Status.LOADING) {
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                }
            } else if (response.status === Status.SUCCESS) {
                if (activity != null) {
                    requireActivity().runOnUiThread { viewDataBinding!!.swipeRefreshLayout.isRefreshing = false }
                }
                feed.clear()
                // Clearing loading here re-enables scroll paging for the next page.
                loading=false
                try {
                    val orderResponce = response.data  as OrderHistoryResponce
                    // Each page is appended to orders and feed is rebuilt from the whole list.
                    // Example: two pages of 20 give 40 orders and 40 feed entries.
                    orders.addAll(orderResponce!!.orderhistory!!)
                    feed.addAll(orders)
                    orderHistoryAdapter!!.notifyDataSetChanged()
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            if (orders.size==0){
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text =
                                    String.format("Seems like you don't have any previous orders.")
                            }else{
                                viewDataBinding!!.llNoData.visibility = View.GONE
                                orderHistoryAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (response.status === Status.ERROR) {
                // Orders already loaded are kept. The empty-state message appears only when
                // nothing has been loaded.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                        if (orders.size==0){
                            orderHistoryAdapter!!.notifyDataSetChanged()
                            viewDataBinding!!.llNoData.visibility = View.VISIBLE
                            viewDataBinding!!.tvMessage.text =
                                String.format("Seems like you don't have any previous orders.")
                        }else{
                            viewDataBinding!!.llNoData.visibility = View.GONE
                        }
                    }
                }
                // The no-internet notice is shown in addition to the empty-state handling above.
                if (!CommonFunctions.isConnected(activity)) {
                    noInternet(activity)
                }
            }
        })
        orderTabViewModel.lvSendRatings.observe(this, EventObserver { response ->
            if (response.status === Status.LOADING) {
                if (activity != null) {
                    // progressDialog comes from the base fragment and is shown for the whole time
                    // the rating request is running.
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
            } else if (response.status === Status.SUCCESS) {
                if (activity != null) {
                    requireActivity().runOnUiThread { progressDialog.hide() }
                }
                // On success, the review animation dialog takes over and reloads the list once the
                // animation finishes.
                showReviewDone()

            } else if (response.status === Status.ERROR) {
                if (activity != null) {
                    requireActivity().runOnUiThread { progressDialog.hide() }
                }
                if (!CommonFunctions.isConnected(activity)) {
                    noInternet(activity)
                }
                // The server message is shown as a toast for every error, even after the
                // no-internet notice.
                showToast(response.message,requireActivity())
            }
        })
    }

    private fun showReviewDone() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_order_placed, null)
        val animationView = dialogView.findViewById<LottieAnimationView>(R.id.animation_view)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        // The dialog plays the review-star animation and cannot be dismissed by the user; it
        // closes itself when the animation ends.
        animationView.setAnimation(R.raw.review_star)
        tvMessage.text = "Review submitted successfully"
        animationView.addAnimatorListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // Posts to the looper of the thread delivering the callback. After 10 ms the
                // dialog closes and paging restarts from page 1, so the rated order is shown
                // refreshed.
                val mainHandler = Handler(Looper.myLooper()!!)
                val TIME_DELAY = 10L
                mainHandler.postDelayed({
                    alertDialog.dismiss()
                    orders.clear()
                    page = 1;
                    fetchOrders(page)
                }, TIME_DELAY)

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    override fun onResume() {
        super.onResume()
        if (activity != null) {
            broadcastReceiver?.let {
                // Unregistering first keeps the receiver registered only once, even if onResume
                // runs again without an onStop in between.
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
                LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                    it,
                    IntentFilter("pushNotification")
                )
            }
        }

    }

    override fun onStop() {
        if (activity != null) {
            broadcastReceiver?.let {
                // Unregistered before super.onStop, so no refresh broadcast reaches the fragment
                // while it is stopped.
                LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                    it
                )
            }
        }
        super.onStop()
    }
}
