/*
 * Subclass that maps seven ids into the base fields and stores a FeedbackViewModel, but attaches
 * no listeners and binds no values. Every pass it requests is therefore empty, and
 * hasPendingBindings always reports false.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alrovik.ui.feedback.FeedbackViewModel;

public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    /**
     * Slots 0 to 6 follow the same order as the constructor's casts and parameters.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rlTextSubject, 0);
        sViewsWithIds.put(R.id.tvSubject, 1);
        sViewsWithIds.put(R.id.rlEditextSubject, 2);
        sViewsWithIds.put(R.id.etFeedbackSubject, 3);
        sViewsWithIds.put(R.id.etFeedback, 4);
        sViewsWithIds.put(R.id.tvWordcounter, 5);
        sViewsWithIds.put(R.id.btnSend, 6);
    }

    public FragmentFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, one per id. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FragmentFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A layout view of another type at one of these ids makes its cast throw
        // ClassCastException.
        super(bindingComponent, root, 0,
                (RelativeLayout) bindings[0],
                (TextView) bindings[1],
                (RelativeLayout) bindings[2],
                (EditText) bindings[3],
                (EditText) bindings[4],
                (TextView) bindings[5],
                (Button) bindings[6]);
        // Tags root with this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only requests a pass; executeBindings has no work to do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 18 is accepted; other ids return false.
        if (18 == variableId) {
            setFeedbackViewModel((FeedbackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFeedbackViewModel(@Nullable FeedbackViewModel feedbackViewModel) {
        // Stores the model without notifying or rebinding. No code in this class reads it.
        mFeedbackViewModel = feedbackViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
