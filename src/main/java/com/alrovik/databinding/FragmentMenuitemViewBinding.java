/*
 * Holds the fourteen view references of the menu item layout as public final fields, plus a
 * bindable view model slot. Construction and the setter are left to a subclass. The subclass
 * locates the views and passes them to the constructor, which stores them after the base class
 * set-up. Callers then read the fields directly and set the model through
 * setMenuItemDetailViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailViewModel;

/** Binds fragment_menuitem_view, the menu item sheet: the views its fragment reads, and its MenuItemDetailViewModel (variable id 26). */
public abstract class FragmentMenuitemViewBinding extends ViewDataBinding {
    @NonNull
    public final androidx.cardview.widget.CardView cvMenuImage;

    @NonNull
    public final android.widget.ImageView ivItem;

    @NonNull
    public final android.widget.ImageView ivMinus;

    @NonNull
    public final android.widget.ImageView ivPlus;

    @NonNull
    public final android.widget.LinearLayout llAddToBasket;

    @NonNull
    public final android.widget.LinearLayout llData;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvAddons;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenuVariants;

    @NonNull
    public final android.widget.TextView tvAddOnTotal;

    @NonNull
    public final android.widget.TextView tvCartTotal;

    @NonNull
    public final android.widget.TextView tvMenuItemDescription;

    @NonNull
    public final android.widget.TextView tvMenuTitle;

    @NonNull
    public final android.widget.TextView tvQuantity;

    @Bindable
    protected MenuItemDetailViewModel mMenuItemDetailViewModel;

    /**
     * Parameter order is the contract with the subclass, which passes its cast views in exactly
     * this order. Swapping two parameters of the same type, such as ivMinus and ivPlus, would
     * still compile but wire the wrong view to each field.
     */
    protected FragmentMenuitemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cvMenuImage
            , android.widget.ImageView ivItem
            , android.widget.ImageView ivMinus
            , android.widget.ImageView ivPlus
            , android.widget.LinearLayout llAddToBasket
            , android.widget.LinearLayout llData
            , android.widget.LinearLayout llLoading
            , androidx.recyclerview.widget.RecyclerView rvAddons
            , androidx.recyclerview.widget.RecyclerView rvMenuVariants
            , android.widget.TextView tvAddOnTotal
            , android.widget.TextView tvCartTotal
            , android.widget.TextView tvMenuItemDescription
            , android.widget.TextView tvMenuTitle
            , android.widget.TextView tvQuantity
            ) {
        // The base class receives the component, root and observed-field count before any view is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvMenuImage = cvMenuImage;
        this.ivItem = ivItem;
        this.ivMinus = ivMinus;
        this.ivPlus = ivPlus;
        this.llAddToBasket = llAddToBasket;
        this.llData = llData;
        this.llLoading = llLoading;
        this.rvAddons = rvAddons;
        this.rvMenuVariants = rvMenuVariants;
        this.tvAddOnTotal = tvAddOnTotal;
        this.tvCartTotal = tvCartTotal;
        this.tvMenuItemDescription = tvMenuItemDescription;
        this.tvMenuTitle = tvMenuTitle;
        this.tvQuantity = tvQuantity;
    }

    /**
     * FragmentMenuitemViewBindingImpl stores the model, sets its dirty bit, notifies observers and
     * schedules a rebind; null is accepted.
     */
    public abstract void setMenuItemDetailViewModel(@Nullable MenuItemDetailViewModel menuItemDetailViewModel);

    @Nullable
    public MenuItemDetailViewModel getMenuItemDetailViewModel() {
        // Returns what the setter last stored, or null before the first call.
        return mMenuItemDetailViewModel;
    }
}
