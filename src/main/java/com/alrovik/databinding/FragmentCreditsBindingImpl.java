/*
 * Builds the credits binding from an inflated root. mapBindings fills a 14-slot array from the ids
 * in sViewsWithIds, and the private constructor casts each slot to the type of the matching base
 * field. setVariable accepts only variable id 11, and the model is stored but never bound to a
 * view, since executeBindings does nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.credit.CreditViewModel;

public class FragmentCreditsBindingImpl extends FragmentCreditsBinding {

    /**
     * Each value is both a slot index and the position of that view's argument in the super call;
     * for example R.id.btnAdd maps to 10, so bindings[10] is cast to TextView and becomes btnAdd.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvBalance, 0);
        sViewsWithIds.put(R.id.llCard, 1);
        sViewsWithIds.put(R.id.ivMethod, 2);
        sViewsWithIds.put(R.id.tvCardNumber, 3);
        sViewsWithIds.put(R.id.llLoading, 4);
        sViewsWithIds.put(R.id.rgAmount, 5);
        sViewsWithIds.put(R.id.rb50, 6);
        sViewsWithIds.put(R.id.rb100, 7);
        sViewsWithIds.put(R.id.rb150, 8);
        sViewsWithIds.put(R.id.rbCustom, 9);
        sViewsWithIds.put(R.id.btnAdd, 10);
        sViewsWithIds.put(R.id.tvRecentTransactionLabel, 11);
        sViewsWithIds.put(R.id.rvTransactionHistory, 12);
        sViewsWithIds.put(R.id.lodingView, 13);
    }

    public FragmentCreditsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 must equal the number of slots, 0 through 13; a smaller size would make mapBindings
        // write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentCreditsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (LinearLayout) bindings[1],
                (ImageView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4],
                (RadioGroup) bindings[5],
                (RadioButton) bindings[6],
                (RadioButton) bindings[7],
                (RadioButton) bindings[8],
                (RadioButton) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (RecyclerView) bindings[12],
                (LottieAnimationView) bindings[13]);
        // setRootTag lets the binding be found again from root. invalidateAll runs last, so the
        // rebind is requested only after every field is set.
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
        // Any other id returns false, telling the caller this layout has no such variable. An
        // object that is not a CreditViewModel makes the cast throw, while null is simply stored.
        if (11 == variableId) {
            setCreditViewModel((CreditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCreditViewModel(@Nullable CreditViewModel creditViewModel) {
        mCreditViewModel = creditViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
