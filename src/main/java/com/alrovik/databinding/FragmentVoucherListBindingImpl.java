/*
 * Looks up the voucher screen's seven views by id into a slot array, passes them to the base class
 * and wires btnApply to the navigator's applyPromoCode. Nothing else is bound: the setter only
 * stores the model, and the model is read when the button is tapped. Because of this, the model
 * may be set after construction.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.voucher_list.VoucherListViewModel;

public class FragmentVoucherListBindingImpl extends FragmentVoucherListBinding {

    /**
     * Slot numbers here must match the casts in the private constructor; for instance,
     * R.id.rvVouchers at slot 4 is cast to RecyclerView and becomes rvVouchers.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnApply, 0);
        sViewsWithIds.put(R.id.etPromocode, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
        sViewsWithIds.put(R.id.lodingView, 3);
        sViewsWithIds.put(R.id.rvVouchers, 4);
        sViewsWithIds.put(R.id.tvAvailableVouchers, 5);
        sViewsWithIds.put(R.id.tvMessage, 6);
    }

    public FragmentVoucherListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, one for each id mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentVoucherListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0], (EditText) bindings[1], (LinearLayout) bindings[2],
                (LottieAnimationView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Checks both the model and its navigator before calling, so a tap before
        // setVoucherListViewModel, or with no navigator, is ignored. getNavigator is called twice:
        // once to test and once to call.
        btnApply.setOnClickListener(v -> {
            if (mVoucherListViewModel != null && mVoucherListViewModel.getNavigator() != null) {
                mVoucherListViewModel.getNavigator().applyPromoCode();
            }
        });
        setRootTag(root);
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
        // Any id other than 53 returns false and changes nothing.
        if (53 == variableId) {
            setVoucherListViewModel((VoucherListViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVoucherListViewModel(@Nullable VoucherListViewModel voucherListViewModel) {
        // Stores the model without requesting a rebind, since no view reads it until a tap.
        mVoucherListViewModel = voucherListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
