/*
 * Concrete binding that maps seventeen ids into the base class fields and routes the clicks of
 * five views to the DineInScanViewModel's navigator. Each of those views gets a reusable click
 * wrapper tagged with a source id. The wrappers are attached in the first executeBindings pass,
 * and _internalCallbackOnClick turns the id into a navigator call. Dirty bits in a long track
 * pending work: invalidateAll sets 0x2 for attaching listeners, and setDineInScanViewModel sets
 * 0x1 for a new model. Both are read and cleared under the object lock.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.dinein_scan.DineInScanViewModel;

public class FragmentDineinScanBindingImpl extends FragmentDineinScanBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Each id's value is its slot in the mapBindings array and must match the cast at that index.
     * For example, ivBack is slot 13 and is cast to ImageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scannerView, 0);
        sViewsWithIds.put(R.id.animationView, 1);
        sViewsWithIds.put(R.id.llLoading, 2);
        sViewsWithIds.put(R.id.llAfterScan, 3);
        sViewsWithIds.put(R.id.llBeforeScan, 4);
        sViewsWithIds.put(R.id.tvRestaurant, 5);
        sViewsWithIds.put(R.id.tvDineInInfo, 6);
        sViewsWithIds.put(R.id.llTableNumber, 7);
        sViewsWithIds.put(R.id.etTableNumber, 8);
        sViewsWithIds.put(R.id.tvTableNumber, 9);
        sViewsWithIds.put(R.id.etCode, 10);
        sViewsWithIds.put(R.id.btnCodeSubmit, 11);
        sViewsWithIds.put(R.id.tvGuestCount, 12);
        sViewsWithIds.put(R.id.ivBack, 13);
        sViewsWithIds.put(R.id.ivIncrease, 14);
        sViewsWithIds.put(R.id.ivDecrease, 15);
        sViewsWithIds.put(R.id.btnConfirm, 16);
    }
    /**
     * One wrapper per clickable view, built once in the constructor.
     */
    private final View.OnClickListener mCallback0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public FragmentDineinScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots, matching sViewsWithIds. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentDineinScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of another type at one of these ids makes its cast throw ClassCastException here.
        super(bindingComponent, root, 0
                , (com.budiyev.android.codescanner.CodeScannerView) bindings[0]
                , (com.airbnb.lottie.LottieAnimationView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.EditText) bindings[10]
                , (android.widget.Button) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.Button) bindings[16]
                );
        // Tags root with this binding so the binding can be found from the view.
        setRootTag(root);
        // Source ids match the switch in _internalCallbackOnClick: 1 btnCodeSubmit, 2 ivBack, 3
        // ivIncrease, 4 ivDecrease, 5 btnConfirm.
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        // Requests the first pass, where the five listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags, so the initial all-ones value, or a pending 0x1, becomes
            // exactly 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a pass is still due.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 15 is accepted; other ids return false.
        if (15 == variableId) {
            setDineInScanViewModel((DineInScanViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDineInScanViewModel(@Nullable DineInScanViewModel dineInScanViewModel) {
        // The reference is written outside the lock. Clicks read it when they fire.
        this.mDineInScanViewModel = dineInScanViewModel;
        synchronized (this) {
            // Bit 0x1 marks the model change, but executeBindings acts only on 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered callbacks of property 15, then requests a pass.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and zero under the lock, so flags set while this pass runs schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, so this branch attaches all five
        // listeners. A later setDineInScanViewModel leaves only 0x1, and the branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnCodeSubmit.setOnClickListener(mCallback0);
            this.ivBack.setOnClickListener(mCallback1);
            this.ivIncrease.setOnClickListener(mCallback2);
            this.ivDecrease.setOnClickListener(mCallback3);
            this.btnConfirm.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Model and navigator are read at click time, so a model set after binding still receives
        // the clicks. If either is null, the click is dropped.
        DineInScanViewModel viewModel = mDineInScanViewModel;
        if (viewModel == null) return;
        com.alrovik.ui.dinein_scan.DineInScanNavigator navigator = viewModel.getNavigator();
        if (navigator == null) return;
        // Example: tapping ivIncrease arrives as sourceId 3 and calls ivIncreaseClick. Ids outside
        // 1 to 5 do nothing.
        switch (sourceId) {
            case 1: navigator.btnSubmitCodeClick(); break;
            case 2: navigator.ivBackClick(); break;
            case 3: navigator.ivIncreaseClick(); break;
            case 4: navigator.ivDecreaseClick(); break;
            case 5: navigator.btnConfirmClick(); break;
        }
    }

    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
