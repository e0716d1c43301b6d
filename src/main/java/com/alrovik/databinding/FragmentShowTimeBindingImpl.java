/*
 * Builds the show-time binding from an inflated root. mapBindings finds the two id-tagged views
 * and puts each in the array slot that sViewsWithIds gives it, and the private constructor casts
 * the slots in the parent's parameter order. The setter only stores the model and executeBindings
 * is empty, so no view is written from the model here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.R;
import com.alrovik.ui.timeslot.TimeSlotsViewModel;

public class FragmentShowTimeBindingImpl extends FragmentShowTimeBinding {

    /**
     * Slot 0 must hold the RecyclerView and slot 1 the TextView, matching the casts in the private
     * constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvTime, 0);
        sViewsWithIds.put(R.id.tvScreenTitle, 1);
    }

    public FragmentShowTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the array size and must equal the number of ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentShowTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[0], (TextView) bindings[1]);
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
        // Only id 49 is taken; any other id returns false, so the caller can tell the variable was
        // not accepted.
        if (49 == variableId) {
            setTimeSlotsViewModel((TimeSlotsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTimeSlotsViewModel(@Nullable TimeSlotsViewModel timeSlotsViewModel) {
        mTimeSlotsViewModel = timeSlotsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
