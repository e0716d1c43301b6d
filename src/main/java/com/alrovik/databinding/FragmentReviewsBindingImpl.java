/*
 * Builds the binding from an inflated root: mapBindings gathers the four listed views into slots 0
 * to 3, and the private constructor casts them for the base class, tags the root and schedules a
 * pass. A set view model is only stored; executeBindings changes no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.R;
import com.alrovik.ui.info.ReviewViewModel;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class FragmentReviewsBindingImpl extends FragmentReviewsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rating, 0);
        sViewsWithIds.put(R.id.rvReviews, 1);
        sViewsWithIds.put(R.id.tvAverageRating, 2);
        sViewsWithIds.put(R.id.tvRatingInfo, 3);
    }

    public FragmentReviewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, one per listed id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FragmentReviewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SimpleRatingBar) bindings[0], (RecyclerView) bindings[1],
                (TextView) bindings[2], (TextView) bindings[3]);
        setRootTag(root);
        // invalidateAll only calls requestRebind, and since hasPendingBindings returns false here,
        // the scheduled pass ends without running executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 39 is accepted; other ids return false, and a non-null value of another type
        // throws ClassCastException.
        if (39 == variableId) {
            setReviewViewModel((ReviewViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setReviewViewModel(@Nullable ReviewViewModel reviewViewModel) {
        mReviewViewModel = reviewViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
