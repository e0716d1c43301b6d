/*
 * Declares the voucher list screen's views as public fields for its fragment and keeps the
 * VoucherListViewModel for the subclass's click handler. The subclass passes the seven views in
 * constructor order and implements setVoucherListViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.voucher_list.VoucherListViewModel;

/**
 * Binds fragment_voucher_list: the code field with its apply button (to the navigator's
 * applyPromoCode) and the voucher list, through the VoucherListViewModel (variable id 53).
 */
public abstract class FragmentVoucherListBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnApply;
    @NonNull
    public final EditText etPromocode;
    @NonNull
    public final LinearLayout llNoData;
    @NonNull
    public final LottieAnimationView lodingView;
    @NonNull
    public final RecyclerView rvVouchers;
    @NonNull
    public final TextView tvAvailableVouchers;
    @NonNull
    public final TextView tvMessage;

    /**
     * Read by the subclass when btnApply is tapped. It is null until a model is set, and a tap in
     * that state does nothing.
     */
    @Bindable
    protected VoucherListViewModel mVoucherListViewModel;

    /**
     * The view parameters must arrive in the subclass's slot order, btnApply first and tvMessage
     * last. localFieldCount goes straight to ViewDataBinding.
     */
    protected FragmentVoucherListBinding(Object bindingComponent, View root, int localFieldCount,
                                         TextView btnApply, EditText etPromocode, LinearLayout llNoData,
                                         LottieAnimationView lodingView, RecyclerView rvVouchers,
                                         TextView tvAvailableVouchers, TextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
        this.btnApply = btnApply;
        this.etPromocode = etPromocode;
        this.llNoData = llNoData;
        this.lodingView = lodingView;
        this.rvVouchers = rvVouchers;
        this.tvAvailableVouchers = tvAvailableVouchers;
        this.tvMessage = tvMessage;
    }

    /**
     * Implemented by the subclass; setVariable routes variable id 53 here.
     */
    public abstract void setVoucherListViewModel(@Nullable VoucherListViewModel voucherListViewModel);
}
