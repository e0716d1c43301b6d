/*
 * Abstract binding type that a subclass constructs with the AdvancedWebView already looked up,
 * exposing that view and a bindable WebViewModel slot.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.webview.WebViewModel;
import im.delight.android.webview.AdvancedWebView;

/** Binds activity_webview and the WebViewModel (variable id 55). */
public abstract class ActivityWebviewBinding extends ViewDataBinding {
    @NonNull
    public final AdvancedWebView webView;

    @Bindable
    protected WebViewModel mWebViewModel;

    protected ActivityWebviewBinding(Object bindingComponent, View root, int localFieldCount,
            AdvancedWebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
    }

    /**
     * The subclass implements this by storing the given model; a null argument clears it.
     */
    public abstract void setWebViewModel(@Nullable WebViewModel webViewModel);
}
