/*
 * Builds the settings binding from an inflated root: mapBindings fills eight slots from the listed
 * ids, and the private constructor passes six of them to the base class, keeps two more rows as
 * private fields, then attaches six click listeners once, each going through navigator().
 * executeBindings is empty and hasPendingBindings returns false, so no pass does any work.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alrovik.R;
import com.alrovik.ui.settings.SettingsNavigator;
import com.alrovik.ui.settings.SettingsViewModel;

/** Taps on the clickable views call the view model's navigator, read at tap time; a null model or navigator drops the tap. */
public class FragmentSettingBindingImpl extends FragmentSettingBinding {

    /**
     * Slots 6 and 7 are views the base class does not expose; they are kept only so the
     * constructor can attach listeners to them.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.included, 0);
        sViewsWithIds.put(R.id.llDeleteAccount, 1);
        sViewsWithIds.put(R.id.llFeedback, 2);
        sViewsWithIds.put(R.id.llHelp, 3);
        sViewsWithIds.put(R.id.llLogout, 4);
        sViewsWithIds.put(R.id.tvAppVersion, 5);
        sViewsWithIds.put(R.id.llNotification, 6);
        sViewsWithIds.put(R.id.llAbout, 7);
    }

    @NonNull
    private final LinearLayout llNotification;

    @NonNull
    private final LinearLayout llAbout;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                LayoutToolbarBinding.bind((View) bindings[0]),
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (TextView) bindings[5]);
        // Assigned after super returns, since the base constructor takes only the six exposed
        // views.
        this.llNotification = (LinearLayout) bindings[6];
        this.llAbout = (LinearLayout) bindings[7];
        // Attached once here; a pass would not reach executeBindings, since hasPendingBindings
        // returns false, so nothing rewires them later.
        this.llNotification.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onNotificationClicked();
        });
        this.llHelp.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onHelpClick();
        });
        this.llAbout.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onAboutClick();
        });
        this.llFeedback.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onFeedbackClick();
        });
        this.llLogout.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onLogoutClick();
        });
        this.llDeleteAccount.setOnClickListener(v -> {
            SettingsNavigator navigator = navigator();
            if (navigator != null) navigator.onDeleteClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns null when no view model is set or its navigator is null; reading the field once into
     * a local keeps the null check and the getNavigator call on the same object.
     */
    @Nullable
    private SettingsNavigator navigator() {
        SettingsViewModel viewModel = mSettingsViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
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
        // Only id 42 is accepted; other ids return false, and a non-null value of another type
        // throws ClassCastException.
        if (42 == variableId) {
            setSettingsViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSettingsViewModel(@Nullable SettingsViewModel settingsViewModel) {
        // No rebind is requested, and the listeners need none, since they resolve the navigator
        // per tap.
        mSettingsViewModel = settingsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
