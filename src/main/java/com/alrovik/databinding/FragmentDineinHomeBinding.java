/*
 * Holds fourteen views of the dine-in home layout, among them three RecyclerViews, an EditText and
 * two LinearLayouts named for loading, plus a DineInViewModel reference. Subclasses write that
 * reference through setDineInViewModel, and any caller can read it back through
 * getDineInViewModel.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.dinein_home.DineInViewModel;

/** Binds fragment_dinein_home: the search field, category and menu lists, the checkout bar, and the DineInViewModel (variable id 14), whose navigator gets the back, profile and close-search clicks. */
public abstract class FragmentDineinHomeBinding extends ViewDataBinding {
    /**
     * View types are written fully qualified instead of imported. Each field is final and set once
     * from the constructor parameter of the same name.
     */
    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final android.widget.ImageView ivSearchMenu;

    @NonNull
    public final android.widget.ImageView ivCloseMenu;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenuCategory;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenuSubCategory;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenu;

    @NonNull
    public final android.widget.LinearLayout llNoData;

    /**
     * llLoadingView and llLoading are separate fields bound to separate ids, so code that shows or
     * hides a loading state must pick the right one; neither refers to the other.
     */
    @NonNull
    public final android.widget.LinearLayout llLoadingView;

    @NonNull
    public final android.widget.LinearLayout llCheckout;

    @NonNull
    public final android.widget.TextView tvTotal;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lodingView;

    @Bindable
    protected DineInViewModel mDineInViewModel;

    /**
     * Parameter order, from ivBack to lodingView, is the order in which a subclass must pass the
     * views; the three underscore-prefixed arguments go straight to ViewDataBinding.
     */
    protected FragmentDineinHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivBack
            , android.widget.TextView tvUserName
            , android.widget.EditText etSearch
            , android.widget.ImageView ivSearchMenu
            , android.widget.ImageView ivCloseMenu
            , androidx.recyclerview.widget.RecyclerView rvMenuCategory
            , androidx.recyclerview.widget.RecyclerView rvMenuSubCategory
            , androidx.recyclerview.widget.RecyclerView rvMenu
            , android.widget.LinearLayout llNoData
            , android.widget.LinearLayout llLoadingView
            , android.widget.LinearLayout llCheckout
            , android.widget.TextView tvTotal
            , android.widget.LinearLayout llLoading
            , com.airbnb.lottie.LottieAnimationView lodingView
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.tvUserName = tvUserName;
        this.etSearch = etSearch;
        this.ivSearchMenu = ivSearchMenu;
        this.ivCloseMenu = ivCloseMenu;
        this.rvMenuCategory = rvMenuCategory;
        this.rvMenuSubCategory = rvMenuSubCategory;
        this.rvMenu = rvMenu;
        this.llNoData = llNoData;
        this.llLoadingView = llLoadingView;
        this.llCheckout = llCheckout;
        this.tvTotal = tvTotal;
        this.llLoading = llLoading;
        this.lodingView = lodingView;
    }

    public abstract void setDineInViewModel(@Nullable DineInViewModel dineInViewModel);

    /**
     * Returns the stored reference as is. It stays null until something assigns it, and this class
     * never does.
     */
    @Nullable
    public DineInViewModel getDineInViewModel() {
        return mDineInViewModel;
    }
}
