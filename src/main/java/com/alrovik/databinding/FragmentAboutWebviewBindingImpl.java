/*
 * Finds the three views of the about-web-view layout by id and hands them to the base binding as
 * typed fields. No view is driven by data and no listener is set. Storing the view model changes
 * nothing on screen, and the rebind pass is empty.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import android.webkit.WebView;
import android.widget.LinearLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.about_web_view.AboutWebViewModel;

public class FragmentAboutWebviewBindingImpl extends FragmentAboutWebviewBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.webview, 0);
        sViewsWithIds.put(R.id.llLoading, 1);
        sViewsWithIds.put(R.id.lodingView, 2);
    }

    public FragmentAboutWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size; it must match the number of ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentAboutWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (WebView) bindings[0],
                (LinearLayout) bindings[1],
                (LottieAnimationView) bindings[2]);
        // Tags the root view with this binding before the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false because there are no dirty flags to track.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2 is accepted; a value of another type throws ClassCastException.
        if (2 == variableId) {
            setAboutWebViewModel((AboutWebViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAboutWebViewModel(@Nullable AboutWebViewModel aboutWebViewModel) {
        // Only stores the reference; no notification and no rebind follow.
        mAboutWebViewModel = aboutWebViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
