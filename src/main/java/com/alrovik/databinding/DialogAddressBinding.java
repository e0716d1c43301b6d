/*
 * Declares the typed view fields of the address dialog and the view model slot that a concrete
 * binding fills. The subclass supplies the views in constructor order and implements the setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.alrovik.ui.address_dialog.AddressViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/** Binds dialog_address: the tabs and pager of the address dialog, its plain title, and the AddressViewModel (variable id 6). */
public abstract class DialogAddressBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Protected so the implementing subclass can store it and read it; no getter is declared here.
     */
    @Bindable
    protected AddressViewModel mAddressViewModel;

    /**
     * Parameters arrive in the order of the subclass's bindings array slots 0 to 3;
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected DialogAddressBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBarLayout,
            TabLayout tabLayout,
            TextView tvTitle,
            ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tabLayout = tabLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    /**
     * Implemented by the subclass, which decides whether setting the view model triggers a rebind.
     */
    public abstract void setAddressViewModel(@Nullable AddressViewModel addressViewModel);
}
