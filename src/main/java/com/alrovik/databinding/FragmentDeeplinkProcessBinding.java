/*
 * Holds no view fields, only a HelpViewModel reference for the deeplink-process layout. The
 * constructor just forwards the root and field count to ViewDataBinding, and
 * FragmentDeeplinkProcessBindingImpl stores the model through setHelpViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.help.HelpViewModel;

/** Binds fragment_deeplink_process and the HelpViewModel (variable id 20). */
public abstract class FragmentDeeplinkProcessBinding extends ViewDataBinding {
    @Bindable
    protected HelpViewModel mHelpViewModel;

    protected FragmentDeeplinkProcessBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setHelpViewModel(@Nullable HelpViewModel helpViewModel);
}
