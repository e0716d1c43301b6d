/*
 * Wires the payment method layout: mapBindings gathers eight views by id, and the private
 * constructor casts them into the base fields. Two click listeners forward taps to the payment
 * view model's navigator. The navigator is looked up at tap time through navigator(), so a tap is
 * ignored before a view model is set or when the model returns no navigator. Setting variable id
 * 29 only stores the model, and executeBindings is empty, so no view reflects it.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.payment.PaymentNavigator;
import com.alrovik.R;
import com.alrovik.ui.payment.PaymentViewModel;

public class FragmentPaymentMethodBindingImpl extends FragmentPaymentMethodBinding {

    /**
     * Slots 0 through 7 must match the casts in the private constructor, or a view lands in the
     * wrong field or fails its cast.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvOrderTotal, 0);
        sViewsWithIds.put(R.id.llSplitWalletMethod, 1);
        sViewsWithIds.put(R.id.tvWalletSplitName, 2);
        sViewsWithIds.put(R.id.tvSplitWalletInfo, 3);
        sViewsWithIds.put(R.id.ivCloseSplit, 4);
        sViewsWithIds.put(R.id.rvMethods, 5);
        sViewsWithIds.put(R.id.llPlaceOrder, 6);
        sViewsWithIds.put(R.id.lodingView, 7);
    }

    public FragmentPaymentMethodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length, one slot per mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentPaymentMethodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (LinearLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4],
                (RecyclerView) bindings[5],
                (LinearLayout) bindings[6],
                (LottieAnimationView) bindings[7]);
        // Place-order taps call placeOrderClick on whichever navigator the current view model
        // returns at that moment.
        this.llPlaceOrder.setOnClickListener(v -> {
            PaymentNavigator navigator = navigator();
            if (navigator != null) navigator.placeOrderClick();
        });
        // Close taps on the split wallet row call the navigator's ivCloseSplit, looked up the same
        // way.
        this.ivCloseSplit.setOnClickListener(v -> {
            PaymentNavigator navigator = navigator();
            if (navigator != null) navigator.ivCloseSplit();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private PaymentNavigator navigator() {
        // Read once into a local so the null check and the getNavigator call use the same model
        // even if setPaymentViewModel runs in between.
        PaymentViewModel viewModel = mPaymentViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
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
        // 29 is the payment view model's variable id; any other id returns false.
        if (29 == variableId) {
            setPaymentViewModel((PaymentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel) {
        // Only the reference changes; both listeners pick up the new model on their next tap.
        mPaymentViewModel = paymentViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
