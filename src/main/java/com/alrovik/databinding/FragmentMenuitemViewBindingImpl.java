/*
 * Builds the menu item sheet binding: sViewsWithIds tells mapBindings where to place each of the
 * 14 views, and the constructor casts them into the base class fields. The view model can be set
 * through variable id 26 or directly. Either path sets bit 0x1 in mDirtyFlags, announces the
 * change and requests a rebind. executeBindings only takes and clears the flags, so no view is
 * changed from the model here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.alrovik.R;
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel;

public class FragmentMenuitemViewBindingImpl extends FragmentMenuitemViewBinding {

    /**
     * Slots 0 to 13 must match both the count of 14 given to mapBindings and the cast positions in
     * the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cvMenuImage, 0);
        sViewsWithIds.put(R.id.ivItem, 1);
        sViewsWithIds.put(R.id.ivMinus, 2);
        sViewsWithIds.put(R.id.ivPlus, 3);
        sViewsWithIds.put(R.id.llAddToBasket, 4);
        sViewsWithIds.put(R.id.llData, 5);
        sViewsWithIds.put(R.id.llLoading, 6);
        sViewsWithIds.put(R.id.rvAddons, 7);
        sViewsWithIds.put(R.id.rvMenuVariants, 8);
        sViewsWithIds.put(R.id.tvAddOnTotal, 9);
        sViewsWithIds.put(R.id.tvCartTotal, 10);
        sViewsWithIds.put(R.id.tvMenuItemDescription, 11);
        sViewsWithIds.put(R.id.tvMenuTitle, 12);
        sViewsWithIds.put(R.id.tvQuantity, 13);
    }

    public FragmentMenuitemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FragmentMenuitemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                );
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, leaving exactly one full rebind pending.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from a setter or invalidateAll until the next executeBindings clears the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 26 is the view model's variable id; any other id returns false and changes nothing.
        if (26 == variableId) {
            setMenuItemDetailViewModel((MenuItemDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMenuItemDetailViewModel(@Nullable MenuItemDetailViewModel menuItemDetailViewModel) {
        this.mMenuItemDetailViewModel = menuItemDetailViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 26 learn of the new model before the rebind runs.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are cleared under the lock; with no bound expressions, the pass leaves every
        // view as it was.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
