/*
 * Base type for the profile screen binding: thirteen views located by id are stored in public
 * final fields, and a protected field holds the profile view model. The constructor takes the
 * views in a fixed order, which FragmentProfileBindingImpl follows when casting its bindings
 * array. The implementation also supplies the setter body.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.profile.ProfileViewModel;

/** Binds fragment_profile and the ProfileViewModel (variable id 31). */
public abstract class FragmentProfileBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvScreenTitle;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LottieAnimationView lodingView;

    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final LinearLayout llEditProfile;

    @NonNull
    public final ImageView ivUserImage;

    @NonNull
    public final TextView tvUserProfilename;

    @NonNull
    public final ProgressBar pbTime;

    @NonNull
    public final TextView tvProfileCompletion;

    @NonNull
    public final TextView tvCompleteProfile;

    @NonNull
    public final TextView tvCurrency;

    @NonNull
    public final TextView tvPoints;

    /**
     * Like the other fields, set once in the constructor and never reassigned.
     */
    @NonNull
    public final RecyclerView rvProfile;

    /**
     * Set only through setProfileViewModel in the implementation; no view or listener in this
     * binding reads it.
     */
    @Bindable
    protected ProfileViewModel mProfileViewModel;

    /**
     * Each argument is stored unchanged. localFieldCount is forwarded to ViewDataBinding, which
     * sizes its observed-field table from it, and the implementation passes 0.
     */
    protected FragmentProfileBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvScreenTitle,
            LinearLayout llLoading,
            LottieAnimationView lodingView,
            LinearLayout llData,
            LinearLayout llEditProfile,
            ImageView ivUserImage,
            TextView tvUserProfilename,
            ProgressBar pbTime,
            TextView tvProfileCompletion,
            TextView tvCompleteProfile,
            TextView tvCurrency,
            TextView tvPoints,
            RecyclerView rvProfile) {
        super(bindingComponent, root, localFieldCount);
        this.tvScreenTitle = tvScreenTitle;
        this.llLoading = llLoading;
        this.lodingView = lodingView;
        this.llData = llData;
        this.llEditProfile = llEditProfile;
        this.ivUserImage = ivUserImage;
        this.tvUserProfilename = tvUserProfilename;
        this.pbTime = pbTime;
        this.tvProfileCompletion = tvProfileCompletion;
        this.tvCompleteProfile = tvCompleteProfile;
        this.tvCurrency = tvCurrency;
        this.tvPoints = tvPoints;
        this.rvProfile = rvProfile;
    }

    public abstract void setProfileViewModel(@Nullable ProfileViewModel profileViewModel);
}
