/*
 * Shows a help list of FAQ categories followed by two Header rows, one leading to recent orders
 * and one to chat, each carrying a count. setupUI builds the adapter and requests chat counts. The
 * count observer then requests the categories. The category observer rebuilds the shared objects
 * list with categories first and the two Header rows last. Taps pass through the class-level
 * FaqAdapter.enable flag, which blocks further navigation for two seconds after each accepted tap,
 * and onResume reruns the whole chain.
 */
package com.alrovik.ui.help

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.FaqAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.Header
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentHelpMainBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException

@AndroidEntryPoint(BaseFragment::class)
class HelpMain : Hilt_HelpMain<FragmentHelpMainBinding, HelpViewModel>(),HelpNavigator{

    /**
     * Created in setupUI; the click listener and both observers use it, so setupUI must run before
     * any observer delivers data, or the lateinit access throws.
     */
    lateinit var adapter: FaqAdapter
    /**
     * Rows given to the adapter, FAQCategory items then Header items; it is cleared and refilled
     * in place, never reassigned.
     */
    private val objects = ArrayList<Any>()
    private val faqCategory = ArrayList<FAQCategory>()
    /**
     * Null when nobody is logged in, in which case the count request sends an empty user id.
     */
    private var userDetails: UserDetails? = null
    private val helpViewModel: HelpViewModel by viewModels()
    /**
     * Start at 0 and hold the last non-null counts from a successful count response; they are
     * copied into the Header rows on each rebuild.
     */
    var chat = 0
    var order_help = 0
    var total_count = 0

    /**
     * Attaches this fragment as navigator every time the view model is requested.
     */
    override fun getViewModel(): HelpViewModel {
        return helpViewModel.also {
            helpViewModel.setNavigator(this)
        }
    }

    override fun getBindingVariable(): Int {
        return 20
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help_main
    }

    override fun setupUI() {
        // Cached for the count request; the Header click path rereads preferences at tap time
        // instead.
        userDetails = myPreferences.getLoggedInUserDetails()

        (viewDataBinding as FragmentHelpMainBinding).rvHelp.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        (viewDataBinding as FragmentHelpMainBinding).lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            // Tints every layer of the loading animation, matched by the "**" key path, with the
            // primary colour.
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.restaurant_primary
                ), PorterDuff.Mode.SRC_ATOP
            )
        }

        adapter = FaqAdapter(requireActivity(),
            objects,
            object : RecyclerViewItemClickListener {
                // FAQCategory rows open the FAQ detail screen. Any other data is cast to Header:
                // logged-out users go to login, otherwise addonId 0 opens recent orders and any
                // other value opens chat.
                override fun onItemClick(position: Int, data: Any?) {
                    if (data is FAQCategory) {
                        // Class-level flag shared by all FaqAdapter instances; while false, taps
                        // are ignored, and notifying the adapter rebinds the rows after each
                        // change of the flag.
                        if (FaqAdapter.enable) {
                            try {
                                // The category's answers are serialised to JSON and passed as the
                                // navigation argument.
                                findNavController().navigate(
                                    HelpMainDirections.actionHelpToHelpFaq(
                                        Gson().toJson(data.getAccount_answer())
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Set after the try, so the two-second lock applies even when
                            // navigation throws.
                            FaqAdapter.enable = false
                            adapter.notifyDataSetChanged()
                            // Re-enable item clicks after a short delay
                            lifecycleScope.launch {
                                // The reset is cancelled with the fragment's lifecycleScope, so it
                                // only runs if the fragment lives two more seconds.
                                delay(2000)
                                FaqAdapter.enable = true
                                adapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        val header = data as Header
                        // Logged-out taps go to login without touching the lock.
                        if (myPreferences.getLoggedInUserDetails() == null) {
                            try {
                                findNavController().navigate(HelpMainDirections.actionHelpToLogin())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            if (header.addonId == 0) {
                                if (FaqAdapter.enable) {
                                    try {
                                        findNavController().navigate(HelpMainDirections.actionHelpToRecentOrder())
                                        // Unlike the FAQ path, here the lock is set only when
                                        // navigate returns without throwing.
                                        FaqAdapter.enable = false
                                        adapter.notifyDataSetChanged()
                                        lifecycleScope.launch {
                                            delay(2000)
                                            FaqAdapter.enable = true
                                            adapter.notifyDataSetChanged()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            } else {
                                if (FaqAdapter.enable) {
                                    try {
                                        findNavController().navigate(HelpMainDirections.actionHelpToAlrovikChat())
                                        FaqAdapter.enable = false
                                        adapter.notifyDataSetChanged()
                                        lifecycleScope.launch {
                                            delay(2000)
                                            FaqAdapter.enable = true
                                            adapter.notifyDataSetChanged()
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                }
            })

        (viewDataBinding as FragmentHelpMainBinding).rvHelp.adapter = adapter


        // Starts the chain: count response, then categories, then list rebuild.
        getChatAllCounts()
    }

    private fun getChatAllCounts() {
        // With a null RESTAURANT_ID no request is made, so neither counts nor categories load.
        Application.RESTAURANT_ID?.let {
            helpViewModel.executeAllChatCount(if (userDetails != null) userDetails!!.id.toString() else "", it)
        }
    }

    private fun getHelpCategories() {
        helpViewModel.executeHelpCategories()
    }

    override fun setupObserver() {
        // Observed with the fragment as lifecycle owner; the binding null check skips responses
        // that arrive without a binding.
        helpViewModel.lvGetAllChatCount.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        try {
                            // A null field keeps the earlier value; if chat is 3 and the new
                            // response has no chat count, chat stays 3.
                            chat = (it.data as ChatCountRespoce).getChat_count() ?: chat
                            order_help = (it.data as ChatCountRespoce).getOrder_help_count() ?: order_help
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // Categories are fetched only after a successful count response, so the
                        // Header rows built from them carry the current counts. If the count
                        // request fails, they are fetched with the counts already held.
                        getHelpCategories()
                        adapter.notifyDataSetChanged()
                    }
                }
                // Categories still load after a count failure, using the counts already held,
                // which are 0 on first load.
                Status.ERROR -> {
                    getHelpCategories()
                }
                else -> {
                }
            }
        }

        helpViewModel.lvGetHelpCategories.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    (viewDataBinding as FragmentHelpMainBinding).lodingView.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        (viewDataBinding as FragmentHelpMainBinding).lodingView.visibility = View.GONE
                        try {
                            // Both lists are cleared before the refill, so repeated responses
                            // replace rows rather than append them.
                            objects.clear()
                            faqCategory.clear()
                            faqCategory.addAll(it.data as Collection<FAQCategory>)

                            if (faqCategory.size > 0) {
                                objects.addAll(faqCategory)
                            }
                            // Header rows always follow the categories, even when there are none;
                            // with order_help 5 and chat 2, the list ends with Header("Chat", 0,
                            // 5) and Header("Contact Alrovik", 1, 2).
                            objects.add(Header("Chat", 0, order_help))
                            objects.add(
                                Header(
                                    "Contact Alrovik", 1, chat
                                )
                            )

                            adapter.notifyDataSetChanged()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }
                Status.ERROR -> {
                    (viewDataBinding as FragmentHelpMainBinding).lodingView.visibility = View.GONE
                    // Hides the loader and shows the response message; the list keeps whatever
                    // rows it last held.
                    showToast(it.message, requireActivity())
                }
                else -> {
                }
            }
        }
    }

    /**
     * Counts are refetched on every resume, and each successful response re-requests categories,
     * so coming back from chat or orders refreshes the Header counts.
     */
    override fun onResume() {
        super.onResume()
        getChatAllCounts()
    }
}
