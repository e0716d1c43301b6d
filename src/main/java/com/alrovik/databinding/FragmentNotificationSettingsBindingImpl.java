/*
 * Finds the seven switches by id, stores them in the base class, and accepts a BaseViewModel
 * through variable id 36. It keeps no dirty flags. The setter only stores the model,
 * hasPendingBindings always reports false, and executeBindings is empty, so binding never changes
 * a switch.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import androidx.appcompat.widget.SwitchCompat;
import com.alrovik.ui.base.BaseViewModel;

public class FragmentNotificationSettingsBindingImpl extends FragmentNotificationSettingsBinding {

    /**
     * Slots 0 to 6 line up with the count of 7 and the cast order in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swOrderPlace, 0);
        sViewsWithIds.put(R.id.swOrderAccept, 1);
        sViewsWithIds.put(R.id.swOrderReject, 2);
        sViewsWithIds.put(R.id.swOrderDelivered, 3);
        sViewsWithIds.put(R.id.swBookTable, 4);
        sViewsWithIds.put(R.id.swBookStatus, 5);
        sViewsWithIds.put(R.id.swImportantUpdate, 6);
    }

    public FragmentNotificationSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentNotificationSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SwitchCompat) bindings[0],
                (SwitchCompat) bindings[1],
                (SwitchCompat) bindings[2],
                (SwitchCompat) bindings[3],
                (SwitchCompat) bindings[4],
                (SwitchCompat) bindings[5],
                (SwitchCompat) bindings[6]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass with no flags to record; that pass runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no state is kept that a pass could apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 36 selects the view model; any other id returns false.
        if (36 == variableId) {
            setNotificationViewModel((BaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setNotificationViewModel(@Nullable BaseViewModel notificationViewModel) {
        // Only stores the model: no notification for property 36 and no rebind request follow.
        mNotificationViewModel = notificationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
