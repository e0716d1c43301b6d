/*
 * Holds the splash layout's single animation view and a model field; the subclass supplies the
 * view and implements the setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.splash.SplashViewModel;

/** Binds fragment_splash: its loading animation, and the SplashViewModel (variable id 45). */
public abstract class FragmentSplashBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView loadingAnim;

    @Bindable
    protected SplashViewModel mSplashViewModel;

    /**
     * The animation view arrives already cast by the subclass and stays fixed for the binding's
     * life, being final.
     */
    protected FragmentSplashBinding(Object bindingComponent, View root, int localFieldCount,
                                    LottieAnimationView loadingAnim) {
        super(bindingComponent, root, localFieldCount);
        this.loadingAnim = loadingAnim;
    }

    public abstract void setSplashViewModel(@Nullable SplashViewModel splashViewModel);
}
