/*
 * Shows a restaurant's reviews, one row each, with message, optional restaurant reply, optional
 * reviewer name, star rating and date. Each bind writes or hides every one of these views, so a
 * recycled row does not show the previous review's reply block or name. The adapter reads the list
 * given at construction and holds the click listener alongside it.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Review
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.Validators

class RestaurantReviewsAdapter(
    private var reviews: ArrayList<Review>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener
) :
    RecyclerView.Adapter<RestaurantReviewsAdapter.RestaurantViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.restaurant_review_item, parent, false)
        return RestaurantViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        val review = reviews[position]

        holder.tvReview.text = review.message
        // The reply block shows only when responce passes the Validators check. Otherwise the
        // block is hidden and its old text is left in place.
        if (!Validators.isNullOrEmpty(review.responce)) {
            holder.llRestaurantReply.visibility = View.VISIBLE
            holder.tvRestaurantReply.text = review.responce
        }else{
            holder.llRestaurantReply.visibility = View.GONE
        }
        // Only a null first_name hides the name; an empty one leaves a visible, blank field.
        if (review.first_name != null) {
            holder.tvRatingUserName.visibility = View.VISIBLE
            holder.tvRatingUserName.text = review.first_name
        } else {
            holder.tvRatingUserName.visibility = View.GONE
        }
        holder.userRating.rating = review.rating
        // created is formatted by CommonFunctions.formatTimestampZulu with the pattern dd/MM/yyyy,
        // so the day comes first and day and month have two digits.
        holder.tvDate.setText(CommonFunctions.formatTimestampZulu(review.created, "dd/MM/yyyy"))
    }


    override fun getItemCount(): Int {
        return reviews.size
    }

    /**
     * Inner class, so each holder also refers to its adapter. View lookups happen once per
     * inflated row.
     */
    inner class RestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tvReviewDate)
        val tvRestaurantReply: TextView = itemView.findViewById(R.id.tvRestaurantReply)
        val tvReview: TextView = itemView.findViewById(R.id.tvReview)
        val tvRatingUserName: TextView = itemView.findViewById(R.id.tvRatingUserName)
        val llRestaurantReply: LinearLayout = itemView.findViewById(R.id.llRestaurantReply)
        val userRating: SimpleRatingBar = itemView.findViewById(R.id.userRating)
    }
}
