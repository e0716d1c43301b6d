/*
 * Abstract binding for the card selection sheet, holding the loading animation and payment methods
 * list resolved at construction, plus a bindable PaymentViewModel slot that a subclass fills.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.payment.PaymentViewModel;

/** Binds bottomsheet_select_card: the views its screen reads, and the PaymentViewModel (variable id 41). */
public abstract class BottomsheetSelectCardBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lodingView;

    @NonNull
    public final RecyclerView rvPaymentMethods;

    @Bindable
    protected PaymentViewModel mPaymentViewModel;

    /**
     * localFieldCount is passed to ViewDataBinding unchanged; both views arrive already resolved
     * by the subclass.
     */
    protected BottomsheetSelectCardBinding(Object bindingComponent, View root, int localFieldCount,
            LottieAnimationView lodingView, RecyclerView rvPaymentMethods) {
        super(bindingComponent, root, localFieldCount);
        this.lodingView = lodingView;
        this.rvPaymentMethods = rvPaymentMethods;
    }

    /**
     * The subclass stores the given model; null is accepted.
     */
    public abstract void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel);
}
