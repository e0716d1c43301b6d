/*
 * Collects eleven views of the add-card screen by id and types them into the base fields. Three of
 * them then get click listeners that resolve the view model's navigator at click time through one
 * helper. The scan icon leads to scanCard, the country text to selectCountry and the save control
 * to btnsaveCard. Nothing else is bound, so setting the view model only changes which navigator
 * later clicks reach.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.alrovik.ui.cards.AddCardNavigator;
import com.alrovik.R;
import com.alrovik.ui.cards.AddCardViewModel;

public class FragmentAddCardBindingImpl extends FragmentAddCardBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tvCardNumber, 0);
        sViewsWithIds.put(R.id.tvCardHolder, 1);
        sViewsWithIds.put(R.id.tvCardExpiry, 2);
        sViewsWithIds.put(R.id.etCardNumber, 3);
        sViewsWithIds.put(R.id.ivScanCard, 4);
        sViewsWithIds.put(R.id.etCardHolder, 5);
        sViewsWithIds.put(R.id.etExpDate, 6);
        sViewsWithIds.put(R.id.etCvv, 7);
        sViewsWithIds.put(R.id.etPostcode, 8);
        sViewsWithIds.put(R.id.tvCountryName, 9);
        sViewsWithIds.put(R.id.btnSaveCard, 10);
    }

    public FragmentAddCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size and must match the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentAddCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (EditText) bindings[3],
                (ImageView) bindings[4],
                (EditText) bindings[5],
                (EditText) bindings[6],
                (EditText) bindings[7],
                (EditText) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10]);
        // Listeners are set on the fields only after super has assigned them, which is why they
        // follow the base constructor call.
        this.ivScanCard.setOnClickListener(v -> {
            AddCardNavigator navigator = navigator();
            // A null navigator, from a missing view model or none attached, turns the click into a
            // no-op.
            if (navigator != null) navigator.scanCard();
        });
        this.tvCountryName.setOnClickListener(v -> {
            AddCardNavigator navigator = navigator();
            if (navigator != null) navigator.selectCountry();
        });
        // btnSaveCard is a TextView, but any View accepts a click listener, so it acts as the save
        // button.
        this.btnSaveCard.setOnClickListener(v -> {
            AddCardNavigator navigator = navigator();
            if (navigator != null) navigator.btnsaveCard();
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reads the field once into a local so the null check and the getNavigator call see the same
     * view model; returns null before setAddCardViewModel is called, and each listener checks for
     * that.
     */
    @Nullable
    private AddCardNavigator navigator() {
        AddCardViewModel viewModel = mAddCardViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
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
        // Accepts only id 7; a value of another type fails the cast with ClassCastException.
        if (7 == variableId) {
            setAddCardViewModel((AddCardViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddCardViewModel(@Nullable AddCardViewModel addCardViewModel) {
        // No notification or rebind follows: the listeners above pick up the new view model on
        // their next click.
        mAddCardViewModel = addCardViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
