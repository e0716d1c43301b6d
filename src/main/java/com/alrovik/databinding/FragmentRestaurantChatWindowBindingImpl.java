/*
 * Builds the chat window binding from an inflated root: mapBindings walks the tree once and files
 * each of the twelve listed views into its paired slot, and the private constructor casts them
 * slot by slot into the base class fields before tagging the root and scheduling a pass. The view
 * model is only stored, and executeBindings and onFieldChange do nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.restaurant_chat.RestaurantChatViewModel;

public class FragmentRestaurantChatWindowBindingImpl extends FragmentRestaurantChatWindowBinding {

    /**
     * Slot indices run 0 to 11 in field order and the count passed to mapBindings is 12, so
     * another view needs both a new index here and a larger count.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chronometer, 0);
        sViewsWithIds.put(R.id.etMessage, 1);
        sViewsWithIds.put(R.id.ivCamera, 2);
        sViewsWithIds.put(R.id.ivRecord, 3);
        sViewsWithIds.put(R.id.ivRecordingStatus, 4);
        sViewsWithIds.put(R.id.ivSend, 5);
        sViewsWithIds.put(R.id.llInputMain, 6);
        sViewsWithIds.put(R.id.llRecordingView, 7);
        sViewsWithIds.put(R.id.recordButton, 8);
        sViewsWithIds.put(R.id.recordView, 9);
        sViewsWithIds.put(R.id.rvMessages, 10);
        sViewsWithIds.put(R.id.tvRecordingTime, 11);
    }

    public FragmentRestaurantChatWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentRestaurantChatWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast uses the index given to that view's id above; slots 2 to 5 are all ImageViews,
        // so mixing them up would compile and run but bind the wrong view.
        super(bindingComponent, root, 0, (android.widget.Chronometer) bindings[0], (android.widget.EditText) bindings[1], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[6], (android.widget.LinearLayout) bindings[7], (com.devlomi.record_view.RecordButton) bindings[8], (com.devlomi.record_view.RecordView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[10], (android.widget.TextView) bindings[11]);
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
        // Only id 38 is accepted; other ids return false, and a non-null value of another type
        // throws ClassCastException.
        if (38 == variableId) {
            setRestaurantChatViewModel((RestaurantChatViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRestaurantChatViewModel(@Nullable RestaurantChatViewModel restaurantChatViewModel) {
        mRestaurantChatViewModel = restaurantChatViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
