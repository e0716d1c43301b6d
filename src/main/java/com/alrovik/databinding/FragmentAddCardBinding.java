/*
 * Declares the typed view fields of the add-card screen and the view model slot. A subclass
 * supplies the eleven views in constructor order, implements the setter, and reads the view model
 * when its click listeners fire.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.alrovik.ui.cards.AddCardViewModel;

/** Binds fragment_add_card: the views its screen reads, and the AddCardViewModel (variable id 7). */
public abstract class FragmentAddCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvCardHolder;

    @NonNull
    public final TextView tvCardExpiry;

    @NonNull
    public final EditText etCardNumber;

    /**
     * The subclass routes clicks on this icon to the navigator's scanCard.
     */
    @NonNull
    public final ImageView ivScanCard;

    @NonNull
    public final EditText etCardHolder;

    @NonNull
    public final EditText etExpDate;

    @NonNull
    public final EditText etCvv;

    @NonNull
    public final EditText etPostcode;

    /**
     * Also clickable: the subclass sends its clicks to selectCountry.
     */
    @NonNull
    public final TextView tvCountryName;

    /**
     * Typed as TextView, yet the subclass gives it the save click listener.
     */
    @NonNull
    public final TextView btnSaveCard;

    /**
     * No getter is declared here; the subclass reads the view model through its navigator helper
     * when a click arrives.
     */
    @Bindable
    protected AddCardViewModel mAddCardViewModel;

    /**
     * Argument order matches the subclass's bindings slots 0 to 10, so reordering either side puts
     * the wrong view in a field or fails a cast.
     */
    protected FragmentAddCardBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvCardNumber, TextView tvCardHolder, TextView tvCardExpiry, EditText etCardNumber, ImageView ivScanCard, EditText etCardHolder, EditText etExpDate, EditText etCvv, EditText etPostcode, TextView tvCountryName, TextView btnSaveCard) {
        super(bindingComponent, root, localFieldCount);
        this.tvCardNumber = tvCardNumber;
        this.tvCardHolder = tvCardHolder;
        this.tvCardExpiry = tvCardExpiry;
        this.etCardNumber = etCardNumber;
        this.ivScanCard = ivScanCard;
        this.etCardHolder = etCardHolder;
        this.etExpDate = etExpDate;
        this.etCvv = etCvv;
        this.etPostcode = etPostcode;
        this.tvCountryName = tvCountryName;
        this.btnSaveCard = btnSaveCard;
    }

    public abstract void setAddCardViewModel(@Nullable AddCardViewModel addCardViewModel);
}
