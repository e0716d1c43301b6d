/*
 * Wires the feedback-subject layout to its binding. A static id table tells the data binding
 * library which views to collect, and the constructor hands the seven radio buttons and the
 * confirm button to the base class. The FeedbackViewModel is accepted under variable id 46. No
 * values flow from the model into the views, because executeBindings is empty and onFieldChange
 * observes nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.Button;
import android.widget.RadioButton;
import com.alrovik.ui.feedback.FeedbackViewModel;

public class FragmentFeedbackSubjectBindingImpl extends FragmentFeedbackSubjectBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot order must match the
     * casts in the private constructor: btnConfirm goes to slot 7 and is cast to Button as the
     * last argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rbCrashed, 0);
        sViewsWithIds.put(R.id.rbNotWorking, 1);
        sViewsWithIds.put(R.id.rbDataInaccurate, 2);
        sViewsWithIds.put(R.id.rbSlow, 3);
        sViewsWithIds.put(R.id.rbPayment, 4);
        sViewsWithIds.put(R.id.rbSuggestions, 5);
        sViewsWithIds.put(R.id.rbOther, 6);
        sViewsWithIds.put(R.id.btnConfirm, 7);
    }

    public FragmentFeedbackSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight is the array size, and it has to be one more than the highest slot in
        // sViewsWithIds, which is 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentFeedbackSubjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RadioButton) bindings[0],
                (RadioButton) bindings[1],
                (RadioButton) bindings[2],
                (RadioButton) bindings[3],
                (RadioButton) bindings[4],
                (RadioButton) bindings[5],
                (RadioButton) bindings[6],
                (Button) bindings[7]);
        // Tags the root so the binding can later be looked up from the view. invalidateAll then
        // only requests a rebind, which ends in the empty executeBindings.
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
        if (46 == variableId) {
            setSubjectViewModel((FeedbackViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSubjectViewModel(@Nullable FeedbackViewModel subjectViewModel) {
        mSubjectViewModel = subjectViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
