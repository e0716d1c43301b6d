/*
 * Holds the six view references the select-tables dialog exposes, plus the view model that the
 * subclass's click callbacks consult. Construction order fixes which bindings slot feeds which
 * field, and the getter returns the stored view model unchanged.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.select_tables.SelectTableViewModel;

/** Binds dialog_select_tables: the table list, its loading and empty states, and the SelectTableViewModel (variable id 47), whose navigator gets the cancel and confirm clicks. */
public abstract class DialogSelectTablesBinding extends ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnim;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    @NonNull
    public final android.widget.LinearLayout llNoData;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTables;

    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnConfirm;

    /**
     * Consulted by the subclass at click time; while it is null, button clicks do nothing.
     */
    @Bindable
    protected SelectTableViewModel mSelectTableViewModel;

    /**
     * The order here is slots 0 to 5 of the subclass's bindings array, so a swap on either side
     * puts a view in the wrong field or fails a cast.
     */
    protected DialogSelectTablesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.airbnb.lottie.LottieAnimationView loadingAnim
            , android.widget.LinearLayout llLoading
            , android.widget.LinearLayout llNoData
            , androidx.recyclerview.widget.RecyclerView rvTables
            , android.widget.Button btnCancel
            , android.widget.Button btnConfirm
            ) {
        // localFieldCount is passed through unchanged; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingAnim = loadingAnim;
        this.llLoading = llLoading;
        this.llNoData = llNoData;
        this.rvTables = rvTables;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    public abstract void setSelectTableViewModel(@Nullable SelectTableViewModel selectTableViewModel);

    /**
     * Returns the stored reference, null before the first setter call.
     */
    @Nullable
    public SelectTableViewModel getSelectTableViewModel() {
        return mSelectTableViewModel;
    }
}
