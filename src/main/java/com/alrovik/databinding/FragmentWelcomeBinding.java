/*
 * Declares the welcome screen's three text views for the subclass to fill and wire. It also holds
 * the WelcomeViewModel that the get-started click handler reads.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.welcome.WelcomeViewModel;

/**
 * Binds fragment_welcome: the stored restaurant's name and about text, and the get-started text to
 * the navigator's onTextClicked, through the WelcomeViewModel (variable id 56).
 */
public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvGetStarted;

    @NonNull
    public final TextView tvRestaurantAbout;

    @NonNull
    public final TextView tvRestaurantName;

    /**
     * Read by the get-started listener at tap time, so replacing the model redirects later taps
     * without setting a new listener.
     */
    @Bindable
    protected WelcomeViewModel mWelcomeViewModel;

    /**
     * The three views come in slot order: tvGetStarted, then tvRestaurantAbout, then
     * tvRestaurantName. localFieldCount is passed straight to ViewDataBinding.
     */
    protected FragmentWelcomeBinding(Object bindingComponent, View root, int localFieldCount,
                                     TextView tvGetStarted, TextView tvRestaurantAbout,
                                     TextView tvRestaurantName) {
        super(bindingComponent, root, localFieldCount);
        this.tvGetStarted = tvGetStarted;
        this.tvRestaurantAbout = tvRestaurantAbout;
        this.tvRestaurantName = tvRestaurantName;
    }

    public abstract void setWelcomeViewModel(@Nullable WelcomeViewModel welcomeViewModel);
}
