/*
 * Binds the splash layout. mapBindings finds its one id-tagged view, the loading animation, and
 * puts it in a one-slot array whose slot 0 is cast for the parent. Setting the model triggers no
 * rebind and executeBindings is empty, so binding alone changes no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.splash.SplashViewModel;

public class FragmentSplashBindingImpl extends FragmentSplashBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the only slot; the private constructor casts it to LottieAnimationView.
        sViewsWithIds.put(R.id.loadingAnim, 0);
    }

    public FragmentSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[0]);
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
        // 45 is the only id accepted; other ids return false and leave the model as it was.
        if (45 == variableId) {
            setSplashViewModel((SplashViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSplashViewModel(@Nullable SplashViewModel splashViewModel) {
        mSplashViewModel = splashViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields are observed, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
