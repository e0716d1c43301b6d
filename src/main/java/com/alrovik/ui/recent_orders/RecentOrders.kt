/*
 * Shows the logged-in user's previous orders at the configured restaurant in a bottom sheet,
 * filters them by order number and opens the chat screen for a tapped order. setupUI asks the view
 * model for orders, wires the search field, tints the loading animation and binds the adapter;
 * setupObserver then fills the lists from each result. orders keeps the full fetched list, while
 * searchedOrders is what the adapter shows, and each filter pass rebuilds searchedOrders from
 * orders. Tapping a row turns the order into JSON, navigates to chat with it and closes the sheet.
 */
package com.alrovik.ui.recent_orders

import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.RecentOrdersAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderHistory
import com.alrovik.databinding.FragmentRecentOrdersBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.EventObserver
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class RecentOrders : Hilt_RecentOrders<FragmentRecentOrdersBinding, RecentOrdersViewModel?>(), RecentOrdersNavigator {

    private val recentOrdersViewModel: RecentOrdersViewModel by viewModels()

    /**
     * Sets this fragment as the navigator on every call before returning the view model, so
     * navigator callbacks reach the current fragment instance.
     */
    override fun getViewModel(): RecentOrdersViewModel? {
        recentOrdersViewModel.setNavigator(this)
        return recentOrdersViewModel
    }

    override fun getBindingVariable(): Int {
        return 33
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recent_orders
    }


    /**
     * On show, forces the sheet to the expanded state so the list opens at full height instead of
     * the peek height; if the Material design_bottom_sheet view is not found, the state is left
     * unchanged.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog as BottomSheetDialog
    }


    /**
     * Stays null until setupUI runs; the key and text listeners dereference it with !!, so they
     * must only fire after setupUI.
     */
    private var orderHistoryAdapter: RecentOrdersAdapter? = null
    private val orders = ArrayList<OrderHistory>()
    /**
     * The adapter holds this same list instance, so it is only ever changed in place with clear
     * and addAll followed by notifyDataSetChanged; assigning a new list would leave the adapter
     * showing the old one.
     */
    private val searchedOrders = ArrayList<OrderHistory>()

    override fun setupUI() {
        fetchOrders()
        setListerners()
        // KeyPath("**") matches every layer of the animation, so the whole loader is recolored
        // with the restaurant primary color through SRC_ATOP.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        orderHistoryAdapter = RecentOrdersAdapter(searchedOrders, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    if (data is OrderHistory) {
                        // The tapped order is sent to the chat screen as a Gson JSON string under
                        // the order_history argument.
                        findNavController().navigate(
                            RecentOrdersDirections.actionRecentOrderToResChat(
                                Gson().toJson(
                                    data
                                )
                            )
                        )
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // Runs even when navigation throws, so the sheet always closes after a tap.
                dismiss()
            }
        })
        viewDataBinding!!.rvRecentOrders.adapter = orderHistoryAdapter
        viewDataBinding!!.rvRecentOrders.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    private fun setListerners() {
        // Called for both key down and key up; Back and Enter act only on key up. Other keys
        // are passed through to the field, and the keyboard is hidden after Back or Enter.
        viewDataBinding!!.etSearch.setOnKeyListener { _, _, event ->
            if (event.keyCode != KeyEvent.KEYCODE_BACK && event.keyCode != KeyEvent.KEYCODE_ENTER)
                return@setOnKeyListener false
            // Consuming the key-down event keeps the field from acting on Back or Enter; the real
            // action waits for key up.
            if (event.action != KeyEvent.ACTION_UP)
                return@setOnKeyListener true
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().onBackPressed()
            } else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Re-filters exactly as the text watcher does, so Enter mostly repeats the last
                // filter and then hides the keyboard.
                searchedOrders.clear()
                searchedOrders.addAll(searchOrder())
                orderHistoryAdapter!!.notifyDataSetChanged()
            }
            if (activity != null)
                CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etSearch)
            true
        }
        viewDataBinding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Filters on every edit, including deletions, so clearing the field restores the full
            // list.
            override fun afterTextChanged(editable: Editable) {
                searchedOrders.clear()
                searchedOrders.addAll(searchOrder())
                orderHistoryAdapter!!.notifyDataSetChanged()
            }
        })
    }

    /**
     * The empty check uses the untrimmed text, but matching uses the trimmed text. For "A1234" and
     * "A1324", typing " 12 " keeps only "A1234". Whitespace-only text trims to "", which every
     * non-null number contains, so only orders with a null number are dropped. Empty text returns
     * orders itself, which callers copy into searchedOrders.
     */
    private fun searchOrder(): ArrayList<OrderHistory> {
        if (viewDataBinding!!.etSearch.text.toString().isEmpty()) {
            return orders
        }
        val searchedRest = ArrayList<OrderHistory>()
        for (r in orders) {
            if (r.order_number != null && r.order_number!!.contains(viewDataBinding!!.etSearch.text.toString().trim())) {
                searchedRest.add(r)
            }
        }
        return searchedRest
    }

    private fun fetchOrders() {
        // Arguments map to the view model as previousStatus "1", perPage "20" and page "1", so
        // only the first page of up to 20 orders is requested.
        recentOrdersViewModel.executeGetPreviousOrders(myPreferences.loggedInUserDetails?.id.toString(), Application.RESTAURANT_ID.toString(), "1", "20", "1")
    }

    override fun setupObserver() {
        recentOrdersViewModel.lvGetPreviousOrders.observe(this, EventObserver { it ->
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.VISIBLE }
                }
                Status.SUCCESS -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.GONE }
                    // A success replaces both lists from the response: searchedOrders first, then
                    // orders copied from it. Any active filter is reset even though the search
                    // text stays, and a null data payload throws here.
                    searchedOrders.clear()
                    searchedOrders.addAll(it.data!!.orderhistory)
                    orders.clear()
                    orders.addAll(searchedOrders)
                    orderHistoryAdapter?.notifyDataSetChanged()
                    if (activity != null)
                    {
                        requireActivity().runOnUiThread{
                            // The heading is hidden when the response holds no orders.
                            if (orders.size == 0)
                                viewDataBinding!!.tvRecentOrders.visibility = View.GONE
                            else
                                viewDataBinding!!.tvRecentOrders.visibility = View.VISIBLE
                        }
                    }
                }
                // An error only hides the loader; both lists keep whatever they held before.
                Status.ERROR -> {
                    if (activity != null)
                        requireActivity().runOnUiThread { viewDataBinding!!.lodingView.visibility = View.GONE }
                }
            }
        })
    }
}
