/*
 * Builds the profile screen binding from an inflated view tree: mapBindings looks up thirteen
 * views by the ids in sViewsWithIds. The private constructor casts each slot to its widget type
 * and passes them to FragmentProfileBinding. The profile view model is stored when setVariable
 * gets id 31 but is never read, and executeBindings is empty. The binding only exposes views and
 * attaches no click listener.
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
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.profile.ProfileViewModel;

public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Each id's slot must equal its index in the constructor's casts; for example, tvPoints at 11
     * is cast to TextView. A mismatch throws ClassCastException or hands the wrong view to a
     * field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvScreenTitle, 0);
        sViewsWithIds.put(R.id.llLoading, 1);
        sViewsWithIds.put(R.id.lodingView, 2);
        sViewsWithIds.put(R.id.llData, 3);
        sViewsWithIds.put(R.id.llEditProfile, 4);
        sViewsWithIds.put(R.id.ivUserImage, 5);
        sViewsWithIds.put(R.id.tvUserProfilename, 6);
        sViewsWithIds.put(R.id.pbTime, 7);
        sViewsWithIds.put(R.id.tvProfileCompletion, 8);
        sViewsWithIds.put(R.id.tvCompleteProfile, 9);
        sViewsWithIds.put(R.id.tvCurrency, 10);
        sViewsWithIds.put(R.id.tvPoints, 11);
        sViewsWithIds.put(R.id.rvProfile, 12);
    }

    public FragmentProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 to 12; the null argument maps no include layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (LinearLayout) bindings[1],
                (LottieAnimationView) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (ImageView) bindings[5],
                (TextView) bindings[6],
                (ProgressBar) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (RecyclerView) bindings[12]);
        // Tags the root with this binding before the first rebind is requested.
        setRootTag(root);
        // The requested rebind runs the empty executeBindings, so no view changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since nothing in this layout is bound.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any other id, so a caller setting a variable this layout lacks learns
        // it was not accepted.
        if (31 == variableId) {
            setProfileViewModel((ProfileViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setProfileViewModel(@Nullable ProfileViewModel profileViewModel) {
        // No rebind follows because no view depends on the model.
        mProfileViewModel = profileViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
