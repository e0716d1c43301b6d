/*
 * Concrete binding for the card selection sheet: the lodingView and rvPaymentMethods ids map to
 * array slots 0 and 1, which the private constructor casts to their view types. The model is
 * accepted only under variable id 41 and is merely stored, as executeBindings writes nothing to
 * the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.payment.PaymentViewModel;

public class BottomsheetSelectCardBindingImpl extends BottomsheetSelectCardBinding {

    /**
     * The slot order here must match the casts in the private constructor, or a view lands in the
     * wrong field and the cast throws a ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lodingView, 0);
        sViewsWithIds.put(R.id.rvPaymentMethods, 1);
    }

    public BottomsheetSelectCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 sizes the bindings array to hold both mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private BottomsheetSelectCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (LottieAnimationView) bindings[0],
                (RecyclerView) bindings[1]);
        setRootTag(root);
        // Going through invalidateAll calls requestRebind, so a bind pass is scheduled right after
        // construction.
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
        if (41 == variableId) {
            setPaymentViewModel((PaymentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel) {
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
