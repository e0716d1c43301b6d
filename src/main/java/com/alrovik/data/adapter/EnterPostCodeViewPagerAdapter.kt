/*
 * Pages a ViewPager through a list of PostcodeViewPager entries, each page showing its image,
 * title and subtitle. instantiateItem inflates a page, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.alrovik.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.alrovik.R
import com.alrovik.data.model.PostcodeViewPager

class EnterPostCodeViewPagerAdapter(
    private val context: Context,
    private val postcodearraylist: ArrayList<PostcodeViewPager>
) :
    PagerAdapter() {
    private var layoutInflater: LayoutInflater? = null

    override fun getCount(): Int {
        return postcodearraylist.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // True only when the key returned by instantiateItem is this exact view.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched again for each page, and a fresh view is inflated every time, so
        // pages are not recycled.
        layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater!!.inflate(R.layout.viewpager_enter_postcode, null)
        val postcodeModel = postcodearraylist[position]

        val imageView = view.findViewById<ImageView>(R.id.ivViewpagerImg1)
        val tv_Title = view.findViewById<TextView>(R.id.tvTitle)
        val tv_subtitle = view.findViewById<TextView>(R.id.tvSubtitle)

        imageView.setImageResource(postcodeModel.image)

        tv_Title.text = postcodeModel.title

        tv_subtitle.text = postcodeModel.subtitle

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The key is the page view itself, so it can be removed directly.
        val vp = container as ViewPager
        val view = obj as View
        vp.removeView(view)
    }
}
