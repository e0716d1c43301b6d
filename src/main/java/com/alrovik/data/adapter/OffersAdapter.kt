/*
 * Binds OfferSimplify items to one of two card layouts, chosen by the restaurantOffers flag. The
 * restaurant layout gets a background colour that cycles with position and title and subtitle
 * placement that depends on position. The home layout only sets the texts and sends row taps to
 * the optional listener. Creating and binding read the same flag, so the holder cast in
 * onBindViewHolder matches the layout inflated in onCreateViewHolder.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.OfferSimplify
import com.alrovik.interfaces.RecyclerViewItemClickListener

class OffersAdapter(
    private var activity: Activity,
    private var objects: ArrayList<OfferSimplify>,
    private var itemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picks the layout and holder type; if it changed between creating and binding a holder, the
     * casts in onBindViewHolder would throw ClassCastException.
     */
    private var restaurantOffers: Boolean = false

    /**
     * viewType is ignored, so every holder gets the single layout the flag selects.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder

        if (restaurantOffers) {
            val v: View = LayoutInflater.from(activity).inflate(R.layout.item_restaurant_offer, parent, false)
            holder = RestaurantOfferViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(activity).inflate(R.layout.item_restaurant_offer_home, parent, false)
            holder = HomeOfferViewHolder(v)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (restaurantOffers) {
            holder as RestaurantOfferViewHolder

            val offerSimplify = objects[position]
            holder.tvTitle.text = offerSimplify.title
            holder.tvSubTitle.text = offerSimplify.subtitle

            // Colours cycle by position, e.g. position 4 gives 4 % 3 = 1, main_app_brand_color.
            val colorResources = intArrayOf(
                R.color.brand_color,
                R.color.main_app_brand_color,
                R.color.center_card
            )
            holder.cvOffer.setCardBackgroundColor(
                ContextCompat.getColor(holder.itemView.context, colorResources[position % colorResources.size])
            )

            // A new params object is built on each bind and every branch sets both text views, so
            // a recycled view never keeps the previous row's placement; all branches use
            // WRAP_CONTENT width with weight 1.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            // Positions 2, 5, 8 and so on are centred; this is checked first, so position 2 never
            // reaches the branch for positions up to 4.
            if ((position + 1) % 3 == 0) {
                layoutParams.weight = 1f
                layoutParams.gravity = Gravity.CENTER
                holder.tvTitle.layoutParams = layoutParams
                holder.tvSubTitle.layoutParams = layoutParams
                holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
                holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            } else if (position <= 4) {
                if (position == 0) {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.LEFT
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                } else if (position == 1) {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.END
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                } else if ((position + 1) % 2 != 0) {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.END
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                } else {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.END
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                }
            } else {
                // From position 6 on, odd positions such as 7 are end-aligned and even ones such
                // as 6 are start-aligned, with gravity END in both cases.
                if (position % 2 != 0) {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.END
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END
                }  else {
                    layoutParams.weight = 1f
                    layoutParams.gravity = Gravity.END
                    holder.tvTitle.layoutParams = layoutParams
                    holder.tvSubTitle.layoutParams = layoutParams
                    holder.tvTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                    holder.tvSubTitle.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                }
            }

        } else {
            holder as HomeOfferViewHolder

            val offerSimplify = objects[position]

            holder.tvTitle.text = offerSimplify.title
            holder.tvSubTitle.text = offerSimplify.subtitle

            // The listener gets the position and item captured at bind time; restaurant-layout
            // rows set no click handler.
            holder.llOffers.setOnClickListener { itemClickListener?.onItemClick(position, offerSimplify) }
        }
    }

    override fun getItemCount() = objects.size

    /**
     * Holder for the home layout; llOffers is the tap target.
     */
    protected class HomeOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tvSubtitle)

        val llOffers: LinearLayout = itemView.findViewById(R.id.llOffers)
    }

    /**
     * Holder for the restaurant layout; cvOffer receives the cycling background colour.
     */
    protected class RestaurantOfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tvSubtitle)

        val cvOffer: CardView = itemView.findViewById(R.id.cvOffer)
    }
}
