/*
 * Holds final references to the help screen's list and loading animation, set once by a subclass
 * constructor. It also keeps a HelpViewModel slot that only the abstract setter fills.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.help.HelpViewModel;

/** Binds fragment_help_main and the HelpViewModel (variable id 20). */
public abstract class FragmentHelpMainBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvHelp;

    @NonNull
    public final LottieAnimationView lodingView;

    /**
     * Bindable so the library can track it by id. Subclasses store the model here, and nothing in
     * this class reads it.
     */
    @Bindable
    protected HelpViewModel mHelpViewModel;

    protected FragmentHelpMainBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvHelp,
            LottieAnimationView lodingView) {
        super(bindingComponent, root, localFieldCount);
        this.rvHelp = rvHelp;
        this.lodingView = lodingView;
    }

    public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);
}
