/*
 * Shows a two-tab history screen: dine-in history (active and completed) or order history
 * (upcoming and previous), chosen by the "isDineIn" argument. setupUI reads that flag, tints the
 * loading animation, sets the title and hides the loaders. It then builds the pager, the back
 * listener and the result listeners, in that order. setUpViewPager fills the shared companion
 * adapter and links it to the tab layout, and setTabIcons then gives each tab a custom
 * icon-and-title view. getResults registers listeners on the activity's fragment manager, so
 * fragments can post results that move this screen to tracking, receipt, restaurant home or
 * dine-in screens.
 */
package com.alrovik.ui.order_history_tabs

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentOrderTabsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.dinein_history.DineInHistory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class OrderHistoryTabs :
    Hilt_OrderHistoryTabs<FragmentOrderTabsBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {

    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()
    var isDineIn = false

    override fun getViewModel(): OrderHistoryTabsViewModel {
        // Sets the navigator on every call so the view model reports back to this fragment
        // instance.
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }

    override fun getBindingVariable(): Int {
        return 28
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_tabs
    }

    override fun setupUI() {
        // requireArguments throws if the fragment has no arguments. A missing key reads as false
        // and gives the order-history variant.
        isDineIn = requireArguments().getBoolean("isDineIn")

        // KeyPath("**") matches every layer, so the whole animation is recoloured with
        // restaurant_primary. SRC_ATOP keeps each shape's alpha and replaces only its colour.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            return@addValueCallback PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE

        if (isDineIn)
            viewDataBinding!!.included.tvScreenTitle.text = "Dine in History"
        else
            viewDataBinding!!.included.tvScreenTitle.text = "Order History"

        // The loaders are hidden and the pager shown at once, because this fragment loads no data
        // itself; the tab fragments do.
        viewDataBinding!!.pbLoading.visibility = View.GONE
        viewDataBinding!!.lodingView.visibility = View.GONE
        viewDataBinding!!.viewPager.visibility = View.VISIBLE
        viewDataBinding!!.tabLayout.visibility = View.VISIBLE

        setUpViewPager()

        setListeners()

        getResults()
    }

    private fun getResults() {
        // Listeners sit on the activity's fragment manager, so a result posted there under the
        // same key reaches this fragment. They are bound to viewLifecycleOwner, so results are
        // delivered only while the view is at least STARTED, and the listener is removed when the
        // view is destroyed. Registering a key again replaces the earlier listener.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "track_order",
            viewLifecycleOwner
        ) { requestKey, result ->
            try {
                // Any exception from finding the controller, from a missing order_id (the !!
                // throws) or from navigating is caught and printed, so a bad result leaves the
                // screen where it is.
                val navController = findNavController()
                val order_id = result.getString("order_id")

                navController.navigate(
                    OrderHistoryTabsDirections.ordersToTrackOrders(
                        order_id!!
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "order_receipt",
            viewLifecycleOwner
        ) { requestKey, result ->
            val order_id = result.getString("order_id")
            try {
                val navController = findNavController()
                navController.navigate(
                    OrderHistoryTabsDirections.ordersToOrderReceipt(
                        order_id!!
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener("home", viewLifecycleOwner)
        { requestKey, result ->
            val resId = result.getString("resId")
            val resName = result.getString("res_name")
            try {
                val navController = findNavController()
                navController.navigate(OrderHistoryTabsDirections.ordersToHome(
                    resId!!, resName!!
                ))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "dineinHome",
            viewLifecycleOwner
        )
        { requestKey, result ->

            try {
                val navController = findNavController()

                val qr_code = result.getString("qrCode")
                val table_number = result.getString("tableNumber")
                val table_id = result.getString("tableId")
                // Bundle.getInt and getBoolean return 0 or false when the key is missing, so only
                // the string values can make this navigation fail.
                val num_of_seats = result.getInt("guests")
                val create_order_id = result.getInt("createdOrderId")
                val fromHistory = result.getBoolean("fromHistory")
                val restaurant_id = result.getString("restaurantId")

                navController.navigate(OrderHistoryTabsDirections.actionHistoryToDineinhome(qr_code!!,table_number!!,
                    table_id!!,num_of_seats,create_order_id,fromHistory, restaurant_id!!
                ))
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "dineinOrderView",
            viewLifecycleOwner
        )
        { requestKey, result ->

            try {
                val navController = findNavController()

                val tableNumber = result.getString("tableNumber")
                val num_guests = result.getInt("guests")
                val orderId = result.getString("orderId")

                navController.navigate(
                    OrderHistoryTabsDirections.actionHistoryToOrderview(
                        orderId!!,num_guests,tableNumber!!
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
    }

    override fun setupObserver() {

    }

    /**
     * The shared adapter is dropped before the view goes away, so the companion stops holding the
     * old child fragment manager.
     */
    override fun onDestroyView() {
        viewpagerAdapter = null
        super.onDestroyView()
    }

    private fun setListeners() {

        viewDataBinding!!.included.llBackArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }

    }

    private fun setUpViewPager() {
        // The adapter uses childFragmentManager, so this fragment owns the pages.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED and keeps
        // the others at STARTED.
        viewpagerAdapter =
            ViewpagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            )

        if (isDineIn) {

            // The two DineInHistory pages differ only in their "status" argument, "active" or
            // "completed".
            val dineInHistoryActive = DineInHistory()
            val args = Bundle()
            args.putString("status","active")
            dineInHistoryActive.arguments = args

            val dineInHistoryComplete = DineInHistory()
            val args1 = Bundle()
            args1.putString("status","completed")
            dineInHistoryComplete.arguments = args1

            viewpagerAdapter!!.addFragment(dineInHistoryActive, "Active")
            viewpagerAdapter!!.addFragment(dineInHistoryComplete, "Completed")
        } else {
            viewpagerAdapter!!.addFragment(UpcomingOrders(), "Upcoming")
            viewpagerAdapter!!.addFragment(PreviousOrders(), "Previous")
        }

        viewDataBinding!!.viewPager.adapter = viewpagerAdapter

        // setupWithViewPager builds the tabs from the adapter's page titles. It must run before
        // setTabIcons, which reads tabCount and replaces each tab's view.
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)

        setTabIcons()
    }

    private fun setTabIcons() {

        // Both arrays are indexed by tab position, so their order must match the addFragment order
        // above. Both variants use the same two icons.
        val TAB_SECTION: Array<String>
        val TAB_ICONS: IntArray

        if (isDineIn) {
            TAB_SECTION = arrayOf(
                "Active",
                "Completed"
            )
            TAB_ICONS = intArrayOf(
                R.drawable.tab_icon_upcoming,
                R.drawable.tab_icon_previous
            )
        } else {
            TAB_SECTION = arrayOf(
                "Upcoming",
                "Previous"
            )
            TAB_ICONS = intArrayOf(
                R.drawable.tab_icon_upcoming,
                R.drawable.tab_icon_previous
            )
        }

        // tabCount is 2 here, matching the array lengths. A third page added without new array
        // entries would index past them.
        for (i in 0 until viewDataBinding!!.tabLayout.tabCount) {
            val tab = viewDataBinding!!.tabLayout.getTabAt(i)!!
            // The view is inflated with no parent, so attributes on its root layout are not
            // applied against a container. The tab sizes the view itself.
            val v = LayoutInflater.from(activity).inflate(R.layout.item_tab_with_icon, null)
            val tv = v.findViewById<TextView>(R.id.tvTabTitle)
            val logo = v.findViewById<ImageView>(R.id.ivTabLogo)
            tv.text = TAB_SECTION[i]
            logo.setImageResource(TAB_ICONS[i])
            tab.customView = v
            // The code treats the tab layout's first child as a LinearLayout that holds one child
            // view per tab, in tab order.
            val vg = viewDataBinding!!.tabLayout.getChildAt(0) as LinearLayout

            // let each tab wrap its content
            val layout = vg.getChildAt(i) as LinearLayout
            val layoutParams = layout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layout.layoutParams = layoutParams
        }
    }

    companion object {
        /**
         * A single adapter is shared by every instance of this fragment, and each setUpViewPager
         * call replaces it. It is cleared when the view is destroyed.
         */
        var viewpagerAdapter: ViewpagerAdapter? = null
    }
}
