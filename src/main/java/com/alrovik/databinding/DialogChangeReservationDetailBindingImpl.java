/*
 * Maps four views of the change-reservation-detail dialog by id and sets one click callback on the
 * save button during the first rebind pass. That click is forwarded to the view model's navigator.
 * Two dirty bits drive the rebind: invalidateAll sets 0x2, which attaches the listener, and the
 * view model setter sets 0x1, which executeBindings clears without touching any view. The click
 * path reads the view model when the click happens, so a view model set later is still used.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.reservation.ChangeReservationDetailViewModel;

public class DialogChangeReservationDetailBindingImpl extends DialogChangeReservationDetailBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnSave, 0);
        sViewsWithIds.put(R.id.etFirstName, 1);
        sViewsWithIds.put(R.id.etLastName, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
    }
    /**
     * Wraps this binding with source id 1; _internalCallbackOnClick uses that id to pick the
     * navigator method.
     */
    private final View.OnClickListener mCallback0;

    public DialogChangeReservationDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private DialogChangeReservationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[0]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.EditText) bindings[3]
                );
        setRootTag(root);
        // Created after the base constructor and before invalidateAll, so the callback exists by
        // the time the first rebind pass attaches it.
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing into them, so any pending 0x1 bit is dropped;
            // only 0x2 matters to executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (9 == variableId) {
            setChangeReservationDetailViewModel((ChangeReservationDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setChangeReservationDetailViewModel(@Nullable ChangeReservationDetailViewModel changeReservationDetailViewModel) {
        this.mChangeReservationDetailViewModel = changeReservationDetailViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any registered property callbacks that variable id 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed under the same lock the setters use, so a bit set during the
        // pass is kept for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 bit causes work; after the first pass, a view model change alone leaves the
        // button listener as it is.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSave.setOnClickListener(mCallback0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ChangeReservationDetailViewModel viewModel = mChangeReservationDetailViewModel;
        // A click with no view model or no navigator is ignored.
        if (viewModel == null) return;
        com.alrovik.ui.reservation.ChangeReservationDetailNavigator navigator = viewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            // Source id 1 is the save button's callback; other ids match no case and have no
            // effect.
            case 1: navigator.btnSaveClick(); break;
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll call overwrites it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
