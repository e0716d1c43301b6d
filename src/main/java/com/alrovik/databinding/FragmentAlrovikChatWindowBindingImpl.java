/*
 * Builds the chat binding from an inflated root. A thirteen-slot id table drives mapBindings, and
 * the private constructor casts each slot in the same order into the base fields. No click
 * listeners are attached, and the model is only stored, not read, by this class. Rebinds run the
 * empty executeBindings, so model values never reach the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.alrovik_chat.AlrovikChatViewModels;

/**
 * Unlike the address bindings, this binding attaches no click listeners, so taps on send, camera
 * or record reach nothing through it.
 */
public class FragmentAlrovikChatWindowBindingImpl extends FragmentAlrovikChatWindowBinding {

    /**
     * Slots run from 0 to 12 in field order. The casts below rely on exactly this order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chronometer, 0);
        sViewsWithIds.put(R.id.etMessage, 1);
        sViewsWithIds.put(R.id.ivCamera, 2);
        sViewsWithIds.put(R.id.ivRecord, 3);
        sViewsWithIds.put(R.id.ivRecordingStatus, 4);
        sViewsWithIds.put(R.id.ivSend, 5);
        sViewsWithIds.put(R.id.llInput, 6);
        sViewsWithIds.put(R.id.llInputMain, 7);
        sViewsWithIds.put(R.id.llRecordingView, 8);
        sViewsWithIds.put(R.id.recordButton, 9);
        sViewsWithIds.put(R.id.recordView, 10);
        sViewsWithIds.put(R.id.rvMessages, 11);
        sViewsWithIds.put(R.id.tvRecordingTime, 12);
    }

    public FragmentAlrovikChatWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The length of 13 covers slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentAlrovikChatWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the matching slot. A view whose class differs from the expected type
        // throws ClassCastException during construction.
        super(bindingComponent, root, 0, (android.widget.Chronometer) bindings[0], (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.FrameLayout) bindings[6], (android.widget.LinearLayout) bindings[7], (android.widget.LinearLayout) bindings[8], (com.devlomi.record_view.RecordButton) bindings[9], (com.devlomi.record_view.RecordView) bindings[10], (androidx.recyclerview.widget.RecyclerView) bindings[11], (android.widget.TextView) bindings[12]);
        // Tags the root so that DataBindingUtil.getBinding(root) returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a pass that ends in the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 48 is handled. Other ids return false, and a wrongly typed object under 48 fails
        // the cast.
        if (48 == variableId) {
            setAlrovikChatViewModels((AlrovikChatViewModels) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAlrovikChatViewModels(@Nullable AlrovikChatViewModels alrovikChatViewModels) {
        // Stored only. No code in this class reads it.
        mAlrovikChatViewModels = alrovikChatViewModels;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
