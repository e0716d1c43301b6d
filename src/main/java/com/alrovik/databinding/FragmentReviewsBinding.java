/*
 * Holds typed, non-null references to a SimpleRatingBar, the rvReviews list and two TextViews,
 * stored once by the protected constructor from a subclass that has already found them, plus a
 * view model slot written only through the abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.ui.info.ReviewViewModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/** Binds fragment_reviews: the rating summary and review list, and the ReviewViewModel (variable id 39). */
public abstract class FragmentReviewsBinding extends ViewDataBinding {
    /**
     * A SimpleRatingBar from the com.iarcuschin.simpleratingbar package, not the platform
     * RatingBar, so its API is that library's.
     */
    @NonNull
    public final SimpleRatingBar rating;

    @NonNull
    public final RecyclerView rvReviews;

    @NonNull
    public final TextView tvAverageRating;

    @NonNull
    public final TextView tvRatingInfo;

    /**
     * Null until a view model is set.
     */
    @Bindable
    protected ReviewViewModel mReviewViewModel;

    protected FragmentReviewsBinding(Object bindingComponent, View root, int localFieldCount,
                                     SimpleRatingBar rating, RecyclerView rvReviews,
                                     TextView tvAverageRating, TextView tvRatingInfo) {
        super(bindingComponent, root, localFieldCount);
        this.rating = rating;
        this.rvReviews = rvReviews;
        this.tvAverageRating = tvAverageRating;
        this.tvRatingInfo = tvRatingInfo;
    }

    public abstract void setReviewViewModel(@Nullable ReviewViewModel reviewViewModel);
}
