/*
 * Declares the confirm button and message fields and the view model slot of the restaurant-closed
 * dialog. The subclass supplies the two views in constructor order and implements the setter.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.restaurant_close_dialog.RestaurantClosedViewModel;

/** Binds dialog_restaurant_closed: its message and confirm button, and the RestaurantClosedViewModel (variable id 12), whose navigator gets the confirm click. */
public abstract class DialogRestaurantClosedBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.TextView tvInfo;

    /**
     * Read when a click arrives by the subclass's callback; null until set.
     */
    @Bindable
    protected RestaurantClosedViewModel mRestaurantClosedViewModel;

    /**
     * btnConfirm is slot 0 and tvInfo slot 1 of the subclass's bindings array.
     */
    protected DialogRestaurantClosedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnConfirm
            , android.widget.TextView tvInfo
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvInfo = tvInfo;
    }

    public abstract void setRestaurantClosedViewModel(@Nullable RestaurantClosedViewModel restaurantClosedViewModel);

    /**
     * Returns the stored reference, null before the first setter call.
     */
    @Nullable
    public RestaurantClosedViewModel getRestaurantClosedViewModel() {
        return mRestaurantClosedViewModel;
    }
}
