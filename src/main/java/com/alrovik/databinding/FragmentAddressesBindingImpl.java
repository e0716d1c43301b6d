/*
 * Builds the address list binding from an inflated root using an eight-slot id table. Slot 1 is
 * wrapped in a LayoutToolbarBinding, and taps on tvAddAddress go to the navigator's addAddress().
 * The model is read when a tap happens, so setting it after construction works, and with no model
 * or no navigator the tap is ignored. Model data never reaches the views, since executeBindings is
 * empty.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.R;
import com.alrovik.ui.address_dialog.AddressViewModel;

/**
 * Finds the views by id, and routes each clickable view to the view model's navigator at click
 * time: tvAddAddress -> addAddress().
 */
public class FragmentAddressesBindingImpl extends FragmentAddressesBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cvCurrentLocation, 0);
        sViewsWithIds.put(R.id.included, 1);
        sViewsWithIds.put(R.id.llAddAddress, 2);
        sViewsWithIds.put(R.id.llNoData, 3);
        sViewsWithIds.put(R.id.lodingView, 4);
        sViewsWithIds.put(R.id.rvAddress, 5);
        sViewsWithIds.put(R.id.tvAddAddress, 6);
        sViewsWithIds.put(R.id.tvCurrentLocation, 7);
    }

    public FragmentAddressesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 8 covers slots 0 to 7 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentAddressesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CardView) bindings[0],
                LayoutToolbarBinding.bind((View) bindings[1]),
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LottieAnimationView) bindings[4],
                (RecyclerView) bindings[5],
                (TextView) bindings[6],
                (TextView) bindings[7]);
        ((View) bindings[6]).setOnClickListener(v -> {
            if (mAddressViewModel != null && mAddressViewModel.getNavigator() != null) mAddressViewModel.getNavigator().addAddress();
        });
        // Lets DataBindingUtil.getBinding(root) find this binding later.
        setRootTag(root);
        // Schedules a pass that ends in the empty executeBindings, so no view changes.
        invalidateAll();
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
        // Only id 6 is handled. Another id returns false, and a non-AddressViewModel object under
        // id 6 throws ClassCastException.
        if (6 == variableId) {
            setAddressViewModel((AddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddressViewModel(@Nullable AddressViewModel addressViewModel) {
        mAddressViewModel = addressViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so change reports are declined.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
