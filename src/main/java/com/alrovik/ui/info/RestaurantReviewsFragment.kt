/*
 * Shows a restaurant's reviews: a rating header filled from the stored current restaurant detail,
 * and a vertical list of reviews loaded through ReviewViewModel. setupUI builds the adapter over
 * the shared reviews list, attaches it to the RecyclerView, fills the header, then requests the
 * reviews. setupObserver handles the result: success appends the reviews to that list and
 * refreshes the adapter, and an error shows a toast. The success branch relies on setupUI having
 * created the adapter first.
 */
package com.alrovik.ui.info

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.adapter.RestaurantReviewsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Review
import com.alrovik.databinding.FragmentReviewsBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

@AndroidEntryPoint(BaseFragment::class)
class RestaurantReviewsFragment : Hilt_RestaurantReviewsFragment<FragmentReviewsBinding, ReviewViewModel>(),
        InfoNavigator {

    /**
     * The adapter holds this same list instance, so addAll here followed by notifyDataSetChanged
     * updates the rows; it is never cleared, so every success appends more rows.
     */
    var reviews : ArrayList<Review> = ArrayList()
    private var reviewsAdapter: RestaurantReviewsAdapter? = null
    var restaurantID: Int = 0
    var average_rating = "0".toFloat()
    var total_reviews = 0

    private val reviewViewModel : ReviewViewModel by viewModels()

    private fun setAdapter()
    {
        viewDataBinding!!.rvReviews.layoutManager = LinearLayoutManager(activity,
                RecyclerView.VERTICAL, false);
        viewDataBinding!!.rvReviews.adapter = reviewsAdapter;
    }

    /**
     * If reading the detail throws, the trace is printed and both fields keep their earlier values
     * (0 at first), so the header reads "0/5" and "No rating yet".
     */
    private fun updateViews() {
        try {
            if (myPreferences != null) {
                average_rating = (if (myPreferences!!.currentRestaurantDetail != null) myPreferences!!.currentRestaurantDetail!!.average_rating else myPreferences!!.currentRestaurantDetail!!.average_rating)
                total_reviews = (if (myPreferences!!.currentRestaurantDetail != null) myPreferences!!.currentRestaurantDetail!!.total_reviews else myPreferences!!.currentRestaurantDetail!!.total_reviews)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // One optional fraction digit: 4.26 becomes "4.3" and 3.0 becomes "3", giving "4.3/5" or
        // "3/5".
        val df = DecimalFormat("#.#")
        viewDataBinding!!.tvAverageRating.text = df.format(average_rating) + "/5"
        viewDataBinding!!.rating.rating=average_rating
        // A count of zero or less shows the placeholder text instead of the count sentence.
        if (total_reviews > 0)
            viewDataBinding!!.tvRatingInfo.text =
                    java.lang.String.format("Based on %d reviews from customers", total_reviews)
        else
            viewDataBinding!!.tvRatingInfo.text = "No rating yet"
    }

    /**
     * Sets the navigator on each call, so the view model always reports back to this fragment.
     */
    override fun getViewModel(): ReviewViewModel {
        reviewViewModel.setNavigator(this)
        return reviewViewModel;
    }

    override fun getBindingVariable(): Int {
        return 39
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_reviews
    }

    /**
     * The adapter must exist before setAdapter attaches it. The fetch sits outside the try, so it
     * still runs if list or header setup throws.
     */
    override fun setupUI() {
        try {
            reviewsAdapter = RestaurantReviewsAdapter(reviews,
                    object : RecyclerViewItemClickListener {
                        override fun onItemClick(position: Int, data: Any) {
                            reviewClick(position, data)
                        }
                    })
            setAdapter()
            updateViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        fetchReviews()
    }


    private fun reviewClick(pos : Int, data: Any): Any
    {
        TODO("Not yet implemented")
    }

    private fun fetchReviews() {
        // Sends the restaurant id as a string with "1" as the nopaginate value;
        // currentRestaurantDetail must be non-null here.
        reviewViewModel.executeGetReview(myPreferences.currentRestaurantDetail!!.id.toString(), "1")

    }

    override fun setupObserver() {
        reviewViewModel.lvGetReview.observe(this) {
            when(it.status) {
                Status.ERROR -> {
                        showToast(it.message, requireActivity())
                }
                Status.LOADING -> {
                }
                // The data is asserted non-null on success.
                Status.SUCCESS -> {
                    reviews.addAll(it.data!!)
                    reviewsAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }
}
