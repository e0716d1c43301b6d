/*
 * Holds typed, non-null references to the settings layout's toolbar binding, four LinearLayout
 * rows and a TextView, stored once by the protected constructor from a subclass that has already
 * found them; two more clickable rows stay private to the subclass.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.alrovik.ui.settings.SettingsViewModel;

/** Binds fragment_setting.xml: the views its fragment reads, and the SettingsViewModel (variable id 42). */
public abstract class FragmentSettingBinding extends ViewDataBinding {
    /**
     * The included toolbar's own binding object, built by the subclass with
     * LayoutToolbarBinding.bind.
     */
    @NonNull
    public final LayoutToolbarBinding included;

    @NonNull
    public final LinearLayout llDeleteAccount;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llHelp;

    @NonNull
    public final LinearLayout llLogout;

    @NonNull
    public final TextView tvAppVersion;

    /**
     * Read by the subclass's click listeners on each tap, so replacing it changes where later taps
     * go.
     */
    @Bindable
    protected SettingsViewModel mSettingsViewModel;

    protected FragmentSettingBinding(Object bindingComponent, View root, int localFieldCount,
            LayoutToolbarBinding included,
            LinearLayout llDeleteAccount,
            LinearLayout llFeedback,
            LinearLayout llHelp,
            LinearLayout llLogout,
            TextView tvAppVersion) {
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.llDeleteAccount = llDeleteAccount;
        this.llFeedback = llFeedback;
        this.llHelp = llHelp;
        this.llLogout = llLogout;
        this.tvAppVersion = tvAppVersion;
    }

    public abstract void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel);
}
