/*
 * Base type for the payment method screen binding: eight views found by id are held as public
 * final fields set once in the constructor. The payment view model is kept in a protected field,
 * which the implementation reads when routing clicks. FragmentPaymentMethodBindingImpl supplies
 * the id mapping, the click listeners and the setter body.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.payment.PaymentViewModel;

/** Binds fragment_payment_method: the views its screen reads, and the PaymentViewModel (variable id 29). */
public abstract class FragmentPaymentMethodBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvOrderTotal;

    @NonNull
    public final LinearLayout llSplitWalletMethod;

    @NonNull
    public final TextView tvWalletSplitName;

    @NonNull
    public final TextView tvSplitWalletInfo;

    /**
     * The implementation attaches a listener here that calls the navigator's ivCloseSplit.
     */
    @NonNull
    public final ImageView ivCloseSplit;

    @NonNull
    public final RecyclerView rvMethods;

    /**
     * Clicks on this layout go to the navigator's placeOrderClick in the implementation.
     */
    @NonNull
    public final LinearLayout llPlaceOrder;

    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * Read by the implementation on each tap to reach the navigator; it stays null until
     * setPaymentViewModel runs.
     */
    @Bindable
    protected PaymentViewModel mPaymentViewModel;

    /**
     * Parameter order must match the order in which the implementation casts views from its
     * bindings array.
     */
    protected FragmentPaymentMethodBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvOrderTotal, LinearLayout llSplitWalletMethod, TextView tvWalletSplitName, TextView tvSplitWalletInfo, ImageView ivCloseSplit, RecyclerView rvMethods, LinearLayout llPlaceOrder, LottieAnimationView lodingView) {
        super(bindingComponent, root, localFieldCount);
        this.tvOrderTotal = tvOrderTotal;
        this.llSplitWalletMethod = llSplitWalletMethod;
        this.tvWalletSplitName = tvWalletSplitName;
        this.tvSplitWalletInfo = tvSplitWalletInfo;
        this.ivCloseSplit = ivCloseSplit;
        this.rvMethods = rvMethods;
        this.llPlaceOrder = llPlaceOrder;
        this.lodingView = lodingView;
    }

    public abstract void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel);
}
