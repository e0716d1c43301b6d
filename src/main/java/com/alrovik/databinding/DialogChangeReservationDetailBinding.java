/*
 * Declares the typed view fields and the view model slot for the change-reservation-detail dialog.
 * A concrete subclass supplies the four views in constructor order and implements the setter,
 * while the getter here returns whatever the setter last stored.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.reservation.ChangeReservationDetailViewModel;

/** Binds dialog_change_reservation_detail: its name and phone fields and save button, and the ChangeReservationDetailViewModel (variable id 9), whose navigator gets the save click. */
public abstract class DialogChangeReservationDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnSave;

    @NonNull
    public final android.widget.EditText etFirstName;

    @NonNull
    public final android.widget.EditText etLastName;

    @NonNull
    public final android.widget.EditText etPhone;

    /**
     * Read by the subclass's click callback when the click arrives; null until a view model is
     * set.
     */
    @Bindable
    protected ChangeReservationDetailViewModel mChangeReservationDetailViewModel;

    /**
     * The four views arrive in the order of the subclass's bindings slots 0 to 3, so changing the
     * order on one side puts the wrong view in a field.
     */
    protected DialogChangeReservationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnSave
            , android.widget.EditText etFirstName
            , android.widget.EditText etLastName
            , android.widget.EditText etPhone
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPhone = etPhone;
    }

    public abstract void setChangeReservationDetailViewModel(@Nullable ChangeReservationDetailViewModel changeReservationDetailViewModel);

    /**
     * Returns the stored reference as is, null before any setter call.
     */
    @Nullable
    public ChangeReservationDetailViewModel getChangeReservationDetailViewModel() {
        return mChangeReservationDetailViewModel;
    }
}
