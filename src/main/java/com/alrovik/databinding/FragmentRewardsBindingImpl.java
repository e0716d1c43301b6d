/*
 * Builds the rewards binding from an inflated root and wires six click listeners to the current
 * view model's navigator. The constructor maps ten listed views into slots, casts them for the
 * base class, tags the root and schedules a pass; because mDirty starts true, that first pass runs
 * executeBindings and attaches the listeners. setRewardsViewModel raises mDirty again and
 * schedules another pass, which reattaches them. After its initial value, mDirty is read and
 * changed only inside synchronized (this) blocks.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.alrovik.ui.rewards.RewardsViewModel;

public class FragmentRewardsBindingImpl extends FragmentRewardsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvRewardPoints, 0);
        sViewsWithIds.put(R.id.pbPoints, 1);
        sViewsWithIds.put(R.id.tvRewardPointsInfo, 2);
        sViewsWithIds.put(R.id.tvReferralCode, 3);
        sViewsWithIds.put(R.id.fabShare, 4);
        sViewsWithIds.put(R.id.fabWhatsapp, 5);
        sViewsWithIds.put(R.id.fabFacebook, 6);
        sViewsWithIds.put(R.id.llReferralWorks, 7);
        sViewsWithIds.put(R.id.llReferralHistory, 8);
        sViewsWithIds.put(R.id.tvWebsite, 9);
    }

    public FragmentRewardsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentRewardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (ProgressBar) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (ImageView) bindings[4],
                (ImageView) bindings[5],
                (ImageView) bindings[6],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[8],
                (TextView) bindings[9]);
        setRootTag(root);
        // Runs after the field initializers, so mDirty is already true when the scheduled pass
        // asks hasPendingBindings; that lets the first pass reach executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only schedules a pass and leaves mDirty as it is, so once executeBindings has cleared
        // the flag, this call alone does not rewire the listeners.
        requestRebind();
    }

    /** Set by a new view model, cleared once executeBindings has wired the clicks. */
    private boolean mDirty = true;

    /**
     * The pass checks this before calling executeBindings; true from construction until the first
     * pass, and again after each setRewardsViewModel.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 40 is accepted; a non-null value of another type throws ClassCastException, and
        // other ids return false.
        if (40 == variableId) {
            setRewardsViewModel((RewardsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRewardsViewModel(@Nullable RewardsViewModel rewardsViewModel) {
        // Assigned before mDirty is raised, so by the time a pass finds the flag set this model is
        // in place; null is allowed and turns every tap into a no-op.
        mRewardsViewModel = rewardsViewModel;
        synchronized (this) {
            mDirty = true;
        }
        // Several calls before the pass runs still give one pass, since requestRebind skips
        // scheduling while one is pending.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** Clicks go to the navigator of the view model set at click time; none set, nothing happens. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the listeners are attached, so a model set while they are being wired
            // raises the flag again and gets its own pass.
            mDirty = false;
        }
        llReferralWorks.setOnClickListener(v -> {
            // Each listener copies the field into a local at tap time, so the null check and the
            // call use the same model even if the field changes meanwhile.
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().llReferralWorksClick();
        });
        llReferralHistory.setOnClickListener(v -> {
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().llReferralHistoryClick();
        });
        fabShare.setOnClickListener(v -> {
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().fabShareClick();
        });
        fabWhatsapp.setOnClickListener(v -> {
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().fabWhatsappClick();
        });
        fabFacebook.setOnClickListener(v -> {
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().fabFacebookClick();
        });
        tvWebsite.setOnClickListener(v -> {
            RewardsViewModel viewModel = mRewardsViewModel;
            if (viewModel != null && viewModel.getNavigator() != null) viewModel.getNavigator().tvWebsiteClick();
        });
    }
}
