/*
 * Builds the restaurant information screen: a titled header, a tinted loading animation, and a
 * tabbed pager with General, Reviews and an optional Gallery page. setupUI posts the pager setup
 * to run after a short delay, then copies the current restaurant's id, average rating and review
 * count into companion fields. It takes them from Application.openedRestaurantDetails when set,
 * otherwise from the stored preferences. The pager replaces the loading animation only once it has
 * been built while the fragment is still added.
 */
package com.alrovik.ui.info

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.tabs.TabLayout
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.model.Review
import com.alrovik.databinding.FragmentTabsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint(BaseFragment::class)
class Info : Hilt_Info<FragmentTabsBinding, InfoViewModel>(), InfoNavigator {

    private var viewpagerAdapter: ViewpagerAdapter? = null
    var tabIcons = intArrayOf(
        R.drawable.tab_icon_info,
        R.drawable.tab_icon_reviews,
        R.drawable.tab_icon_gallery
    )
    private val infoViewModel: InfoViewModel by viewModels()
    override fun getViewModel() = infoViewModel.apply {
        setNavigator(this@Info)
    }

    override fun getBindingVariable() = 22
    override fun getLayoutId() = R.layout.fragment_tabs
    var tabTitles = arrayOf("General", "Reviews", "Gallery")
    companion object {
        // Companion fields live for the whole process and are shared by every Info instance, so
        // each setupUI overwrites the previous restaurant's values rather than keeping them per
        // fragment.
        var reviews = ArrayList<Review>()
        var restaurantID: String? = null
        var average_rating: Float? = null
        var total_reviews: Int? = null
    }

    override fun setupUI() {
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.included.tvScreenTitle.text = "Information"
        viewDataBinding!!.included.llBackArrow.visibility = View.GONE
        viewDataBinding!!.lodingView.visibility = View.VISIBLE
        // Tint the loading animation with the restaurant colour
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) {
            // The "**" key path matches every layer, so each layer gets this filter; SRC_ATOP
            // keeps each layer's alpha shape and replaces only its colour.
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        try {
            // Handler() posts to this thread's looper, so the runnable runs after setupUI returns
            // and the companion fields below are already set when the child pages are built. This
            // catch covers only the posting; setUpViewPager catches its own errors.
            Handler().postDelayed({
                setUpViewPager()
            }, 100)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If both detail sources are null, a !! throws before its assignment, and that field plus
        // any later ones keep their earlier values. For example, a null currentRestaurantDetail
        // leaves restaurantID, average_rating and total_reviews all unchanged.
        try {
            restaurantID = if (Application.openedRestaurantDetails != null) {
                Application.openedRestaurantDetails!!.id.toString()
            } else {
                myPreferences!!.currentRestaurantDetail!!.id.toString()
            }

            average_rating = if (Application.openedRestaurantDetails != null) {
                Application.openedRestaurantDetails!!.average_rating.toFloat()
            } else {
                myPreferences!!.currentRestaurantDetail!!.average_rating.toFloat()
            }
            total_reviews = if (Application.openedRestaurantDetails != null) {
                Application.openedRestaurantDetails!!.total_reviews
            } else {
                myPreferences!!.currentRestaurantDetail!!.total_reviews
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupObserver() {
    }

    private fun setUpViewPager() {
        try {
            // The 100 ms delay means the fragment may already be detached, and
            // childFragmentManager needs it attached.
            if (isAdded) {
                viewpagerAdapter = ViewpagerAdapter(
                    childFragmentManager,
                    FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
                )
                viewpagerAdapter!!.addFragment(RestaurantInfoFragment(), "General")
                viewpagerAdapter!!.addFragment(RestaurantReviewsFragment(), "Reviews")
                // A null gallery counts as size 0, so the pager has two pages without gallery
                // items and three with them.
                if ((myPreferences!!.getGallery?.size ?: 0) > 0) {
                    viewpagerAdapter!!.addFragment(GalleryFragment(), "Gallery")
                }
                viewDataBinding!!.viewPager.adapter = viewpagerAdapter
                viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)
                viewDataBinding!!.tabLayout.visibility = View.VISIBLE
                viewDataBinding!!.viewPager.visibility = View.VISIBLE
                // The loading animation is hidden only on success; if an exception is caught
                // above, it stays visible and the tabs stay hidden.
                viewDataBinding!!.lodingView.visibility = View.GONE
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun setTabIcons() {
        for (i in 0 until viewDataBinding!!.tabLayout.tabCount) {
            val tab: TabLayout.Tab? = viewDataBinding!!.tabLayout.getTabAt(i)
            val inflater = LayoutInflater.from(activity)
            val v: View? = inflater.inflate(R.layout.item_tab_with_icon, null)
            val tv = v?.findViewById<TextView>(R.id.tvTabTitle)
            val icon = v?.findViewById<ImageView>(R.id.ivTabLogo)
            tv!!.text = tabTitles[i]
            icon!!.setImageResource(tabIcons[i])
            tab!!.customView = v
            val linearLayout = viewDataBinding!!.tabLayout.getChildAt(0) as LinearLayout
            val layout = linearLayout.getChildAt(i) as LinearLayout
            val layoutParams =
                layout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
            layout.layoutParams = layoutParams
        }
    }
}
