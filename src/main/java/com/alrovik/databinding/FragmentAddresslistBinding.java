/*
 * Keeps the address picker's single RecyclerView and its DeliverableViewModel slot. The subclass
 * supplies the list view and implements the setter, and the model field stays null until that
 * setter runs.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.ui.address_dialog.DeliverableViewModel;

/** Binds fragment_addresslist: the saved addresses to pick from, and the DeliverableViewModel (variable id 5). */
public abstract class FragmentAddresslistBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvAddress;

    @Bindable
    protected DeliverableViewModel mDeliverableViewModel;

    protected FragmentAddresslistBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerView rvAddress) {
        super(bindingComponent, root, localFieldCount);
        this.rvAddress = rvAddress;
    }

    /**
     * Nullable, so callers may pass null to detach the model.
     */
    public abstract void setDeliverableViewModel(@Nullable DeliverableViewModel deliverableViewModel);
}
