/*
 * Shows a paged, swipe-refreshable list of reservations that are fetched through the view model.
 * setupUI sets up the adapter, a scroll listener and two refresh triggers, and each of them calls
 * fetchReservations. Results come back through the LiveData observed in setupObserver, which
 * appends each page to allReservations and copies that into the list the adapter holds. The
 * loading flag and the page counter are shared by the scroll listener and the observer. A local
 * broadcast receiver, registered from onStart to onStop, restarts the list from page 1.
 */
package com.alrovik.ui.reservation_history

import android.app.Activity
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
import com.alrovik.data.adapter.ReservationsAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.databinding.FragmentReservationsBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.noInternet

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ReservationsPreviousFragment : Hilt_ReservationsPreviousFragment<FragmentReservationsBinding?, ReservationHistoryViewModel>(),
    ReservationHistoryNavigator {
    /**
     * Assigned in setupUI; onStart and onStop skip registration while it is still null.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private val reservationHistoryViewModel: ReservationHistoryViewModel by viewModels()
    private var reservationsAdapter: ReservationsAdapter? = null
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * These three are scratch values recomputed on every scroll callback and read only inside the
     * scroll listener.
     */
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * True while a page request is outstanding, so the scroll listener does not ask for another
     * page; it starts true and is set false only in the SUCCESS branch of the observer.
     */
    private var loading = true
    /**
     * Page number most recently requested; it is reset to 1 by first setup, swipe refresh and
     * broadcast refresh, and incremented only by the scroll listener.
     */
    var page = 1

    /**
     * Registers this fragment as the view model's navigator each time the base class asks for the
     * view model.
     */
    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryViewModel.setNavigator(this)
        return reservationHistoryViewModel
    }

    override fun getBindingVariable(): Int = 36
    override fun getLayoutId(): Int = R.layout.fragment_reservations

    /**
     * reservations is the list instance handed to the adapter, so it is changed in place rather
     * than replaced; allReservations accumulates every page received since the last reset.
     */
    private val reservations = ArrayList<Reservation>()
    private val allReservations = ArrayList<Reservation>()
    override fun setupUI() {

        page = 1
        // Requests the first page at once; the result arrives later through the observer, after
        // the adapter below has been attached.
        fetchReservations(1)

        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            // Only allReservations is cleared here; the adapter's list keeps showing the old rows
            // until the next SUCCESS clears and refills it.
            allReservations.clear()
            page = 1
            fetchReservations(1)
        }

        // The first listener publishes a "rebook" fragment result on the activity's fragment
        // manager, carrying the tapped reservation's restaurant id under "rest_id"; the second
        // listener ignores clicks.
        reservationsAdapter =
            ReservationsAdapter(reservations, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is Reservation) {
                        val bundle = Bundle()
                        bundle.putString("rest_id", data.restaurant_id.toString())
                        requireActivity().supportFragmentManager.setFragmentResult(
                            "rebook", bundle
                        )
                    }
                }
            }, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                }
            })
        mLayoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL, false
        )
        viewDataBinding!!.rvReservations.layoutManager = mLayoutManager

        viewDataBinding!!.rvReservations.adapter = reservationsAdapter

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val checkUpdate = intent.getBooleanExtra("refresh", false)

                // Only a "refresh" extra of true does anything. It drops accumulated results, sets
                // the page counter back to 1 and fetches the first page again.
                if (checkUpdate) {
                    allReservations.clear()
                    page = 1
                    fetchReservations(1)
                }
            }
        }

        // Requests the next page once the end is reached: with 20 rows loaded, 5 children laid out
        // and the first fully visible row at position 15, 5 + 15 >= 20, so loading is set and page
        // goes from 1 to 2. The check runs on every scroll callback, and the loading flag keeps it
        // from firing again until a page arrives.
        viewDataBinding!!.rvReservations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = mLayoutManager!!.getChildCount()
                totalItemCount = reservationsAdapter!!.itemCount
                pastVisiblesItems =
                    mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (!loading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        loading = true
                        Log.v("...", "Last Item Wow !")
                        //Do pagination.. i.e. fetch new data
                        page++
                        fetchReservations(page)
                    }
                }
            }
        })
    }

    /**
     * Each Resource is handled once through EventObserver; every view change is posted to the main
     * thread and skipped when the fragment has no activity.
     */
    override fun setupObserver() {
        reservationHistoryViewModel.lvGetPreviousReservation.observe(
            this,
            EventObserver { res: Resource<*> ->
                when (res.status) {
                    // Shows the refresh spinner and hides the empty-state view while a request
                    // runs.
                    Status.LOADING -> {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                                viewDataBinding!!.llNoData.visibility =
                                    View.GONE
                            }
                        }
                    }
                    Status.SUCCESS -> {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            }
                        }

                        // Each page is appended to allReservations and the whole set is copied
                        // into the adapter's list, so after two pages of 20 the adapter holds 40
                        // rows. A failed cast or read is printed and not rethrown.
                        try {
                            loading = false
                            reservations.clear()
                            allReservations.addAll((res.data as ReservationHistoryResponce).main_reservations)
                            reservations.addAll(allReservations)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        // The empty-state choice depends on the accumulated total, not on the page
                        // just received, so an empty later page keeps the existing rows visible.
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                if (allReservations.size == 0) {
                                    viewDataBinding!!.llNoData.visibility =
                                        View.VISIBLE
                                    viewDataBinding!!.tvMessage.text =
                                        "Seems like you don't have any reservations yet."
                                } else {
                                    viewDataBinding!!.llNoData.visibility = View.GONE
                                }

                                reservationsAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                    // Errors leave both lists and the page counter unchanged and apply the same
                    // empty-state rule as SUCCESS. They also call noInternet when CommonFunctions
                    // reports no connection.
                    Status.ERROR -> {
                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                                if (allReservations.size == 0) {
                                    viewDataBinding!!.llNoData.visibility =
                                        View.VISIBLE
                                    viewDataBinding!!.tvMessage.text =
                                        "Seems like you don't have any reservations yet."
                                } else {
                                    viewDataBinding!!.llNoData.visibility = View.GONE
                                }

                                reservationsAdapter!!.notifyDataSetChanged()
                            }
                        }
                        if (!CommonFunctions.isConnected(activity as Context?)) {
                            noInternet(activity as Activity?)
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()

        // The receiver only gets local, in-process broadcasts with the "pushNotification" action,
        // and only between onStart and onStop.
        if ((activity != null) && (broadcastReceiver != null)) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(
                    broadcastReceiver!!,
                    IntentFilter("pushNotification")
                )
        }
    }

    /**
     * Both ids come from stored preferences and are force-unwrapped, so a missing logged-in user
     * or current restaurant throws a NullPointerException. The page number is sent as a string
     * next to the fixed values "20" and "1".
     */
    private fun fetchReservations(page: Int) {
        reservationHistoryViewModel.executePreviousOrder(
            myPreferences.loggedInUserDetails!!.id.toString(),
            myPreferences.currentRestaurantDetail!!.id.toString(),
            "20",
            page.toString(),
            "1"
        )
    }

    /**
     * Unregisters before super.onStop, matching the registration in onStart, so no refresh
     * broadcast reaches the fragment while it is stopped.
     */
    override fun onStop() {
        if ((activity != null) && (broadcastReceiver != null)) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
        super.onStop()
    }
}
