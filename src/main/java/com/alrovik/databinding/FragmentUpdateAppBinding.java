/*
 * Holds the update screen's single text view and the UpdateAppViewModel field; the subclass wires
 * the view and keeps track of model changes.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.update_app.UpdateAppViewModel;

/** Binds fragment_update_app: the update text to the navigator's onTextClicked, through the UpdateAppViewModel (variable id 51). */
public abstract class FragmentUpdateAppBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvUpdate;

    /**
     * Written by the subclass's setter, which also marks the binding dirty; the click handler
     * reads it when tapped.
     */
    @Bindable
    protected UpdateAppViewModel mUpdateAppViewModel;

    /**
     * tvUpdate arrives already cast from slot 0 of the subclass and stays fixed.
     */
    protected FragmentUpdateAppBinding(Object bindingComponent, View root, int localFieldCount,
                                       TextView tvUpdate) {
        super(bindingComponent, root, localFieldCount);
        this.tvUpdate = tvUpdate;
    }

    public abstract void setUpdateAppViewModel(@Nullable UpdateAppViewModel updateAppViewModel);
}
