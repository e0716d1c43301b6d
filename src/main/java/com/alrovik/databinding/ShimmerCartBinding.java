/*
 * Wraps the cart placeholder layout, whose root is a LinearLayout; the binding exposes no child
 * views.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alrovik.R;

/** View binding of shimmer_cart, the cart's loading placeholder. */
public final class ShimmerCartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ShimmerCartBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent's layout params apply. If attachToParent is true, the
        // view is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.shimmer_cart, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ShimmerCartBinding bind(@NonNull View rootView) {
        // No ids are checked, and the cast throws ClassCastException if the root is not a
        // LinearLayout.
        return new ShimmerCartBinding((LinearLayout) rootView);
    }
}
