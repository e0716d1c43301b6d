/*
 * Binds the single tvAnswer view from the layout and stores the help view model under variable id
 * 20. executeBindings is empty, so the answer text is not set from the model here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.widget.TextView;
import com.alrovik.ui.help.HelpViewModel;

public class FragmentQuestionAnswerBindingImpl extends FragmentQuestionAnswerBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // tvAnswer is the only mapped view, in slot 0, matching the array size 1 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.tvAnswer, 0);
    }

    public FragmentQuestionAnswerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentQuestionAnswerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0]);
        setRootTag(root);
        // The rebind requested here runs the empty executeBindings and leaves tvAnswer as
        // inflated.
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
        // 20 is the help view model's variable id; other ids return false.
        if (20 == variableId) {
            setHelpViewModel((HelpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHelpViewModel(@Nullable HelpViewModel helpViewModel) {
        // Stores the reference only; no rebind is requested.
        mHelpViewModel = helpViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
