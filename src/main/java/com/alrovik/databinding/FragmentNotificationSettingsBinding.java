/*
 * Holds the seven switches of the notification settings layout and a bindable view model slot. The
 * slot is typed as BaseViewModel, so any subclass of it fits. A subclass supplies the switches in
 * constructor order and implements the setter. There is no getter, so the model is read only
 * through the protected field.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.SwitchCompat;
import com.alrovik.ui.base.BaseViewModel;

/** Binds fragment_notification_settings and the view model of its tab (variable id 36). */
public abstract class FragmentNotificationSettingsBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat swOrderPlace;

    @NonNull
    public final SwitchCompat swOrderAccept;

    @NonNull
    public final SwitchCompat swOrderReject;

    @NonNull
    public final SwitchCompat swOrderDelivered;

    @NonNull
    public final SwitchCompat swBookTable;

    @NonNull
    public final SwitchCompat swBookStatus;

    @NonNull
    public final SwitchCompat swImportantUpdate;

    /**
     * Written only by the subclass setter, and read only from subclasses.
     */
    @Bindable
    protected BaseViewModel mNotificationViewModel;

    /**
     * The switches follow the order place, accept, reject, delivered, book table, book status,
     * important update. All share one type, so passing them in another order still compiles but
     * gives fields the wrong switch.
     */
    protected FragmentNotificationSettingsBinding(Object bindingComponent, View root, int localFieldCount,
            SwitchCompat swOrderPlace,
            SwitchCompat swOrderAccept,
            SwitchCompat swOrderReject,
            SwitchCompat swOrderDelivered,
            SwitchCompat swBookTable,
            SwitchCompat swBookStatus,
            SwitchCompat swImportantUpdate) {
        super(bindingComponent, root, localFieldCount);
        this.swOrderPlace = swOrderPlace;
        this.swOrderAccept = swOrderAccept;
        this.swOrderReject = swOrderReject;
        this.swOrderDelivered = swOrderDelivered;
        this.swBookTable = swBookTable;
        this.swBookStatus = swBookStatus;
        this.swImportantUpdate = swImportantUpdate;
    }

    public abstract void setNotificationViewModel(@Nullable BaseViewModel notificationViewModel);
}
