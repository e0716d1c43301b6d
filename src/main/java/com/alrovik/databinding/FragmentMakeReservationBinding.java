/*
 * Exposes the booking form's views as public final fields, filled once by a subclass constructor.
 * It also keeps a ReservationViewModel slot that only the abstract setter writes and that nothing
 * here reads.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.ui.reservation.ReservationViewModel;

/** Binds fragment_make_reservation: the booking form, and the ReservationViewModel (variable id 37). */
public abstract class FragmentMakeReservationBinding extends ViewDataBinding {
    /**
     * Of these fields, only llReservationTime is also used as a click target by
     * FragmentMakeReservationBindingImpl. The date row and the confirm button have no field in
     * this class.
     */
    @NonNull
    public final EditText etInstructions;
    @NonNull
    public final LinearLayout llReservationTime;
    @NonNull
    public final RecyclerView rvGuest;
    /**
     * tvEmail, tvName and tvPhone are TextView rather than EditText, so by default they display
     * text and do not take typing. etInstructions is the only input field.
     */
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvReservationDate;
    @NonNull
    public final TextView tvReservationTime;

    @Bindable
    protected ReservationViewModel mReservationViewModel;

    /**
     * Parameter order matches field order. Five of the parameters are TextView, so swapping two of
     * them compiles but shows text in the wrong place.
     */
    protected FragmentMakeReservationBinding(Object bindingComponent, View root, int localFieldCount,
                                             EditText etInstructions, LinearLayout llReservationTime,
                                             RecyclerView rvGuest, TextView tvEmail, TextView tvName,
                                             TextView tvPhone, TextView tvReservationDate,
                                             TextView tvReservationTime) {
        super(bindingComponent, root, localFieldCount);
        this.etInstructions = etInstructions;
        this.llReservationTime = llReservationTime;
        this.rvGuest = rvGuest;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvReservationDate = tvReservationDate;
        this.tvReservationTime = tvReservationTime;
    }

    public abstract void setReservationViewModel(@Nullable ReservationViewModel reservationViewModel);
}
