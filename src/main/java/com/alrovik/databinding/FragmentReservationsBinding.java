/*
 * Holds typed, non-null references to one reservation list page, its empty-state LinearLayout and
 * message TextView, its RecyclerView and its refresh container, stored once by the protected
 * constructor from a subclass that has found them, plus a view model slot written only through the
 * abstract setter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrovik.ui.reservation_history.ReservationHistoryViewModel;

/** Binds fragment_reservations: one tab's list and its empty state, and the view model (variable id 36). */
public abstract class FragmentReservationsBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llNoData;
    @NonNull
    public final RecyclerView rvReservations;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvMessage;

    /**
     * Same view model type the reservation history screen's binding uses, under a different
     * variable id; the subclass setter stores whatever it is given, null included.
     */
    @Bindable
    protected ReservationHistoryViewModel mReservationHistoryViewModel;

    protected FragmentReservationsBinding(Object bindingComponent, View root, int localFieldCount,
                                          LinearLayout llNoData, RecyclerView rvReservations,
                                          SwipeRefreshLayout swipeRefreshLayout, TextView tvMessage) {
        super(bindingComponent, root, localFieldCount);
        this.llNoData = llNoData;
        this.rvReservations = rvReservations;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvMessage = tvMessage;
    }

    public abstract void setReservationHistoryViewModel(@Nullable ReservationHistoryViewModel viewModel);
}
