/*
 * Builds the order-tracking binding from an inflated root. mapBindings gathers the 49 id-tagged
 * views into a 49-slot array. The private constructor turns slot 0 into a toolbar binding, casts
 * the rest in the parent's parameter order, and registers the add-review listener. Setting the
 * model stores it without a rebind, and executeBindings is empty, so no view text is written here;
 * the model matters only when the add-review row is tapped.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.common.indicator.IndicatorView;
import com.alrovik.R;
import com.alrovik.ui.track_order.TrackOrderNavigator;
import com.alrovik.ui.track_order.TrackOrderViewModel;

/** Taps on the clickable views call the view model's navigator, read at tap time; a null model or navigator drops the tap. */
public class FragmentTrackOrderBindingImpl extends FragmentTrackOrderBinding {

    /**
     * Each id maps to the array slot the constructor reads. For example, R.id.tvTotal goes to slot
     * 31, which is cast to TextView and passed as the tvTotal argument. Adding a view needs four
     * changes at the same position: an id here, a larger count in mapBindings, a cast below and a
     * parent parameter.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 0);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.tvOrderTitle, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvOrderThankYouMessage, 5);
        sViewsWithIds.put(R.id.orderStatusView, 6);
        sViewsWithIds.put(R.id.stateProgressBar, 7);
        sViewsWithIds.put(R.id.first, 8);
        sViewsWithIds.put(R.id.second, 9);
        sViewsWithIds.put(R.id.llOrderDetails, 10);
        sViewsWithIds.put(R.id.rvCartItems, 11);
        sViewsWithIds.put(R.id.tvSubtotal, 12);
        sViewsWithIds.put(R.id.llServiceCharge, 13);
        sViewsWithIds.put(R.id.tvServiceFee, 14);
        sViewsWithIds.put(R.id.llDiscount, 15);
        sViewsWithIds.put(R.id.tvDiscount, 16);
        sViewsWithIds.put(R.id.llRewardDiscount, 17);
        sViewsWithIds.put(R.id.tvRewardDiscountLabel, 18);
        sViewsWithIds.put(R.id.tvRewardDiscount, 19);
        sViewsWithIds.put(R.id.llTipAmount, 20);
        sViewsWithIds.put(R.id.tvTipAmount, 21);
        sViewsWithIds.put(R.id.llDelivery, 22);
        sViewsWithIds.put(R.id.tvDeliveryFee, 23);
        sViewsWithIds.put(R.id.llCharityAmount, 24);
        sViewsWithIds.put(R.id.tvCharityMessage, 25);
        sViewsWithIds.put(R.id.tvCharityAmount, 26);
        sViewsWithIds.put(R.id.llSurcharges, 27);
        sViewsWithIds.put(R.id.rvSurchages, 28);
        sViewsWithIds.put(R.id.llWalletAmount, 29);
        sViewsWithIds.put(R.id.tvWalletAmount, 30);
        sViewsWithIds.put(R.id.tvTotal, 31);
        sViewsWithIds.put(R.id.ivMethod, 32);
        sViewsWithIds.put(R.id.tvPaymentMethodName, 33);
        sViewsWithIds.put(R.id.tvCardDetails, 34);
        sViewsWithIds.put(R.id.tvInstructionsTitle, 35);
        sViewsWithIds.put(R.id.cvInstruction, 36);
        sViewsWithIds.put(R.id.tvInstructions, 37);
        sViewsWithIds.put(R.id.tvDeliveryInstructionsTitle, 38);
        sViewsWithIds.put(R.id.cvDeliveryInstruction, 39);
        sViewsWithIds.put(R.id.tvDeliveryInstructions, 40);
        sViewsWithIds.put(R.id.llAddReview, 41);
        sViewsWithIds.put(R.id.llReservationDetails, 42);
        sViewsWithIds.put(R.id.tvReservationName, 43);
        sViewsWithIds.put(R.id.tvReservationEmail, 44);
        sViewsWithIds.put(R.id.tvReservationPhone, 45);
        sViewsWithIds.put(R.id.tvReservationGuest, 46);
        sViewsWithIds.put(R.id.tvReservationDateTime, 47);
        sViewsWithIds.put(R.id.tvReservationInstructions, 48);
    }

    public FragmentTrackOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 49 is the array size and must cover slots 0 to 48 above. null means mapBindings resolves
        // no included layouts, so the toolbar is bound by hand from slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, null, sViewsWithIds));
    }

    private FragmentTrackOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // LayoutToolbarBinding.bind wraps the included toolbar's root view before the parent
        // constructor stores it.
        super(bindingComponent, root, 0,
                LayoutToolbarBinding.bind((View) bindings[0]),
                (SwipeRefreshLayout) bindings[1],
                (NestedScrollView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (LottieAnimationView) bindings[6],
                (IndicatorView) bindings[7],
                (View) bindings[8],
                (View) bindings[9],
                (LinearLayout) bindings[10],
                (RecyclerView) bindings[11],
                (TextView) bindings[12],
                (LinearLayout) bindings[13],
                (TextView) bindings[14],
                (LinearLayout) bindings[15],
                (TextView) bindings[16],
                (LinearLayout) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (LinearLayout) bindings[20],
                (TextView) bindings[21],
                (LinearLayout) bindings[22],
                (TextView) bindings[23],
                (LinearLayout) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (LinearLayout) bindings[27],
                (RecyclerView) bindings[28],
                (LinearLayout) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31],
                (ImageView) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (TextView) bindings[35],
                (CardView) bindings[36],
                (TextView) bindings[37],
                (TextView) bindings[38],
                (CardView) bindings[39],
                (TextView) bindings[40],
                (LinearLayout) bindings[41],
                (LinearLayout) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (TextView) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48]);
        // Registered only after super has assigned llAddReview. It is set once here and not
        // replaced, whatever model is set later.
        this.llAddReview.setOnClickListener(v -> {
            TrackOrderNavigator navigator = navigator();
            if (navigator != null) navigator.addReviewClick();
        });
        // Tags the root with this binding so that a later lookup from the same view returns this
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private TrackOrderNavigator navigator() {
        // Copies the field to a local so that the null check and the getNavigator call see the
        // same model, even if the setter runs in between.
        TrackOrderViewModel viewModel = mTrackOrderViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; no dirty flags are kept, so hasPendingBindings stays false
        // throughout.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 50 is the only id taken; any other returns false and leaves the model unchanged.
        if (50 == variableId) {
            setTrackOrderViewModel((TrackOrderViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTrackOrderViewModel(@Nullable TrackOrderViewModel trackOrderViewModel) {
        // A plain store with no notification or rebind; the next add-review tap picks up the new
        // model.
        mTrackOrderViewModel = trackOrderViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed (the count passed up is 0), so a field change never
        // triggers a rebind.
        return false;
    }

    /**
     * Empty, so a scheduled rebind leaves every view as it is.
     */
    @Override
    protected void executeBindings() {
    }
}
