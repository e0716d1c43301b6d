/*
 * Builds the help-screen binding. mapBindings finds the two views by id, and they are passed to
 * the base class in slot order. A HelpViewModel is accepted under variable id 20, but nothing is
 * bound from it.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.help.HelpViewModel;

public class FragmentHelpMainBindingImpl extends FragmentHelpMainBinding {

    /**
     * Keys are view ids and values are slots: rvHelp lands in slot 0 and is cast to RecyclerView,
     * and lodingView lands in slot 1 as LottieAnimationView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvHelp, 0);
        sViewsWithIds.put(R.id.lodingView, 1);
    }

    public FragmentHelpMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentHelpMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[0],
                (LottieAnimationView) bindings[1]);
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
        // Any other id returns false, so the caller can tell the variable was not taken. A value
        // under id 20 that is not a HelpViewModel fails the cast.
        if (20 == variableId) {
            setHelpViewModel((HelpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHelpViewModel(@Nullable HelpViewModel helpViewModel) {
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
