/*
 * Builds the reservation binding from eleven views located by id. Slots 0 to 7 become the base
 * class fields. Slots 8 to 10 are used once, in the constructor, to attach click listeners, and
 * are not stored. Each listener looks up the navigator through the ReservationViewModel at tap
 * time, and the model arrives under variable id 37. executeBindings is empty, so nothing is pushed
 * from the model to the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.R;
import com.alrovik.ui.reservation.ReservationNavigator;
import com.alrovik.ui.reservation.ReservationViewModel;

/** Routes the date row, time row, confirm button and change link to the view model's navigator. */
public class FragmentMakeReservationBindingImpl extends FragmentMakeReservationBinding {

    /**
     * Slot numbers double as array positions: R.id.tvChange maps to 10, and that view is read back
     * as bindings[10]. Adding a view means picking a new slot and raising the count passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.etInstructions, 0);
        sViewsWithIds.put(R.id.llReservationTime, 1);
        sViewsWithIds.put(R.id.rvGuest, 2);
        sViewsWithIds.put(R.id.tvEmail, 3);
        sViewsWithIds.put(R.id.tvName, 4);
        sViewsWithIds.put(R.id.tvPhone, 5);
        sViewsWithIds.put(R.id.tvReservationDate, 6);
        sViewsWithIds.put(R.id.tvReservationTime, 7);
        sViewsWithIds.put(R.id.llReservationDate, 8);
        sViewsWithIds.put(R.id.btnConfirm, 9);
        sViewsWithIds.put(R.id.tvChange, 10);
    }

    public FragmentMakeReservationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentMakeReservationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[0], (LinearLayout) bindings[1],
                (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
        ((View) bindings[8]).setOnClickListener(v -> {
            // Looked up on each tap, so a view model set after construction still receives the
            // tap. The date row is read straight from bindings[8] because the base class keeps no
            // field for it.
            ReservationNavigator navigator = navigator();
            if (navigator != null) navigator.llDateClick();
        });
        // Uses the inherited field, assigned by the super call above. It refers to the same view
        // as bindings[1].
        llReservationTime.setOnClickListener(v -> {
            ReservationNavigator navigator = navigator();
            if (navigator != null) navigator.llTimeClick();
        });
        ((View) bindings[9]).setOnClickListener(v -> {
            // If the model is null, or its navigator is null, the tap does nothing.
            ReservationNavigator navigator = navigator();
            if (navigator != null) navigator.btnConfirmClick();
        });
        ((View) bindings[10]).setOnClickListener(v -> {
            ReservationNavigator navigator = navigator();
            if (navigator != null) navigator.tvChangeClick();
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns null when no view model has been set. Otherwise it returns whatever getNavigator
     * gives, which may itself be null.
     */
    @Nullable
    private ReservationNavigator navigator() {
        return mReservationViewModel != null ? mReservationViewModel.getNavigator() : null;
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
        if (37 == variableId) {
            setReservationViewModel((ReservationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setReservationViewModel(@Nullable ReservationViewModel reservationViewModel) {
        mReservationViewModel = reservationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
