/*
 * Declares the handles the show-time screen code works with: a list view and a title text, both
 * final and fixed when the constructor runs, plus a model field that only the subclass's setter
 * writes. The subclass decides which inflated view reaches each constructor parameter.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovik.ui.timeslot.TimeSlotsViewModel;

/** Binds fragment_show_time: the title and the slot list, and the TimeSlotsViewModel (variable id 49). */
public abstract class FragmentShowTimeBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvTime;
    @NonNull
    public final TextView tvScreenTitle;

    @Bindable
    protected TimeSlotsViewModel mTimeSlotsViewModel;

    /**
     * localFieldCount goes straight to ViewDataBinding; the subclass passes 0, so no observable
     * fields are tracked.
     */
    protected FragmentShowTimeBinding(Object bindingComponent, View root, int localFieldCount,
                                      RecyclerView rvTime, TextView tvScreenTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rvTime = rvTime;
        this.tvScreenTitle = tvScreenTitle;
    }

    public abstract void setTimeSlotsViewModel(@Nullable TimeSlotsViewModel timeSlotsViewModel);
}
