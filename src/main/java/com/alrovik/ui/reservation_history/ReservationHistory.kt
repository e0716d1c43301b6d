/*
 * Shows reservation history as two tabs, upcoming and previous, in a view pager inside a tab
 * layout. When a "rebook" result arrives, it navigates to the reservation screen. setupUI sets the
 * toolbar title, builds the tabs and registers the result listener, while setupObserver does
 * nothing. The view model gets this fragment as its navigator each time it is requested.
 */
package com.alrovik.ui.reservation_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentReservationHistoryBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class ReservationHistory : Hilt_ReservationHistory<FragmentReservationHistoryBinding, ReservationHistoryViewModel>(), ReservationHistoryNavigator{
    private var viewpagerAdapter: ViewpagerAdapter? = null


    private val reservationHistoryModel: ReservationHistoryViewModel by viewModels()
    /**
     * setTabIcons indexes these arrays by tab position, so both need an entry for each page added
     * in initTabs, here two.
     */
    var tabTitles: Array<String> = arrayOf("Upcoming", "Previous")
    var tabIcons: IntArray = intArrayOf(
        R.drawable.tab_icon_upcoming,
        R.drawable.tab_icon_previous
    )
    /**
     * Sets the navigator on every call before returning the same view-model instance.
     */
    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryModel.setNavigator(this)
        return reservationHistoryModel
    }

    override fun getBindingVariable(): Int {
        return 35
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reservation_history
    }

    override fun setupUI() {
        viewDataBinding!!.included.tvScreenTitle.text = "Reservation History"
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE

        initTabs()
        getFragmentResult()
    }

    /**
     * The listener is registered on the activity's fragment manager, so any fragment setting a
     * "rebook" result there reaches it. It is removed when this fragment's view lifecycle is
     * destroyed.
     */
    private fun getFragmentResult(){
        requireActivity().supportFragmentManager.setFragmentResultListener("rebook", viewLifecycleOwner, FragmentResultListener { requestKey, bundle ->
            val resId: String? = bundle.getString("rest_id")
            try {
                findNavController()
                    .navigate(
                        ReservationHistoryDirections.actionReservationHistoryToReservation(
                            resId.toString()
                        )
                    )
            }catch (e: Exception){

            }

        })
    }

    private fun initTabs() {

        // Pages must be added before the adapter is attached, because setupWithViewPager creates
        // one tab per adapter page.
        viewpagerAdapter = ViewpagerAdapter(childFragmentManager, 1)
        viewpagerAdapter!!.addFragment(ReservationsUpcomingFragment(), "Upcoming")
        viewpagerAdapter!!.addFragment(ReservationsPreviousFragment(), "Previous")
        viewDataBinding!!.vpReservations.adapter = viewpagerAdapter
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.vpReservations)
        // This runs after setupWithViewPager because it decorates the tabs that call created.
        setTabIcons()
        viewDataBinding!!.included.llBackArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setTabIcons() {
        val tabCount: Int = viewDataBinding!!.tabLayout.tabCount

        for (i in 0 until tabCount) {
            val classicTab = viewDataBinding!!.tabLayout.getTabAt(i)
            // The view is inflated with no parent, so its root layout params take effect only once
            // it is set as the tab's custom view.
            val relativeLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.item_tab_with_icon, null)
            val tabTitle = relativeLayout.findViewById<TextView>(R.id.tvTabTitle)
            val tabIcon = relativeLayout.findViewById<ImageView>(R.id.ivTabLogo)
            tabTitle.text = tabTitles[i]
            tabIcon.setImageResource(tabIcons[i])
            classicTab!!.customView = relativeLayout
            // Child 0 of the TabLayout is treated as the strip holding the tab views. Setting each
            // tab's width to WRAP_CONTENT sizes it to its custom view.
            val tabStrip = viewDataBinding!!.tabLayout.getChildAt(0) as LinearLayout
            val tab = tabStrip.getChildAt(i) as LinearLayout
            val layoutParams = tab.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = WRAP_CONTENT
            tab.layoutParams = layoutParams
        }

    }


    override fun setupObserver() {

    }
}
