/*
 * Wraps the home placeholder's root LinearLayout with no child views. Unlike ShimmerCartBinding it
 * offers only bind, so callers inflate the layout themselves.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of shimmer_home, the placeholder shown while the home menu loads. */
public final class ShimmerHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerHomeBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the given root is not a LinearLayout.
        return new ShimmerHomeBinding((LinearLayout) rootView);
    }
}
