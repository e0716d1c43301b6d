/*
 * Holds fourteen views of the credits layout as final fields, with types ranging from TextView and
 * RadioButton to a RecyclerView and a LottieAnimationView, plus a CreditViewModel reference.
 * FragmentCreditsBindingImpl hands every view to the constructor by position and stores the model
 * through setCreditViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.credit.CreditViewModel;

/** Binds fragment_credits: the views its screen reads, and the CreditViewModel (variable id 11). */
public abstract class FragmentCreditsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final LinearLayout llCard;

    @NonNull
    public final ImageView ivMethod;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final RadioGroup rgAmount;

    @NonNull
    public final RadioButton rb50;

    @NonNull
    public final RadioButton rb100;

    @NonNull
    public final RadioButton rb150;

    @NonNull
    public final RadioButton rbCustom;

    /**
     * Typed TextView, so the Impl's cast of slot 10 needs the layout view to be a TextView or a
     * subclass of it; a Button qualifies because Button extends TextView.
     */
    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final TextView tvRecentTransactionLabel;

    @NonNull
    public final RecyclerView rvTransactionHistory;

    /**
     * Keep this name in step with R.id.lodingView, which the Impl maps to slot 13 and casts to
     * LottieAnimationView.
     */
    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * The Impl's setter only stores this and its executeBindings is empty, so changing the model
     * updates no view.
     */
    @Bindable
    protected CreditViewModel mCreditViewModel;

    /**
     * Parameter order is the contract with the Impl, which passes slots 0 to 13 positionally;
     * adding a view means changing this parameter list, the field list and the Impl's slot table
     * together.
     */
    protected FragmentCreditsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvBalance, LinearLayout llCard, ImageView ivMethod, TextView tvCardNumber, LinearLayout llLoading, RadioGroup rgAmount, RadioButton rb50, RadioButton rb100, RadioButton rb150, RadioButton rbCustom, TextView btnAdd, TextView tvRecentTransactionLabel, RecyclerView rvTransactionHistory, LottieAnimationView lodingView) {
        super(bindingComponent, root, localFieldCount);
        this.tvBalance = tvBalance;
        this.llCard = llCard;
        this.ivMethod = ivMethod;
        this.tvCardNumber = tvCardNumber;
        this.llLoading = llLoading;
        this.rgAmount = rgAmount;
        this.rb50 = rb50;
        this.rb100 = rb100;
        this.rb150 = rb150;
        this.rbCustom = rbCustom;
        this.btnAdd = btnAdd;
        this.tvRecentTransactionLabel = tvRecentTransactionLabel;
        this.rvTransactionHistory = rvTransactionHistory;
        this.lodingView = lodingView;
    }

    public abstract void setCreditViewModel(@Nullable CreditViewModel creditViewModel);
}
