/*
 * Holds typed, non-null references to the referral history layout's refresh container, list and
 * empty-state LinearLayout, set once by the protected constructor from a subclass that has already
 * found them, plus a view model slot filled only through the abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrovik.ui.rewards.RewardsViewModel;

/** Binds fragment_referral_history and the RewardsViewModel (variable id 34). */
public abstract class FragmentReferralHistoryBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView rvReferHistory;

    @NonNull
    public final LinearLayout llNoData;

    /**
     * Protected so the concrete subclass's setter can write it; it may hold null, since the setter
     * accepts null.
     */
    @Bindable
    protected RewardsViewModel mRefHistoryViewModel;

    protected FragmentReferralHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            SwipeRefreshLayout swipeRefreshLayout,
            RecyclerView rvReferHistory,
            LinearLayout llNoData) {
        super(bindingComponent, root, localFieldCount);
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.rvReferHistory = rvReferHistory;
        this.llNoData = llNoData;
    }

    public abstract void setRefHistoryViewModel(@Nullable RewardsViewModel refHistoryViewModel);
}
