/*
 * Fills the welcome screen from the restaurant detail stored in preferences and wires the
 * get-started text to the view model's navigator. Its state is a small dirty mask guarded by the
 * instance lock: invalidateAll sets bit 0x2, setWelcomeViewModel sets bit 0x1, and executeBindings
 * takes and clears the mask before acting. Only bit 0x2 causes work, so the texts and the listener
 * are set on the first pass and after each later invalidateAll. Setting a new model alone changes
 * no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.data.local.my_preferences.MyPreferences;
import com.alrovik.data.model.BusinessRestaurant;
import com.alrovik.ui.base.Application;
import com.alrovik.ui.welcome.WelcomeNavigator;
import com.alrovik.ui.welcome.WelcomeViewModel;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvGetStarted, 0);
        sViewsWithIds.put(R.id.tvRestaurantAbout, 1);
        sViewsWithIds.put(R.id.tvRestaurantName, 2);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public FragmentWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0], (TextView) bindings[1], (TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, so a pending 0x1 is cleared; that bit drives no view in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (56 == variableId) {
            setWelcomeViewModel((WelcomeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWelcomeViewModel(@Nullable WelcomeViewModel welcomeViewModel) {
        mWelcomeViewModel = welcomeViewModel;
        synchronized (this) {
            // Marks the model as changed, so hasPendingBindings reports true until the next
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners about the change under id 56, then schedules a binding pass.
        notifyPropertyChanged(56);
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
            // Copying and clearing the mask under the lock means a flag set while this pass runs
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // If preferences or the stored restaurant are null, the two texts keep their layout
            // values, and the listener is still set.
            MyPreferences preferences = Application.Companion.getMyPreferences();
            BusinessRestaurant restaurant = preferences != null ? preferences.getCurrentRestaurantDetail() : null;
            if (restaurant != null) {
                tvRestaurantName.setText(restaurant.getRestaurant_name());
                tvRestaurantAbout.setText(restaurant.getRestaurant_about());
            }
            // The lambda reads mWelcomeViewModel when tapped, not when bound, so a model set after
            // this pass is still used.
            tvGetStarted.setOnClickListener(v -> {
                WelcomeViewModel welcomeViewModel = mWelcomeViewModel;
                WelcomeNavigator navigator = welcomeViewModel != null ? welcomeViewModel.getNavigator() : null;
                if (navigator != null) navigator.onTextClicked();
            });
        }
    }
}
