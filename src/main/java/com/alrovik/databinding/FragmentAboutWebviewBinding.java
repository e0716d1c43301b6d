/*
 * Declares the web view, loading container and loading animation fields of the about-web-view
 * screen and the slot for its view model. A subclass supplies the views and implements the setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.about_web_view.AboutWebViewModel;

/** Binds fragment_about_webview and the AboutWebViewModel (variable id 2). */
public abstract class FragmentAboutWebviewBinding extends ViewDataBinding {
    @NonNull
    public final WebView webview;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * No getter is declared for it here, so only subclasses can read it.
     */
    @Bindable
    protected AboutWebViewModel mAboutWebViewModel;

    /**
     * webview, llLoading and lodingView match slots 0, 1 and 2 of the subclass's bindings array.
     */
    protected FragmentAboutWebviewBinding(Object bindingComponent, View root, int localFieldCount,
            WebView webview,
            LinearLayout llLoading,
            LottieAnimationView lodingView) {
        // localFieldCount is passed through unchanged; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.webview = webview;
        this.llLoading = llLoading;
        this.lodingView = lodingView;
    }

    public abstract void setAboutWebViewModel(@Nullable AboutWebViewModel aboutWebViewModel);
}
