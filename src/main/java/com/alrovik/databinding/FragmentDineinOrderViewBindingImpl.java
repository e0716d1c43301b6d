/*
 * Subclass that maps seven views by id and attaches its only listener, on the back button,
 * directly in the constructor rather than in a rebind pass. The click looks up the navigator from
 * whatever DineInViewModel is set at that moment, so setDineInViewModel only stores the reference.
 * No dirty flags are kept: hasPendingBindings always reports false and executeBindings is empty.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;
import com.alrovik.ui.dinein_home.DineInViewModel;
import com.alrovik.ui.dinein_home.DineInNavigator;

public class FragmentDineinOrderViewBindingImpl extends FragmentDineinOrderViewBinding {

    /**
     * Slots 0 to 6 must line up with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivBack, 0);
        sViewsWithIds.put(R.id.tvTableNumber, 1);
        sViewsWithIds.put(R.id.tvNumberOfGuests, 2);
        sViewsWithIds.put(R.id.tvOrderNumber, 3);
        sViewsWithIds.put(R.id.tvOrderStatus, 4);
        sViewsWithIds.put(R.id.rvOrderItems, 5);
        sViewsWithIds.put(R.id.tvTotal, 6);
    }

    public FragmentDineinOrderViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one per id above. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentDineinOrderViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (RecyclerView) bindings[5],
                (TextView) bindings[6]);
        // Bound once here. A click with no model or no navigator does nothing.
        this.ivBack.setOnClickListener(v -> {
            DineInNavigator navigator = navigator();
            if (navigator != null) navigator.ivBackClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private DineInNavigator navigator() {
        DineInViewModel viewModel = mDineInViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
    }

    @Override
    public void invalidateAll() {
        // Only asks for a pass. Because executeBindings is empty, nothing on screen changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts variable id 14 only; other ids return false.
        if (14 == variableId) {
            setDineInViewModel((DineInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDineInViewModel(@Nullable DineInViewModel dineInViewModel) {
        // Only stores the model. navigator() reads it at click time, so no rebind is needed for
        // the change to take effect.
        mDineInViewModel = dineInViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since 0 local fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
