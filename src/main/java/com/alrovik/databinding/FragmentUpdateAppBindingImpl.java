/*
 * Binds the update screen using ViewDataBinding's dirty-flag scheme. Bit 0x1 records a new model
 * and bit 0x2 a full invalidation, and executeBindings reads and clears both together under the
 * object's lock. The tap handler on tvUpdate is installed only on a pass where 0x2 is set.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.update_app.UpdateAppViewModel;
import com.alrovik.ui.welcome.WelcomeNavigator;

public class FragmentUpdateAppBindingImpl extends FragmentUpdateAppBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvUpdate, 0);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 before any
     * pass runs.
     */
    private long mDirtyFlags = -1;

    public FragmentUpdateAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentUpdateAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[0]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; the 0x2 pass still installs
            // the handler, which reads whichever model is current.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag bit is still waiting for a pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (51 == variableId) {
            setUpdateAppViewModel((UpdateAppViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setUpdateAppViewModel(@Nullable UpdateAppViewModel updateAppViewModel) {
        mUpdateAppViewModel = updateAppViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers that property 51 changed, then schedules a pass.
        notifyPropertyChanged(51);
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
            // Snapshot and clear happen in one locked step, so a flag set during the pass survives
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked case: construction leaves 0x2 and setting a model makes it 0x3, so 0x3 & 0x2 is
        // nonzero and the handler is attached. A later model swap alone gives 0x1, and 0x1 & 0x2
        // is 0, so the existing handler is kept.
        if ((dirtyFlags & 0x2L) != 0) {
            tvUpdate.setOnClickListener(v -> {
                UpdateAppViewModel updateAppViewModel = mUpdateAppViewModel;
                WelcomeNavigator navigator = updateAppViewModel != null ? updateAppViewModel.getNavigator() : null;
                if (navigator != null) navigator.onTextClicked();
            });
        }
    }
}
