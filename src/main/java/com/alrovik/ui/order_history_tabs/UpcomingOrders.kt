/*
 * Shows the signed-in user's upcoming orders for the current restaurant as a paged list that also
 * reloads on swipe and on a local broadcast. setupUI builds the adapter and wires three triggers:
 * swipe-to-refresh, the broadcast receiver and a scroll listener for paging. Every request goes
 * through fetchOrders to the view model, and setupObserver handles the LiveData results. orders
 * collects rows across pages, and feed is rebuilt from orders on each success and handed to the
 * adapter. The loading flag blocks paging until a result arrives. The receiver is registered in
 * onResume and removed in onStop.
 */
package com.alrovik.ui.order_history_tabs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OrderHistoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.databinding.FragmentOrderHistoryBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.noInternet
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class UpcomingOrders :
    Hilt_UpcomingOrders<FragmentOrderHistoryBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {


    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()

    private var orderHistoryAdapter: OrderHistoryAdapter? = null
    private var broadcastReceiver: BroadcastReceiver? = null

    var mLayoutManager: LinearLayoutManager? = null
    private var loading = true
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    var page = 1

    private val feed = ArrayList<Any>()
    private val orders = ArrayList<OrderHistory>()

    override fun getBindingVariable(): Int {
        return 28
    }

    override fun getLayoutId(): Int {
        return  R.layout.fragment_order_history
    }

    override fun getViewModel(): OrderHistoryTabsViewModel {
        // The view model gets this fragment as its navigator on every call, before it is returned.
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }


    override fun setupUI() {
        // The list is cleared and the page reset before the first request, so page 1 fills an
        // empty list.
        orders.clear()
        page = 1
        fetchOrders(1)
        // The adapter receives the fragment's feed list. The three empty lambdas ignore those
        // callbacks, and only the trailing one reacts to a tap.
        orderHistoryAdapter = OrderHistoryAdapter("upcoming",feed,
            { _, _ -> },
            { _, _ -> },
            { _, _ -> }
        ) { _, data ->
            val obj = data as OrderHistory
            // Any listener for the "track_order" key on the activity's fragment manager receives
            // the tapped order's id as a string.
            val bundle = Bundle()
            bundle.putString("order_id", obj.id.toString())
            requireActivity().supportFragmentManager.setFragmentResult("track_order", bundle)
        }

        mLayoutManager = LinearLayoutManager(activity,  LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvOrders.layoutManager = mLayoutManager
        viewDataBinding!!.rvOrders.adapter = orderHistoryAdapter

        // Only intents whose "refresh" extra is true reload from page 1; other intents on the
        // "pushNotification" action are ignored.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val checkUpdate = intent.getBooleanExtra("refresh",false)
                if (checkUpdate){
                    orders.clear()
                    page = 1
                    fetchOrders(page)
                }
            }
        }


        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            orders.clear()
            page = 1
            fetchOrders(1)
        }


        // Paging: request the next page once the end of the list is reached
        viewDataBinding!!.rvOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Example: with 5 attached children, the first fully visible position at 15 and 20
            // items, 5 + 15 >= 20 requests the next page. loading starts true, so paging waits for
            // the first success. It is set true before the request, so further scroll events
            // cannot ask for the same page again.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = mLayoutManager!!.childCount
                totalItemCount = orderHistoryAdapter!!.itemCount
                pastVisiblesItems = mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (!loading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        loading = true
                        Log.v("...", "Last Item Wow !")
                        // Each end-of-list hit advances page and requests it, because the current
                        // page was already fetched by setupUI, refresh, the broadcast or an
                        // earlier hit.
                        page++
                        fetchOrders(page)
                    }
                }
            }
        })

    }

    /**
     * The user and restaurant ids are read from preferences, and the !! throws if either is
     * absent. "1" and "20" are fixed for every page.
     */
    private fun fetchOrders(page: Int) {
        orderTabViewModel.executeGetUpcomingOrders(
            myPreferences.loggedInUserDetails!!.id.toString(),
            myPreferences.currentRestaurantDetail!!.id.toString(),
            "1",
            "20",
            page.toString()
        )
    }


    override fun setupObserver() {
        orderTabViewModel.lvGetUpcomingOrders.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    // requireActivity throws when the fragment is detached, so each UI update
                    // first checks activity.
                    if (activity != null){
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                            viewDataBinding!!.llNoData.visibility = View.GONE
                        }
                    }
                }

                Status.SUCCESS -> {

                    if(activity != null){
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false

                        }
                    }

                    // feed is emptied and refilled from the whole of orders, so it mirrors every
                    // page loaded so far. loading is cleared before parsing, so paging resumes
                    // even if parsing throws.
                    feed.clear()
                    loading = false

                    try {
                        val data = it.data
                        // If the cast fails or orderhistory is null, the exception is printed and
                        // orders stays unchanged.
                        val res = (data as OrderHistoryResponce)
                        val orderhistory = res.orderhistory!!
                        // Example: page 1 with 20 rows and page 2 with 5 leaves 25 rows in orders
                        // and in feed.
                        orders.addAll(orderhistory)
                        feed.addAll(orders)
                        orderHistoryAdapter!!.notifyDataSetChanged()
                        if(activity != null){
                            requireActivity().runOnUiThread {
                                // The empty message depends on all accumulated orders, so an empty
                                // later page keeps the earlier rows on screen.
                                if (orders.size == 0) {
                                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                    viewDataBinding!!.tvMessage.text = String.format(
                                        "Seems like you don't have any upcoming orders."
                                    )
                                } else {
                                    viewDataBinding!!.llNoData.visibility = View.GONE
                                    orderHistoryAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    }catch (ex: Exception){
                        ex.printStackTrace()
                    }
                }

                // loading is not reset here, so after a failed page request scrolling sends
                // nothing more until a refresh or broadcast fetch succeeds.
                Status.ERROR -> {

                    if(activity != null){
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false

                        // The empty message appears only when nothing has been loaded yet.
                        if (orders.size == 0) {
                            orderHistoryAdapter!!.notifyDataSetChanged()
                            viewDataBinding!!.llNoData.visibility = View.VISIBLE
                            viewDataBinding!!.tvMessage.text = String.format(
                                "Seems like you don't have any upcoming orders."
                            )
                        } else {
                            viewDataBinding!!.llNoData.visibility = View.GONE
                        }
                        }
                    }

                    // The no-internet prompt is shown only when the device reports no connection.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Unregistering before registering keeps repeated resumes from adding a second
        // registration of the same receiver.
        if(activity != null && broadcastReceiver != null){
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                broadcastReceiver!!, IntentFilter("pushNotification"));
        }

    }

    override fun onStop() {
        // Removing the receiver on stop means broadcasts sent while the fragment is stopped
        // trigger no reload.
        if(activity != null && broadcastReceiver != null){
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!);

        }
        super.onStop()
    }



}
