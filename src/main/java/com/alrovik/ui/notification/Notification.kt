/*
 * Shows the notifications screen: a title bar with a back arrow above tabs for Push, SMS and
 * E-mail pages held in a view pager. setupUI sets up the included toolbar and hides the loading
 * view, then calls setUpViewPager to build the pages. It reuses InfoViewModel and registers itself
 * as that model's navigator.
 */
package com.alrovik.ui.notification

import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentTabsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.info.InfoNavigator
import com.alrovik.ui.info.InfoViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Notification:Hilt_Notification<FragmentTabsBinding, InfoViewModel>(), InfoNavigator {

    private val notificationViewModel: InfoViewModel by viewModels()
    private var viewpagerAdapter: ViewpagerAdapter? = null
    override fun getViewModel(): InfoViewModel {
        notificationViewModel.setNavigator(this)
        return notificationViewModel
    }

    override fun getBindingVariable(): Int = 22

    override fun getLayoutId(): Int = R.layout.fragment_tabs

    override fun setupObserver() {

    }

    override fun setupUI() {
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.included.tvScreenTitle.text = "Notifications"
        viewDataBinding!!.included.ivBackArrow.visibility = View.VISIBLE
        viewDataBinding!!.lodingView.visibility = View.GONE
        // The back arrow gives the same result as the system back button by handing control to the
        // activity.
        viewDataBinding!!.included.llBackArrow.setOnClickListener {
            if (requireActivity() != null) {
                requireActivity().onBackPressed()
            }
        }
        setUpViewPager()
    }

    private fun setUpViewPager() {
        // childFragmentManager nests the pages in this fragment's lifecycle, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state
        // while the others stay at most started. Pages appear in the order they are added.
        val viewpagerAdapter = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT )
        viewpagerAdapter.addFragment(PushNotificationFragment(), "Push")

        viewpagerAdapter.addFragment(SmsNotification(), "SMS")
        viewpagerAdapter.addFragment(EmailNotification(), "E-mail")

        viewDataBinding!!.viewPager.adapter = viewpagerAdapter
        // The tabs are built from the pager's adapter, so the adapter must be set before this
        // call.
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)
        viewDataBinding!!.tabLayout.visibility = View.VISIBLE
        viewDataBinding!!.viewPager.visibility = View.VISIBLE

    }
}
