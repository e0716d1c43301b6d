/*
 * Declares final handles for the order-tracking screen, one for each of the subclass's view slots,
 * 49 in all. They include the included toolbar as a nested binding, a pull-to-refresh container, a
 * scroll view, title texts, an animation, an indicator, two lists and a run of container-and-text
 * pairs. Then come the payment views, two card-wrapped instruction texts with titles, and a
 * reservation block. The subclass casts each slot and passes it in declaration order, then hangs
 * one tap handler on the add-review row. After construction only the model can change.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.common.indicator.IndicatorView;
import com.alrovik.ui.track_order.TrackOrderViewModel;

/** Binds fragment_track_order: the views its screen reads, and the TrackOrderViewModel (variable id 50). */
public abstract class FragmentTrackOrderBinding extends ViewDataBinding {
    /**
     * Nested toolbar binding built from slot 0; the toolbar's own views are reached through it,
     * not through this class.
     */
    @NonNull
    public final LayoutToolbarBinding included;

    /**
     * Typed as the AndroidX SwipeRefreshLayout, so its refresh listener and spinner state can be
     * set directly; this binding sets neither.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView tvOrderTitle;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvOrderThankYouMessage;

    /**
     * This binding sets no animation on this Lottie view, and the subclass's executeBindings
     * writes nothing.
     */
    @NonNull
    public final LottieAnimationView orderStatusView;

    /**
     * The app's own IndicatorView from its common package; the binding only holds the reference.
     */
    @NonNull
    public final IndicatorView stateProgressBar;

    /**
     * Typed as plain View, so only View methods are reachable without a further cast; the same
     * holds for second.
     */
    @NonNull
    public final View first;

    @NonNull
    public final View second;

    @NonNull
    public final LinearLayout llOrderDetails;

    /**
     * This binding attaches no adapter or layout manager to this list.
     */
    @NonNull
    public final RecyclerView rvCartItems;

    @NonNull
    public final TextView tvSubtotal;

    /**
     * From here to llWalletAmount, most LinearLayout fields come right before a TextView, so a
     * container and its text are held as separate handles.
     */
    @NonNull
    public final LinearLayout llServiceCharge;

    @NonNull
    public final TextView tvServiceFee;

    @NonNull
    public final LinearLayout llDiscount;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final LinearLayout llRewardDiscount;

    /**
     * Label text kept as its own field, apart from the amount text that follows it.
     */
    @NonNull
    public final TextView tvRewardDiscountLabel;

    @NonNull
    public final TextView tvRewardDiscount;

    @NonNull
    public final LinearLayout llTipAmount;

    @NonNull
    public final TextView tvTipAmount;

    @NonNull
    public final LinearLayout llDelivery;

    @NonNull
    public final TextView tvDeliveryFee;

    @NonNull
    public final LinearLayout llCharityAmount;

    @NonNull
    public final TextView tvCharityMessage;

    @NonNull
    public final TextView tvCharityAmount;

    @NonNull
    public final LinearLayout llSurcharges;

    /**
     * The screen's second list; like rvCartItems, it gets no adapter here.
     */
    @NonNull
    public final RecyclerView rvSurchages;

    @NonNull
    public final LinearLayout llWalletAmount;

    @NonNull
    public final TextView tvWalletAmount;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final ImageView ivMethod;

    @NonNull
    public final TextView tvPaymentMethodName;

    @NonNull
    public final TextView tvCardDetails;

    @NonNull
    public final TextView tvInstructionsTitle;

    /**
     * Card container held apart from the instruction text after it; the delivery instructions
     * below follow the same title, card, text order.
     */
    @NonNull
    public final CardView cvInstruction;

    @NonNull
    public final TextView tvInstructions;

    @NonNull
    public final TextView tvDeliveryInstructionsTitle;

    @NonNull
    public final CardView cvDeliveryInstruction;

    @NonNull
    public final TextView tvDeliveryInstructions;

    /**
     * The only view given a listener: the subclass sends its taps to the navigator's
     * addReviewClick.
     */
    @NonNull
    public final LinearLayout llAddReview;

    /**
     * Start of the reservation block: this LinearLayout is followed by six TextViews.
     */
    @NonNull
    public final LinearLayout llReservationDetails;

    @NonNull
    public final TextView tvReservationName;

    @NonNull
    public final TextView tvReservationEmail;

    @NonNull
    public final TextView tvReservationPhone;

    @NonNull
    public final TextView tvReservationGuest;

    @NonNull
    public final TextView tvReservationDateTime;

    @NonNull
    public final TextView tvReservationInstructions;

    /**
     * Set only through setTrackOrderViewModel. The subclass reads it fresh on each add-review tap,
     * so swapping the model redirects later taps without registering the listener again.
     */
    @Bindable
    protected TrackOrderViewModel mTrackOrderViewModel;

    /**
     * Parameter order is the contract with the subclass's slot numbers: the value at slot n
     * becomes the nth view argument. Swapping two parameters of the same type, say tvSubtotal and
     * tvServiceFee, would still compile but bind each field to the other's view.
     */
    protected FragmentTrackOrderBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutToolbarBinding included, SwipeRefreshLayout swipeRefreshLayout, NestedScrollView nestedScrollView, TextView tvOrderTitle, TextView tvTitle, TextView tvOrderThankYouMessage, LottieAnimationView orderStatusView, IndicatorView stateProgressBar, View first, View second, LinearLayout llOrderDetails, RecyclerView rvCartItems, TextView tvSubtotal, LinearLayout llServiceCharge, TextView tvServiceFee, LinearLayout llDiscount, TextView tvDiscount, LinearLayout llRewardDiscount, TextView tvRewardDiscountLabel, TextView tvRewardDiscount, LinearLayout llTipAmount, TextView tvTipAmount, LinearLayout llDelivery, TextView tvDeliveryFee, LinearLayout llCharityAmount, TextView tvCharityMessage, TextView tvCharityAmount, LinearLayout llSurcharges, RecyclerView rvSurchages, LinearLayout llWalletAmount, TextView tvWalletAmount, TextView tvTotal, ImageView ivMethod, TextView tvPaymentMethodName, TextView tvCardDetails, TextView tvInstructionsTitle, CardView cvInstruction, TextView tvInstructions, TextView tvDeliveryInstructionsTitle, CardView cvDeliveryInstruction, TextView tvDeliveryInstructions, LinearLayout llAddReview, LinearLayout llReservationDetails, TextView tvReservationName, TextView tvReservationEmail, TextView tvReservationPhone, TextView tvReservationGuest, TextView tvReservationDateTime, TextView tvReservationInstructions) {
        // ViewDataBinding's constructor must run before any field is assigned; each following line
        // stores one argument.
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.nestedScrollView = nestedScrollView;
        this.tvOrderTitle = tvOrderTitle;
        this.tvTitle = tvTitle;
        this.tvOrderThankYouMessage = tvOrderThankYouMessage;
        this.orderStatusView = orderStatusView;
        this.stateProgressBar = stateProgressBar;
        this.first = first;
        this.second = second;
        this.llOrderDetails = llOrderDetails;
        this.rvCartItems = rvCartItems;
        this.tvSubtotal = tvSubtotal;
        this.llServiceCharge = llServiceCharge;
        this.tvServiceFee = tvServiceFee;
        this.llDiscount = llDiscount;
        this.tvDiscount = tvDiscount;
        this.llRewardDiscount = llRewardDiscount;
        this.tvRewardDiscountLabel = tvRewardDiscountLabel;
        this.tvRewardDiscount = tvRewardDiscount;
        this.llTipAmount = llTipAmount;
        this.tvTipAmount = tvTipAmount;
        this.llDelivery = llDelivery;
        this.tvDeliveryFee = tvDeliveryFee;
        this.llCharityAmount = llCharityAmount;
        this.tvCharityMessage = tvCharityMessage;
        this.tvCharityAmount = tvCharityAmount;
        this.llSurcharges = llSurcharges;
        this.rvSurchages = rvSurchages;
        this.llWalletAmount = llWalletAmount;
        this.tvWalletAmount = tvWalletAmount;
        this.tvTotal = tvTotal;
        this.ivMethod = ivMethod;
        this.tvPaymentMethodName = tvPaymentMethodName;
        this.tvCardDetails = tvCardDetails;
        this.tvInstructionsTitle = tvInstructionsTitle;
        this.cvInstruction = cvInstruction;
        this.tvInstructions = tvInstructions;
        this.tvDeliveryInstructionsTitle = tvDeliveryInstructionsTitle;
        this.cvDeliveryInstruction = cvDeliveryInstruction;
        this.tvDeliveryInstructions = tvDeliveryInstructions;
        this.llAddReview = llAddReview;
        this.llReservationDetails = llReservationDetails;
        this.tvReservationName = tvReservationName;
        this.tvReservationEmail = tvReservationEmail;
        this.tvReservationPhone = tvReservationPhone;
        this.tvReservationGuest = tvReservationGuest;
        this.tvReservationDateTime = tvReservationDateTime;
        this.tvReservationInstructions = tvReservationInstructions;
    }

    /**
     * The subclass implements this as a plain field store, with no notification or rebind.
     */
    public abstract void setTrackOrderViewModel(@Nullable TrackOrderViewModel trackOrderViewModel);
}
