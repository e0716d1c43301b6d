/*
 * Concrete binding for the web view layout: it maps the webView id to slot 0 and casts that view
 * into the base class field. The WebViewModel is accepted only under variable id 55 and is merely
 * stored, since executeBindings writes nothing and onFieldChange reports no observed changes.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.webview.WebViewModel;
import im.delight.android.webview.AdvancedWebView;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

    /**
     * Maps R.id.webView to index 0 of the bindings array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.webView, 0);
    }

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a one-slot array, sized by the 1, holding the view
        // found for each mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AdvancedWebView) bindings[0]);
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
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (55 == variableId) {
            setWebViewModel((WebViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWebViewModel(@Nullable WebViewModel webViewModel) {
        mWebViewModel = webViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
