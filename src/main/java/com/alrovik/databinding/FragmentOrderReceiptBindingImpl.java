/*
 * Connects the order receipt layout to its Java fields and forwards the add-review tap to the
 * receipt view model's navigator. The public constructor asks mapBindings to walk the inflated
 * tree. It puts each view whose id appears in sViewsWithIds into a 32-slot array at the mapped
 * slot. The private constructor then casts each slot, hands it to the superclass, wires the click
 * listener, tags the root and requests a rebind. The view model is the only state, kept in
 * mReceiptViewModel by setVariable or setReceiptViewModel, and no view values are pushed from it,
 * since executeBindings is empty.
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
import com.alrovik.R;
import com.alrovik.ui.order_receipt.OrderReceiptNavigator;
import com.alrovik.ui.order_receipt.ReceiptViewModel;

/** Taps on the clickable views call the view model's navigator, read at tap time; a null model or navigator drops the tap. */
public class FragmentOrderReceiptBindingImpl extends FragmentOrderReceiptBinding {

    /**
     * Maps each view id to its slot in the bindings array. The slot numbers must match the indices
     * cast in the private constructor, so reordering one without the other hands a view to the
     * wrong field or throws ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root of the included toolbar layout, which the constructor wraps with
        // LayoutToolbarBinding.bind instead of storing the raw view.
        sViewsWithIds.put(R.id.included, 0);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvOrderId, 4);
        sViewsWithIds.put(R.id.tvOrderType, 5);
        sViewsWithIds.put(R.id.tvOrderStatus, 6);
        sViewsWithIds.put(R.id.tvAddress, 7);
        sViewsWithIds.put(R.id.cvFailedReason, 8);
        sViewsWithIds.put(R.id.tvFailedReasonLabel, 9);
        sViewsWithIds.put(R.id.tvFailedReason, 10);
        sViewsWithIds.put(R.id.rvCartItems, 11);
        sViewsWithIds.put(R.id.tvSubTotal, 12);
        sViewsWithIds.put(R.id.tvDiscount, 13);
        sViewsWithIds.put(R.id.tvRewardDiscount, 14);
        sViewsWithIds.put(R.id.llSurcharges, 15);
        sViewsWithIds.put(R.id.rvSurchages, 16);
        sViewsWithIds.put(R.id.tvServiceFee, 17);
        sViewsWithIds.put(R.id.tvDeliveryFee, 18);
        sViewsWithIds.put(R.id.tvTipAmount, 19);
        sViewsWithIds.put(R.id.tvCharityAmount, 20);
        sViewsWithIds.put(R.id.tvWalletAmount, 21);
        sViewsWithIds.put(R.id.tvTotal, 22);
        sViewsWithIds.put(R.id.ivMethod, 23);
        sViewsWithIds.put(R.id.tvCardDetails, 24);
        sViewsWithIds.put(R.id.tvInstructionsTitle, 25);
        sViewsWithIds.put(R.id.cvInstruction, 26);
        sViewsWithIds.put(R.id.tvInstructions, 27);
        sViewsWithIds.put(R.id.tvDeliveryInstructionsTitle, 28);
        sViewsWithIds.put(R.id.cvDeliveryInstruction, 29);
        sViewsWithIds.put(R.id.tvDeliveryInstructions, 30);
        sViewsWithIds.put(R.id.tvAddReview, 31);
    }

    public FragmentOrderReceiptBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array size and must cover slots 0 through 31 used below. The null argument
        // maps no include layouts, so the toolbar comes through by its id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, null, sViewsWithIds));
    }

    private FragmentOrderReceiptBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable fields are tracked, so onFieldChange never
        // gets a real field to handle.
        super(bindingComponent, root, 0,
                LayoutToolbarBinding.bind((View) bindings[0]),
                (SwipeRefreshLayout) bindings[1],
                (NestedScrollView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (CardView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (RecyclerView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (LinearLayout) bindings[15],
                (RecyclerView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (ImageView) bindings[23],
                (TextView) bindings[24],
                (TextView) bindings[25],
                (CardView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (CardView) bindings[29],
                (TextView) bindings[30],
                (TextView) bindings[31]);
        // Only tvAddReview gets a click listener; the other mapped views have no click handling in
        // this binding.
        this.tvAddReview.setOnClickListener(v -> {
            OrderReceiptNavigator navigator = navigator();
            if (navigator != null) navigator.addReviewClick();
        });
        // Tags the root with this binding so later lookups on the same view return this instance
        // instead of binding again.
        setRootTag(root);
        // Schedules a rebind; because executeBindings is empty, the pass changes no view.
        invalidateAll();
    }

    @Nullable
    private OrderReceiptNavigator navigator() {
        // Copied to a local so the null check and the getNavigator call see the same instance even
        // if setReceiptViewModel runs in between.
        ReceiptViewModel viewModel = mReceiptViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    /**
     * Always false: with no bound expressions there is never work waiting, even right after
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 32 is this layout's id for the receipt view model. Any other id returns false so the
        // caller can tell the variable is not part of this layout, and a non-null object of
        // another type with id 32 throws ClassCastException at the cast.
        if (32 == variableId) {
            setReceiptViewModel((ReceiptViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setReceiptViewModel(@Nullable ReceiptViewModel receiptViewModel) {
        // Only stores the reference, with no change notification or rebind, and none is needed
        // because no view reads from the model.
        mReceiptViewModel = receiptViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Empty because no view content comes from the view model, which this binding uses only to
     * route clicks.
     */
    @Override
    protected void executeBindings() {
    }
}
