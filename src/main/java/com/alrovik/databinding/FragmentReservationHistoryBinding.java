/*
 * Holds typed, non-null references to the reservation history screen's included toolbar binding,
 * tab strip and page container, stored once by the protected constructor from a subclass that has
 * already located them, plus a view model slot written only through the abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;
import com.google.android.material.tabs.TabLayout;

/** Binds fragment_reservation_history: header, tabs and pager, and the view model (variable id 35). */
public abstract class FragmentReservationHistoryBinding extends ViewDataBinding {
    /**
     * Typed as the included layout's own binding, not a View; the subclass builds it by calling
     * LayoutToolbarBinding.bind on the include's root view.
     */
    @NonNull
    public final LayoutToolbarBinding included;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager vpReservations;

    @Bindable
    protected ReservationHistoryViewModel mReservationHistoryViewModel;

    protected FragmentReservationHistoryBinding(Object bindingComponent, View root, int localFieldCount,
                                                LayoutToolbarBinding included, TabLayout tabLayout,
                                                ViewPager vpReservations) {
        super(bindingComponent, root, localFieldCount);
        this.included = included;
        this.tabLayout = tabLayout;
        this.vpReservations = vpReservations;
    }

    public abstract void setReservationHistoryViewModel(@Nullable ReservationHistoryViewModel viewModel);
}
