/*
 * Connects the add-on and ingredient sheet layout to an AddonIngrediantsViewModel and sends taps
 * on nine of its views to that model's navigator. The constructor finds the 29 views through
 * sViewsWithIds, hands them to the base class, builds nine click listeners numbered 1 to 9, and
 * marks everything dirty. executeBindings attaches those listeners on the full-rebind pass. Each
 * tap comes back through _internalCallbackOnClick, which looks up the current view model and
 * navigator at tap time. mDirtyFlags is shared by the setters and executeBindings and is only
 * touched under the object's lock.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel;

public class FragmentMenuaddonIngrediantBottomfragmentBindingImpl extends FragmentMenuaddonIngrediantBottomfragmentBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Maps each view id to the bindings slot that the private constructor casts. Slots must stay
     * in step with those casts and with the count of 29 given to mapBindings. Adding a view
     * therefore needs a new entry, a larger count and a cast at the same position.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btnCancel, 0);
        sViewsWithIds.put(R.id.btnConfirm, 1);
        sViewsWithIds.put(R.id.btnConfirmInstruction, 2);
        sViewsWithIds.put(R.id.btnRemoveInstruction, 3);
        sViewsWithIds.put(R.id.cvAddSpecialInstruction, 4);
        sViewsWithIds.put(R.id.etSpecialInstruction, 5);
        sViewsWithIds.put(R.id.etSpecialInstructionPrice, 6);
        sViewsWithIds.put(R.id.ivMinusModify, 7);
        sViewsWithIds.put(R.id.ivPlusModify, 8);
        sViewsWithIds.put(R.id.ivProduct, 9);
        sViewsWithIds.put(R.id.llAddonsSelect, 10);
        sViewsWithIds.put(R.id.llAddonsView, 11);
        sViewsWithIds.put(R.id.llData, 12);
        sViewsWithIds.put(R.id.llIngredientsSelect, 13);
        sViewsWithIds.put(R.id.llIngredientsView, 14);
        sViewsWithIds.put(R.id.llInstructions, 15);
        sViewsWithIds.put(R.id.llLoading, 16);
        sViewsWithIds.put(R.id.llLoadingView, 17);
        sViewsWithIds.put(R.id.lodingView, 18);
        sViewsWithIds.put(R.id.rvProductAddons, 19);
        sViewsWithIds.put(R.id.rvProductIngredients, 20);
        sViewsWithIds.put(R.id.tvAddonsSelect, 21);
        sViewsWithIds.put(R.id.tvIngredientsSelect, 22);
        sViewsWithIds.put(R.id.tvMessage, 23);
        sViewsWithIds.put(R.id.tvModifiedQuantity, 24);
        sViewsWithIds.put(R.id.tvPrice, 25);
        sViewsWithIds.put(R.id.tvProductName, 26);
        sViewsWithIds.put(R.id.vAddonsSelect, 27);
        sViewsWithIds.put(R.id.vIngredientsSelect, 28);
    }
    /**
     * Each listener is built with the number that _internalCallbackOnClick switches on, which is
     * the field's index plus one: mCallback0 carries 1 and mCallback8 carries 9.
     */
    private final View.OnClickListener mCallback0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;
    private final View.OnClickListener mCallback8;

    public FragmentMenuaddonIngrediantBottomfragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private FragmentMenuaddonIngrediantBottomfragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, so onFieldChange has
        // nothing to handle. Each cast assumes the view in that slot has that type, so a type
        // change in the layout fails here.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[0]
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.EditText) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (com.airbnb.lottie.LottieAnimationView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[19]
                , (androidx.recyclerview.widget.RecyclerView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.view.View) bindings[27]
                , (android.view.View) bindings[28]
                );
        setRootTag(root);
        // The listeners are created once per binding and reused by every rebind.
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        mCallback6 = new com.alrovik.generated.callback.OnClickListener(this, 7);
        mCallback7 = new com.alrovik.generated.callback.OnClickListener(this, 8);
        mCallback8 = new com.alrovik.generated.callback.OnClickListener(this, 9);
        // Replaces the all-ones value of the field initializer, which ran when super returned,
        // with 0x2, so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means a full rebind and bit 0x1 is set by the view model setter. Assigning
            // here drops a pending 0x1, and executeBindings does no work for 0x1 alone.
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
        // Only variable id 4, the view model, is accepted. Any other id returns false so the
        // caller knows this binding lacks that variable, and an object of the wrong type fails the
        // cast.
        if (4 == variableId) {
            setAddonIngrediantsViewModel((AddonIngrediantsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddonIngrediantsViewModel(@Nullable AddonIngrediantsViewModel addonIngrediantsViewModel) {
        // Sets bit 0x1, notifies observers of property 4 and schedules a rebind. No listener needs
        // reattaching, because taps read this field when they happen.
        this.mAddonIngrediantsViewModel = addonIngrediantsViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so a setter running meanwhile leaves its bit
        // for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full pass (0x2) attaches listeners; a view model change (0x1) needs nothing
        // here.
        if ((dirtyFlags & 0x2L) != 0) {
            this.llIngredientsSelect.setOnClickListener(mCallback0);
            this.llAddonsSelect.setOnClickListener(mCallback1);
            this.btnConfirmInstruction.setOnClickListener(mCallback2);
            this.btnRemoveInstruction.setOnClickListener(mCallback3);
            this.cvAddSpecialInstruction.setOnClickListener(mCallback4);
            this.ivPlusModify.setOnClickListener(mCallback5);
            this.ivMinusModify.setOnClickListener(mCallback6);
            this.btnConfirm.setOnClickListener(mCallback7);
            this.btnCancel.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Read once into a local so the null check and the call use the same object. A tap before
        // a view model is set, or while its navigator is null, is dropped.
        AddonIngrediantsViewModel viewModel = mAddonIngrediantsViewModel;
        if (viewModel == null) return;
        com.alrovik.ui.addon_ingrediants.AddonIngredientsNavigator navigator = viewModel.getNavigator();
        if (navigator == null) return;
        // Example: tapping btnCancel runs mCallback8, built with 9, so case 9 calls
        // btnCancelClick. A number with no case does nothing.
        switch (sourceId) {
            case 1: navigator.llIngredientClick(); break;
            case 2: navigator.llAddonClick(); break;
            case 3: navigator.btnConfirmInstructionsClick(); break;
            case 4: navigator.btnRemoveInstructionsClick(); break;
            case 5: navigator.cvAddSpecialInstructionClick(); break;
            case 6: navigator.ivPlusModifyClick(); break;
            case 7: navigator.ivMinusModifyClick(); break;
            case 8: navigator.btnConfirmClick(); break;
            case 9: navigator.btnCancelClick(); break;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
