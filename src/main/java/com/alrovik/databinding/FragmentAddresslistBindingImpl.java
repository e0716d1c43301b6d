/*
 * Builds the picker binding from a three-slot id table. It stores only the RecyclerView as a field
 * and uses the other two views solely as click sources. tvCancel calls cancelClick() and tvConfirm
 * calls confirmClick() on the model's navigator, which is read at tap time. executeBindings is
 * empty, so a rebind changes no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;
import com.alrovik.ui.address_dialog.DeliverableViewModel;

/**
 * Finds the views by id, and routes each clickable view to the view model's navigator at click
 * time: tvCancel -> cancelClick(), tvConfirm -> confirmClick().
 */
public class FragmentAddresslistBindingImpl extends FragmentAddresslistBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvAddress, 0);
        sViewsWithIds.put(R.id.tvCancel, 1);
        sViewsWithIds.put(R.id.tvConfirm, 2);
    }

    public FragmentAddresslistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length of 3 covers slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentAddresslistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[0]);
        ((View) bindings[1]).setOnClickListener(v -> {
            // With no model set or no navigator yet, the tap is dropped instead of throwing. The
            // same holds for confirm below.
            if (mDeliverableViewModel != null && mDeliverableViewModel.getNavigator() != null) mDeliverableViewModel.getNavigator().cancelClick();
        });
        ((View) bindings[2]).setOnClickListener(v -> {
            if (mDeliverableViewModel != null && mDeliverableViewModel.getNavigator() != null) mDeliverableViewModel.getNavigator().confirmClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 5 is handled. Any other id returns false.
        if (5 == variableId) {
            setDeliverableViewModel((DeliverableViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDeliverableViewModel(@Nullable DeliverableViewModel deliverableViewModel) {
        mDeliverableViewModel = deliverableViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this declines every change.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
