/*
 * Pages through saved payment cards. Each page is built to show a masked number, the holder's name
 * and the expiry, with a remove control that reports its card to the optional listener.
 * getItemPosition returns POSITION_NONE, so after notifyDataSetChanged the ViewPager destroys and
 * rebuilds every page, which is how a removal becomes visible. instantiateItem adds the page to
 * the container and returns the view itself as the page key. isViewFromObject matches that key by
 * identity, and destroyItem removes it.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alrovik.R
import com.alrovik.data.model.SavedCard
import com.alrovik.interfaces.RecyclerViewItemClickListener

class SaveCardsUIViewPagerAdapter(
        private val activity: Activity,
        private var savedCards: ArrayList<SavedCard>,
        private var selectedSavedCard: Int,
        private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : PagerAdapter() {
    private var layoutInflater: LayoutInflater? = null
    private val lastCheckedPosition = -1
    private val checkedPosition = -1

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    override fun getCount(): Int {
        return savedCards.size
    }

    override fun isViewFromObject(
        view: View,
        `object`: Any
    ): Boolean {
        return (view === `object`)
    }

    override fun instantiateItem(
        container: ViewGroup,
        position: Int
    ): Any {
        layoutInflater = activity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val view: View = layoutInflater!!.inflate(R.layout.item_saved_card_ui, null)

        val card = savedCards[position]
        val tvCardNumber: TextView = view.findViewById(R.id.tvCardNumber)
        val tvCardHolder: TextView = view.findViewById(R.id.tvCardHolder)
        val tvCardExpiry: TextView = view.findViewById(R.id.tvCardExpiry)
        val tvRemove: TextView = view.findViewById(R.id.tvRemove)

        // card_number is shown as stored after three masked groups, so 4242 shows as **** ****
        // **** 4242.
        tvCardNumber.text = "**** **** **** " + card.card_number
        tvCardHolder.text = card.customer_name
        // The month is padded to two digits and the year printed as stored, so month 3 and year 27
        // give 03/27.
        tvCardExpiry.text = String.format("%02d", card.exp_month) + "/" + card.exp_year

        // With no listener passed, tapping remove does nothing. The position captured is the one
        // at page build time, which stays current because a data change rebuilds every page.
        tvRemove.setOnClickListener {
            if (recyclerViewItemClickListener != null) {
                recyclerViewItemClickListener.onItemClick(position, card)
            }
        }

        container.addView(view)
        return view
    }

    /**
     * Removes the same view that instantiateItem returned as the key. The cast requires the
     * container to be a ViewPager.
     */
    override fun destroyItem(
        container: ViewGroup,
        position: Int,
        `object`: Any
    ) {
        (container as ViewPager).removeView(`object` as View)
    }
}
