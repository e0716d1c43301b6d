/*
 * Exposes the order receipt layout as public final fields covering order details, failure reason,
 * cart items, price lines, payment method, two instruction blocks and a review link. It also holds
 * a nested toolbar binding and a bindable ReceiptViewModel. A subclass finds the views and passes
 * them to the single constructor, which stores each one after the base set-up. The model setter is
 * abstract and there is no getter, so the model is reached through the protected field.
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
import com.alrovik.ui.order_receipt.ReceiptViewModel;

/** Binds fragment_order_receipt: the views its screen reads, and the ReceiptViewModel (variable id 32). */
public abstract class FragmentOrderReceiptBinding extends ViewDataBinding {
    /**
     * A binding for the included toolbar layout rather than a view; the toolbar's own views are
     * reached through it.
     */
    @NonNull
    public final LayoutToolbarBinding included;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvOrderId;

    @NonNull
    public final TextView tvOrderType;

    @NonNull
    public final TextView tvOrderStatus;

    @NonNull
    public final TextView tvAddress;

    /**
     * The failure reason has three fields, a card, a label and the text, kept next to each other
     * in the constructor's order.
     */
    @NonNull
    public final CardView cvFailedReason;

    @NonNull
    public final TextView tvFailedReasonLabel;

    @NonNull
    public final TextView tvFailedReason;

    @NonNull
    public final RecyclerView rvCartItems;

    @NonNull
    public final TextView tvSubTotal;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final TextView tvRewardDiscount;

    /**
     * llSurcharges and rvSurchages are separate fields, a LinearLayout and a RecyclerView.
     */
    @NonNull
    public final LinearLayout llSurcharges;

    @NonNull
    public final RecyclerView rvSurchages;

    @NonNull
    public final TextView tvServiceFee;

    @NonNull
    public final TextView tvDeliveryFee;

    @NonNull
    public final TextView tvTipAmount;

    @NonNull
    public final TextView tvCharityAmount;

    @NonNull
    public final TextView tvWalletAmount;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final ImageView ivMethod;

    @NonNull
    public final TextView tvCardDetails;

    @NonNull
    public final TextView tvInstructionsTitle;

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

    @NonNull
    public final TextView tvAddReview;

    @Bindable
    protected ReceiptViewModel mReceiptViewModel;

    /**
     * Takes 32 values after the base three, in the same order as the fields, and the subclass must
     * pass its views in that order. Twenty-two of them are TextView, so swapping, for example,
     * tvSubTotal and tvDiscount still compiles but puts each text view in the other's field.
     */
    protected FragmentOrderReceiptBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutToolbarBinding included, SwipeRefreshLayout swipeRefreshLayout, NestedScrollView nestedScrollView, TextView tvTitle, TextView tvOrderId, TextView tvOrderType, TextView tvOrderStatus, TextView tvAddress, CardView cvFailedReason, TextView tvFailedReasonLabel, TextView tvFailedReason, RecyclerView rvCartItems, TextView tvSubTotal, TextView tvDiscount, TextView tvRewardDiscount, LinearLayout llSurcharges, RecyclerView rvSurchages, TextView tvServiceFee, TextView tvDeliveryFee, TextView tvTipAmount, TextView tvCharityAmount, TextView tvWalletAmount, TextView tvTotal, ImageView ivMethod, TextView tvCardDetails, TextView tvInstructionsTitle, CardView cvInstruction, TextView tvInstructions, TextView tvDeliveryInstructionsTitle, CardView cvDeliveryInstruction, TextView tvDeliveryInstructions, TextView tvAddReview) {
        // The base class is set up before any of the 32 fields is stored.
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.nestedScrollView = nestedScrollView;
        this.tvTitle = tvTitle;
        this.tvOrderId = tvOrderId;
        this.tvOrderType = tvOrderType;
        this.tvOrderStatus = tvOrderStatus;
        this.tvAddress = tvAddress;
        this.cvFailedReason = cvFailedReason;
        this.tvFailedReasonLabel = tvFailedReasonLabel;
        this.tvFailedReason = tvFailedReason;
        this.rvCartItems = rvCartItems;
        this.tvSubTotal = tvSubTotal;
        this.tvDiscount = tvDiscount;
        this.tvRewardDiscount = tvRewardDiscount;
        this.llSurcharges = llSurcharges;
        this.rvSurchages = rvSurchages;
        this.tvServiceFee = tvServiceFee;
        this.tvDeliveryFee = tvDeliveryFee;
        this.tvTipAmount = tvTipAmount;
        this.tvCharityAmount = tvCharityAmount;
        this.tvWalletAmount = tvWalletAmount;
        this.tvTotal = tvTotal;
        this.ivMethod = ivMethod;
        this.tvCardDetails = tvCardDetails;
        this.tvInstructionsTitle = tvInstructionsTitle;
        this.cvInstruction = cvInstruction;
        this.tvInstructions = tvInstructions;
        this.tvDeliveryInstructionsTitle = tvDeliveryInstructionsTitle;
        this.cvDeliveryInstruction = cvDeliveryInstruction;
        this.tvDeliveryInstructions = tvDeliveryInstructions;
        this.tvAddReview = tvAddReview;
    }

    /**
     * Abstract: the subclass decides whether setting the model also notifies observers or
     * schedules a rebind.
     */
    public abstract void setReceiptViewModel(@Nullable ReceiptViewModel receiptViewModel);
}
