/*
 * Shows the referral history list. On setup it asks RewardsViewModel to load the history. The
 * observer from setupObserver reacts to each Resource status: it shows or dismisses the progress
 * dialog and toggles the empty-state view. On success it refills referredLists, the list the
 * ReferredAdapter was built with, and then notifies the adapter.
 */
package com.alrovik.ui.rewards

import android.content.Context
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.R
import com.alrovik.data.adapter.ReferredAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ReferredList
import com.alrovik.databinding.FragmentReferralHistoryBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class RewardsHistory : Hilt_RewardsHistory<FragmentReferralHistoryBinding, RewardsViewModel>(),
    RewardsNavigator {

    private var referredAdapter: ReferredAdapter? = null
    /**
     * Passed to ReferredAdapter during setup and afterwards only cleared and refilled in place,
     * never reassigned.
     */
    private val referredLists = ArrayList<ReferredList>()

    private val refHistoryViewModel: RewardsViewModel by viewModels()


    override fun getViewModel(): RewardsViewModel {
        // Registers this fragment as the view model's navigator each time the base class asks for
        // the view model.
        refHistoryViewModel.setNavigator(this)
        return refHistoryViewModel
    }

    override fun getBindingVariable(): Int {
        return 34
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_referral_history
    }

    override fun setupUI() {
        fetchData()

        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            fetchData()
        }

        viewDataBinding!!.swipeRefreshLayout.isEnabled = false

        referredAdapter = ReferredAdapter(requireActivity(), referredLists)

        viewDataBinding!!.rvReferHistory.layoutManager =
            LinearLayoutManager(activity as Context, LinearLayoutManager.VERTICAL, false)

        viewDataBinding!!.rvReferHistory.adapter = referredAdapter
    }

    private fun fetchData() {
        // Sends "1" as the nopaginate value, which the view model stores before it triggers the
        // load.
        refHistoryViewModel.executeGetReferralHistory("1")
    }

    override fun setupObserver() {
        // The fragment is the lifecycle owner here. LOADING and SUCCESS hide llNoData, ERROR shows
        // it, and any other status changes nothing.
        refHistoryViewModel.lvGetReferralsHistory.observe(this) { resource ->

            when (resource.status) {
                Status.LOADING -> {
                    activity?.runOnUiThread {
                        progressDialog.show()
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                }
                Status.SUCCESS -> {
                    activity?.runOnUiThread {
                        progressDialog.dismiss()
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }

                    // Clearing first makes each successful load replace the rows rather than add
                    // to them. resource.data must be non-null on SUCCESS or the !! throws.
                    referredLists.clear()
                    referredLists.addAll(resource.data!!)
                    referredAdapter!!.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    activity?.runOnUiThread {
                        progressDialog.dismiss()
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                    }
                }
                else -> {}
            }
        }
    }

    override fun llReferralWorksClick() {
    }

    override fun llReferralHistoryClick() {
    }

    override fun fabShareClick() {
    }

    override fun fabWhatsappClick() {
    }

    override fun fabFacebookClick() {
    }

    override fun tvWebsiteClick() {
    }
}
