/*
 * Holds typed, non-null references to the rewards layout's ten views, stored once by the protected
 * constructor from a subclass that has already found them: four TextViews, a ProgressBar, three
 * ImageViews and two LinearLayouts. Six of them, the three ImageViews, both LinearLayouts and
 * tvWebsite, get click listeners in the subclass. The view model reaches the binding only through
 * the abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alrovik.ui.rewards.RewardsViewModel;

/** Binds fragment_rewards and the RewardsViewModel (variable id 40); its rows and buttons call the navigator. */
public abstract class FragmentRewardsBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRewardPoints;

    @NonNull
    public final ProgressBar pbPoints;

    @NonNull
    public final TextView tvRewardPointsInfo;

    @NonNull
    public final TextView tvReferralCode;

    @NonNull
    public final ImageView fabShare;

    @NonNull
    public final ImageView fabWhatsapp;

    @NonNull
    public final ImageView fabFacebook;

    @NonNull
    public final LinearLayout llReferralWorks;

    @NonNull
    public final LinearLayout llReferralHistory;

    @NonNull
    public final TextView tvWebsite;

    /**
     * Written by setRewardsViewModel, which in the subclass also marks the binding dirty and
     * schedules a pass.
     */
    @Bindable
    protected RewardsViewModel mRewardsViewModel;

    /**
     * Argument order matches the field order and the subclass's slot indices 0 to 9.
     */
    protected FragmentRewardsBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvRewardPoints,
            ProgressBar pbPoints,
            TextView tvRewardPointsInfo,
            TextView tvReferralCode,
            ImageView fabShare,
            ImageView fabWhatsapp,
            ImageView fabFacebook,
            LinearLayout llReferralWorks,
            LinearLayout llReferralHistory,
            TextView tvWebsite) {
        super(bindingComponent, root, localFieldCount);
        this.tvRewardPoints = tvRewardPoints;
        this.pbPoints = pbPoints;
        this.tvRewardPointsInfo = tvRewardPointsInfo;
        this.tvReferralCode = tvReferralCode;
        this.fabShare = fabShare;
        this.fabWhatsapp = fabWhatsapp;
        this.fabFacebook = fabFacebook;
        this.llReferralWorks = llReferralWorks;
        this.llReferralHistory = llReferralHistory;
        this.tvWebsite = tvWebsite;
    }

    public abstract void setRewardsViewModel(@Nullable RewardsViewModel rewardsViewModel);
}
