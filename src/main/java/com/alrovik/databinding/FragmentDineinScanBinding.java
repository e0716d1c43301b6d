/*
 * Abstract base exposing seventeen views as public final fields, among them a code scanner view
 * and a Lottie animation view, together with the bound DineInScanViewModel. A subclass finds the
 * views, passes them to the constructor in the declared order, and implements the setter. Callers
 * can read the model back through getDineInScanViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.dinein_scan.DineInScanViewModel;

/** Binds fragment_dinein_scan: the scanner, the code and table fields, the guest count, and the DineInScanViewModel (variable id 15), whose navigator gets the clicks. */
public abstract class FragmentDineinScanBinding extends ViewDataBinding {
    /**
     * The type comes from the codescanner library; this class only holds the reference and never
     * starts or configures it.
     */
    @NonNull
    public final com.budiyev.android.codescanner.CodeScannerView scannerView;

    /**
     * Held only as a reference; this class neither plays nor stops the animation.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    /**
     * llAfterScan and llBeforeScan are separate containers. Nothing in this class switches between
     * them.
     */
    @NonNull
    public final android.widget.LinearLayout llAfterScan;

    @NonNull
    public final android.widget.LinearLayout llBeforeScan;

    @NonNull
    public final android.widget.TextView tvRestaurant;

    @NonNull
    public final android.widget.TextView tvDineInInfo;

    @NonNull
    public final android.widget.LinearLayout llTableNumber;

    @NonNull
    public final android.widget.EditText etTableNumber;

    @NonNull
    public final android.widget.TextView tvTableNumber;

    @NonNull
    public final android.widget.EditText etCode;

    /**
     * btnCodeSubmit, ivBack, ivIncrease, ivDecrease and btnConfirm are the five views the shown
     * subclass wires to click wrappers.
     */
    @NonNull
    public final android.widget.Button btnCodeSubmit;

    @NonNull
    public final android.widget.TextView tvGuestCount;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivIncrease;

    @NonNull
    public final android.widget.ImageView ivDecrease;

    @NonNull
    public final android.widget.Button btnConfirm;

    /**
     * Written by the subclass's setter and returned as is by the getter below.
     */
    @Bindable
    protected DineInScanViewModel mDineInScanViewModel;

    protected FragmentDineinScanBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.budiyev.android.codescanner.CodeScannerView scannerView
            , com.airbnb.lottie.LottieAnimationView animationView
            , android.widget.LinearLayout llLoading
            , android.widget.LinearLayout llAfterScan
            , android.widget.LinearLayout llBeforeScan
            , android.widget.TextView tvRestaurant
            , android.widget.TextView tvDineInInfo
            , android.widget.LinearLayout llTableNumber
            , android.widget.EditText etTableNumber
            , android.widget.TextView tvTableNumber
            , android.widget.EditText etCode
            , android.widget.Button btnCodeSubmit
            , android.widget.TextView tvGuestCount
            , android.widget.ImageView ivBack
            , android.widget.ImageView ivIncrease
            , android.widget.ImageView ivDecrease
            , android.widget.Button btnConfirm
            ) {
        // _localFieldCount is the number of observed fields. The shown subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.scannerView = scannerView;
        this.animationView = animationView;
        this.llLoading = llLoading;
        this.llAfterScan = llAfterScan;
        this.llBeforeScan = llBeforeScan;
        this.tvRestaurant = tvRestaurant;
        this.tvDineInInfo = tvDineInInfo;
        this.llTableNumber = llTableNumber;
        this.etTableNumber = etTableNumber;
        this.tvTableNumber = tvTableNumber;
        this.etCode = etCode;
        this.btnCodeSubmit = btnCodeSubmit;
        this.tvGuestCount = tvGuestCount;
        this.ivBack = ivBack;
        this.ivIncrease = ivIncrease;
        this.ivDecrease = ivDecrease;
        this.btnConfirm = btnConfirm;
    }

    /**
     * The shown implementation stores the model, sets dirty bit 0x1 and requests a pass.
     */
    public abstract void setDineInScanViewModel(@Nullable DineInScanViewModel dineInScanViewModel);

    @Nullable
    public DineInScanViewModel getDineInScanViewModel() {
        return mDineInScanViewModel;
    }
}
