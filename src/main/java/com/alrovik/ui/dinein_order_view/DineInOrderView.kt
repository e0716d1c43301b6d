/*
 * Shows one dine-in order. setupUI fills the order number, table and guests from the navigation
 * arguments and asks DineInViewModel for the order. setupObserver receives the result: loading
 * shows the shared progress dialog, an error shows its message as a toast, and success passes the
 * CreatedOrder to showOrder. showOrder refills the carts list behind the adapter and shows the
 * status and total.
 */
package com.alrovik.ui.dinein_order_view

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.R
import com.alrovik.data.adapter.OrderHistoryCartAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.HistoryCart
import com.alrovik.databinding.FragmentDineinOrderViewBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.dinein_home.DineInNavigator
import com.alrovik.ui.dinein_home.DineInViewModel
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * One dine-in order as the restaurant's EPOS holds it: table, guests, status, items and total.
 * Opened from the dine-in history with the order id, guests and table number.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInOrderView : Hilt_DineInOrderView<FragmentDineinOrderViewBinding, DineInViewModel>(),
    DineInNavigator {

    /**
     * Holds orderId, tableNumber and guests, which are read both for the header texts and for the
     * request.
     */
    private val args: DineInOrderViewArgs by navArgs()
    private val dineInViewModel: DineInViewModel by viewModels()
    /**
     * showOrder clears and refills this list, then notifies the adapter built on it in setupUI.
     */
    private val carts = arrayListOf<HistoryCart>()

    /**
     * The navigator is set again on every call. BaseFragment calls this from each onViewCreated,
     * so the navigator is refreshed after the view is recreated.
     */
    override fun getViewModel(): DineInViewModel {
        dineInViewModel.setNavigator(this)
        return dineInViewModel
    }

    /**
     * Returned to BaseFragment as the binding variable that receives the view model.
     */
    override fun getBindingVariable(): Int {
        return 14
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dinein_order_view
    }

    /**
     * Runs on every view creation, so the order is requested again each time the view is rebuilt.
     */
    override fun setupUI() {
        viewDataBinding!!.tvOrderNumber.text = "Order #%s".format(args.orderId)
        viewDataBinding!!.tvTableNumber.text = "Table #%s".format(args.tableNumber)
        viewDataBinding!!.tvNumberOfGuests.text = "%d Guests".format(args.guests)
        viewDataBinding!!.rvOrderItems.layoutManager = LinearLayoutManager(activity)
        viewDataBinding!!.rvOrderItems.adapter = OrderHistoryCartAdapter(carts, true)
        // The current restaurant detail and its business must be set in myPreferences, or the !!
        // throws here.
        dineInViewModel.executeDineInOrderView(
            args.orderId, myPreferences.currentRestaurantDetail!!.business!!.id.toString()
        )
    }

    /**
     * Observed with the fragment as owner, once per instance, as BaseFragment arranges.
     */
    override fun setupObserver() {
        dineInViewModel.lvDineInOrderView.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> requireActivity().runOnUiThread { progressDialog.show() }
                // Success assumes data is a CreatedOrder; any other type makes the cast throw.
                Status.SUCCESS -> requireActivity().runOnUiThread {
                    progressDialog.dismiss()
                    showOrder(it.data as CreatedOrder)
                }
                Status.ERROR -> requireActivity().runOnUiThread {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        })
    }

    private fun showOrder(order: CreatedOrder) {
        viewDataBinding!!.tvOrderStatus.text = order.status
        carts.clear()
        // Each item's addon names are joined with ", ": addons "Cheese" and "Bacon" give "Cheese,
        // Bacon", and no addons give an empty string.
        order.order_items.forEach {
            carts.add(HistoryCart(menu_name = it.product_name, quantity = it.qty, total_price = it.total,
                subaddons_name = it.order_item_addons.joinToString(", ") { addon -> addon.addon_name.toString() }))
        }
        // The adapter is the one set in setupUI, so the !! holds after setupUI has run.
        viewDataBinding!!.rvOrderItems.adapter!!.notifyDataSetChanged()
        // The total is shown only once an order has loaded, after the currency symbol and
        // Application.format's text.
        viewDataBinding!!.tvTotal.text = "Total: ${Application.currencySymbol}${Application.format(order.total)}"
        viewDataBinding!!.tvTotal.visibility = View.VISIBLE
    }

    override fun ivBackClick() {
        findNavController().navigateUp()
    }

    /**
     * Empty, because this screen has no search or profile to act on.
     */
    override fun ivCloseSearchMenu() {}

    override fun profileClick() {}
}
