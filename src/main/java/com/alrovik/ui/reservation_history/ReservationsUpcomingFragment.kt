/*
 * Shows the signed-in user's pending reservations for the current restaurant in a paged,
 * pull-to-refresh list, and lets the user cancel one through a reason dialog. setupUI requests
 * page 1 and wires the adapter, plus a scroll listener that asks for the next page once the end of
 * the list is reached. setupObserver merges each page response into allReservations and copies it
 * into reservations, which is the list the adapter shows. While the fragment is resumed, a local
 * "pushNotification" broadcast with refresh=true restarts from page 1. A successful cancellation
 * removes the row and reloads from page 1.
 */
package com.alrovik.ui.reservation_history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ReservationsUpcomingFragment : Hilt_ReservationsUpcomingFragment<FragmentReservationsBinding, ReservationHistoryViewModel>(), ReservationHistoryNavigator {
    /**
     * Paging bookkeeping: these three counts are refreshed on every scroll event and compared to
     * decide when to fetch the next page.
     */
    var mLayoutManager: LinearLayoutManager? = null
    var totalItemCount = 0
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    /**
     * Starts true and is cleared only by a successful list response, so no scroll-triggered page
     * request is made until a page has arrived.
     */
    private var loading = true
    /**
     * Page number last requested; a page-1 response replaces the accumulated list instead of
     * appending to it.
     */
    var page = 1
    /**
     * Accumulates rows across every loaded page.
     */
    private val allReservations = ArrayList<Reservation>()
    /**
     * Backing list owned by the adapter; it is refilled from allReservations after each successful
     * response so the adapter keeps the same list instance.
     */
    private val reservations = ArrayList<Reservation>()
    private var reservationsAdapter: ReservationsAdapter? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private val reservationHistoryViewModel: ReservationHistoryViewModel by viewModels()
    /**
     * Stays null when the user skips giving a reason, and is reset to null after a successful
     * cancellation.
     */
    private var reason: String? = null
    /**
     * Adapter row of the reservation being cancelled; it is used to remove that row on success and
     * is set to -1 afterwards.
     */
    private var position = 0
    private var selectedReservation: Reservation? = null

    /**
     * Also registers this fragment as the view model's navigator each time the view model is
     * requested.
     */
    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryViewModel.navigator = this
        return reservationHistoryViewModel
    }

    override fun getBindingVariable(): Int {
        return 36
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reservations
    }

    /**
     * The first fetch can start before the adapter exists because its result arrives later through
     * the observer.
     */
    override fun setupUI() {
        page = 1
        fetchReservations(page)
        // Only page is reset here; the page-1 success branch clears the accumulated rows.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener { page = 1; fetchReservations(page) }

        reservationsAdapter =
            ReservationsAdapter(reservations, object : RecyclerViewItemClickListener {
                // Plain row taps are ignored; only the second listener, the cancel action, does
                // anything.
                override fun onItemClick(position: Int, data: Any?) {
                }
            }, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    showCancellationDialog(position, data)
                }
            })

        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvReservations.layoutManager = mLayoutManager
        viewDataBinding!!.rvReservations.adapter = reservationsAdapter

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra counts as false, so only broadcasts that explicitly ask for a
                // refresh reload the list.
                val checkUpdate = intent.getBooleanExtra("refresh", false)
                if (checkUpdate) {
                    // Cleared first so the response for the first page replaces the list instead
                    // of being appended to stale rows.
                    allReservations.clear()
                    page = 1
                    fetchReservations(page)
                }
            }
        }
        // Loads the next page once the end of the list is reached
        viewDataBinding!!.rvReservations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Example: with 20 rows loaded, 5 attached children and row 15 as the first fully
            // visible one, 5 + 15 >= 20 triggers a request for the next page. If no row is fully
            // visible the position is -1, which keeps the sum lower.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = mLayoutManager!!.getChildCount()
                totalItemCount = reservationsAdapter!!.itemCount
                pastVisiblesItems = mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (!loading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Set before the request so later scroll events do not ask for the same
                        // page again while it loads.
                        loading = true
                        Log.v("...", "Last Item Wow !")
                        page++
                        fetchReservations(page)
                    }
                }
            }
        })
    }

    /**
     * The row and reservation are stored in fields because the success observer and
     * cancelReservation read them after the dialog closes. The cast throws if the adapter passes
     * anything other than a Reservation.
     */
    private fun showCancellationDialog(_position: Int, data: Any?) {
        position = _position
        selectedReservation = data as Reservation
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val window = alertDialog.window
        // The transparent window lets the inflated layout's own background show as the dialog
        // shape.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_reservation_cancel_reason, null)
        val tvSkip = dialogView.findViewById<TextView>(R.id.tvSkipReason)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        val etReason = dialogView.findViewById<EditText>(R.id.etReason)
        // Skipping cancels with whatever reason currently holds, which is null unless an earlier
        // confirm set it.
        tvSkip.setOnClickListener {
            cancelReservation()
            alertDialog.dismiss()
        }
        tvConfirm.setOnClickListener {
            // Confirm only proceeds with non-empty text; otherwise it marks the field with an
            // error and leaves the dialog open.
            if (!Validators.isNullOrEmpty(etReason.text.toString())) {
                reason = etReason.text.toString()
                cancelReservation()
                alertDialog.dismiss()
            } else {
                etReason.requestFocus()
                etReason.error = "Please enter cancellation reason"
            }
        }
        tvCancel.setOnClickListener { alertDialog.dismiss() }

        alertDialog.setView(dialogView)
        // Not cancelable, so the dialog closes only through one of its three buttons.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun cancelReservation() {
        if (selectedReservation != null) {
            // Every reservation field is force-unwrapped, so a reservation with any of these
            // fields null throws before the request is sent.
            reservationHistoryViewModel.executeCancleReservation(
                selectedReservation!!.id!!, selectedReservation!!.customer_id!!, selectedReservation!!.restaurant_id!!,
                selectedReservation!!.booking_id!!, selectedReservation!!.customer_name!!, selectedReservation!!.guest_count!!, selectedReservation!!.booking_email!!,
                selectedReservation!!.booking_phone!!, selectedReservation!!.booking_instruction!!, selectedReservation!!.booking_date!!, selectedReservation!!.booking_time!!,
                "Android", "Cancel", reason
            )
        }
    }

    override fun setupObserver() {
        // ERROR stops the refresh spinner and shows the empty message when nothing is loaded.
        // SUCCESS re-enables paging and merges the page. LOADING shows the spinner.
        reservationHistoryViewModel.lvGetUpcomingReservation.observe(this, EventObserver { mainResource: Resource<Any?>? ->
            when (mainResource!!.status) {
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            if (allReservations.isEmpty()) {
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text = "Seems like you don't have any reservations yet."
                            } else viewDataBinding!!.llNoData.visibility = View.GONE
                            reservationsAdapter!!.notifyDataSetChanged()
                        }
                    // Checked after the UI update so the no-internet prompt appears only when the
                    // failure coincides with lost connectivity.
                    if (!CommonFunctions.isConnected(activity)) noInternet(activity)
                }
                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { viewDataBinding!!.swipeRefreshLayout.isRefreshing = false }
                    loading = false
                    try {
                        // Page 1 replaces the list: a refresh or a post-cancel reload must not
                        // append duplicates of rows already shown.
                        if (page == 1) allReservations.clear()
                        allReservations.addAll((mainResource.data as ReservationHistoryResponce).main_reservations)
                        reservations.clear()
                        reservations.addAll(allReservations)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (activity != null)
                        requireActivity().runOnUiThread {
                            if (allReservations.isEmpty()) {
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text = "Seems like you don't have any reservations yet."
                            } else viewDataBinding!!.llNoData.visibility = View.GONE
                            reservationsAdapter!!.notifyDataSetChanged()
                        }
                }
                Status.LOADING -> if (activity != null)
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                else -> {}
            }
        })
        // Tracks the cancel request: a progress dialog covers LOADING and is dismissed on both
        // ERROR and SUCCESS.
        reservationHistoryViewModel.lvCancelReservation.observe(this) { mainResource: Resource<Any?> ->
            when (mainResource.status) {
                Status.LOADING -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                            if (reservations.isEmpty()) {
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text = "Seems like you don't have any reservations yet."
                            } else viewDataBinding!!.llNoData.visibility = View.GONE
                            reservationsAdapter!!.notifyDataSetChanged()
                        }
                }
                Status.SUCCESS -> {
                    if (activity != null) requireActivity().runOnUiThread { progressDialog.dismiss() }
                    try {
                        showToast("Booking cancelled successfully", requireActivity())
                        // Guards removeAt against an empty list. The stored position must still be
                        // inside reservations, or removeAt throws and the catch below skips the
                        // reload.
                        if (reservations.isNotEmpty()) {
                            reservations.removeAt(position)
                            reservationsAdapter!!.notifyItemRemoved(position)
                            progressDialog.dismiss()
                            reason = null
                            position = -1
                            // Cleared together with resetting page to 1, so the reload shows the
                            // server's current pending list rather than the locally edited one.
                            allReservations.clear()
                            page = 1
                            fetchReservations(page)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (activity != null)
                        requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
                else -> {}
            }
        }
    }


    /**
     * The receiver is registered only while the fragment is resumed, so refresh broadcasts sent
     * while it is paused are not received.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && broadcastReceiver != null)
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(broadcastReceiver!!, IntentFilter("pushNotification"))
    }

    /**
     * Requests 20 pending reservations per page for the logged-in user and current restaurant. It
     * throws if either stored detail is null.
     */
    private fun fetchReservations(page: Int) {
        reservationHistoryViewModel.executeUpcomingOrder(
            myPreferences.loggedInUserDetails!!.id.toString(), myPreferences.currentRestaurantDetail!!.id.toString(),
            "20", page.toString(), "Pending"
        )
    }

    /**
     * Unregisters in pairs with the registration in onResume.
     */
    override fun onPause() {
        if (activity != null && broadcastReceiver != null)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
        super.onPause()
    }

    /**
     * A second unregister on stop, after onPause has already run.
     */
    override fun onStop() {
        if (activity != null && broadcastReceiver != null)
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver!!)
        super.onStop()
    }

}
