/*
 * Gives a fragment typed access to the views of the home layout. A subclass passes each view into
 * the protected constructor, which stores it in a public final field, so the references never
 * change after construction. The HomeViewModel reference lives in a bindable field that only the
 * abstract setter writes and the getter reads back; it is null until set. The class binds no data
 * and registers no listeners; it only carries view references and the model slot.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.home.HomeViewModel;

/** Binds fragment_home: the views HomeFragment reads, and the HomeViewModel (variable id 21). */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * animationPostcode, animationView and dineinAnimationView are LottieAnimationView instances.
     * This class only holds them and never starts or stops an animation.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationPostcode;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    /**
     * A Material CollapsingToolbarLayout, which shrinks or expands its content as the app bar
     * around it scrolls.
     */
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout;

    @NonNull
    public final android.widget.RelativeLayout customToolbar;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView dineinAnimationView;

    /**
     * etPostcode and etSearch are two separate plain EditText fields, and this class attaches no
     * text watcher to either.
     */
    @NonNull
    public final android.widget.EditText etPostcode;

    @NonNull
    public final android.widget.EditText etSearch;

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout filterAppbar;

    @NonNull
    public final android.widget.ImageView ivBackArrow;

    @NonNull
    public final android.widget.ImageView ivBackArrowTop;

    @NonNull
    public final android.widget.ImageView ivBasket;

    @NonNull
    public final android.widget.ImageView ivCloseMenu;

    @NonNull
    public final android.widget.ImageView ivClosePostcode;

    @NonNull
    public final android.widget.ImageView ivCurrentLocation;

    /**
     * Despite the iv prefix, ivReservation is declared as a LinearLayout, so callers get a
     * container rather than an ImageView and cannot set an image on it directly.
     */
    @NonNull
    public final android.widget.LinearLayout ivReservation;

    @NonNull
    public final android.widget.ImageView ivRestaurant;

    @NonNull
    public final android.widget.ImageView ivSearch;

    @NonNull
    public final android.widget.ImageView ivSearchMenu;

    @NonNull
    public final android.widget.ImageView ivSearchTop;

    @NonNull
    public final android.widget.ImageView ivShare;

    @NonNull
    public final android.widget.RelativeLayout llCheckout;

    /**
     * llData is the only CoordinatorLayout among these fields. A CoordinatorLayout lets its child
     * views, such as an app bar, react to scrolling.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout llData;

    @NonNull
    public final android.widget.LinearLayout llDineIn;

    @NonNull
    public final android.widget.LinearLayout llFilter;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    @NonNull
    public final android.widget.LinearLayout llLocation;

    @NonNull
    public final android.widget.LinearLayout llMainData;

    @NonNull
    public final android.widget.RelativeLayout llMiniSnippet;

    @NonNull
    public final android.widget.LinearLayout llNoData;

    @NonNull
    public final android.widget.LinearLayout llOffers;

    @NonNull
    public final android.widget.LinearLayout llPostcode;

    /**
     * The two ScrollingPagerIndicator fields draw dots only once they are attached to a
     * RecyclerView or pager, and this class does not attach them.
     */
    @NonNull
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator;

    @NonNull
    public final ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator;

    /**
     * This rootView is a field holding a LinearLayout from the layout. It is separate from the
     * binding's own getRoot(), which returns the view passed in as _root.
     */
    @NonNull
    public final android.widget.LinearLayout rootView;

    /**
     * Four RecyclerView fields. This class sets no adapter or layout manager on any of them, so
     * each needs both before it can show rows.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenu;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvMenuCategory;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvOffers;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSnippetItems;

    @NonNull
    public final android.widget.TextView tvChangeLocation;

    @NonNull
    public final android.widget.TextView tvCheckout;

    /**
     * tvLocation is an AppCompatTextView while the other text fields are plain TextView. Because
     * AppCompatTextView extends TextView, code that only needs TextView methods can treat them
     * alike.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLocation;

    @NonNull
    public final android.widget.TextView tvMessage;

    @NonNull
    public final android.widget.TextView tvRestaurant;

    @NonNull
    public final android.widget.TextView tvTitle;

    @NonNull
    public final android.widget.TextView tvTotal;

    @NonNull
    public final android.widget.TextView tvUserName;

    /**
     * Null until the concrete setter runs.
     */
    @Bindable
    protected HomeViewModel mHomeViewModel;

    /**
     * Views must be passed in the same order as the fields. Swapping two arguments of the same
     * type, such as ivSearch and ivSearchTop, still compiles but binds the wrong views.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.airbnb.lottie.LottieAnimationView animationPostcode
            , com.airbnb.lottie.LottieAnimationView animationView
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingLayout
            , android.widget.RelativeLayout customToolbar
            , com.airbnb.lottie.LottieAnimationView dineinAnimationView
            , android.widget.EditText etPostcode
            , android.widget.EditText etSearch
            , com.google.android.material.appbar.AppBarLayout filterAppbar
            , android.widget.ImageView ivBackArrow
            , android.widget.ImageView ivBackArrowTop
            , android.widget.ImageView ivBasket
            , android.widget.ImageView ivCloseMenu
            , android.widget.ImageView ivClosePostcode
            , android.widget.ImageView ivCurrentLocation
            , android.widget.LinearLayout ivReservation
            , android.widget.ImageView ivRestaurant
            , android.widget.ImageView ivSearch
            , android.widget.ImageView ivSearchMenu
            , android.widget.ImageView ivSearchTop
            , android.widget.ImageView ivShare
            , android.widget.RelativeLayout llCheckout
            , androidx.coordinatorlayout.widget.CoordinatorLayout llData
            , android.widget.LinearLayout llDineIn
            , android.widget.LinearLayout llFilter
            , android.widget.LinearLayout llLoading
            , android.widget.LinearLayout llLocation
            , android.widget.LinearLayout llMainData
            , android.widget.RelativeLayout llMiniSnippet
            , android.widget.LinearLayout llNoData
            , android.widget.LinearLayout llOffers
            , android.widget.LinearLayout llPostcode
            , ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator offersIndicator
            , ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator recyclerIndicator
            , android.widget.LinearLayout rootView
            , androidx.recyclerview.widget.RecyclerView rvMenu
            , androidx.recyclerview.widget.RecyclerView rvMenuCategory
            , androidx.recyclerview.widget.RecyclerView rvOffers
            , androidx.recyclerview.widget.RecyclerView rvSnippetItems
            , android.widget.TextView tvChangeLocation
            , android.widget.TextView tvCheckout
            , androidx.appcompat.widget.AppCompatTextView tvLocation
            , android.widget.TextView tvMessage
            , android.widget.TextView tvRestaurant
            , android.widget.TextView tvTitle
            , android.widget.TextView tvTotal
            , android.widget.TextView tvUserName
            ) {
        // ViewDataBinding uses _localFieldCount to size its table of observed fields. The
        // assignments that follow are the only writes to these final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationPostcode = animationPostcode;
        this.animationView = animationView;
        this.collapsingLayout = collapsingLayout;
        this.customToolbar = customToolbar;
        this.dineinAnimationView = dineinAnimationView;
        this.etPostcode = etPostcode;
        this.etSearch = etSearch;
        this.filterAppbar = filterAppbar;
        this.ivBackArrow = ivBackArrow;
        this.ivBackArrowTop = ivBackArrowTop;
        this.ivBasket = ivBasket;
        this.ivCloseMenu = ivCloseMenu;
        this.ivClosePostcode = ivClosePostcode;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivReservation = ivReservation;
        this.ivRestaurant = ivRestaurant;
        this.ivSearch = ivSearch;
        this.ivSearchMenu = ivSearchMenu;
        this.ivSearchTop = ivSearchTop;
        this.ivShare = ivShare;
        this.llCheckout = llCheckout;
        this.llData = llData;
        this.llDineIn = llDineIn;
        this.llFilter = llFilter;
        this.llLoading = llLoading;
        this.llLocation = llLocation;
        this.llMainData = llMainData;
        this.llMiniSnippet = llMiniSnippet;
        this.llNoData = llNoData;
        this.llOffers = llOffers;
        this.llPostcode = llPostcode;
        this.offersIndicator = offersIndicator;
        this.recyclerIndicator = recyclerIndicator;
        this.rootView = rootView;
        this.rvMenu = rvMenu;
        this.rvMenuCategory = rvMenuCategory;
        this.rvOffers = rvOffers;
        this.rvSnippetItems = rvSnippetItems;
        this.tvChangeLocation = tvChangeLocation;
        this.tvCheckout = tvCheckout;
        this.tvLocation = tvLocation;
        this.tvMessage = tvMessage;
        this.tvRestaurant = tvRestaurant;
        this.tvTitle = tvTitle;
        this.tvTotal = tvTotal;
        this.tvUserName = tvUserName;
    }

    public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

    /**
     * Returns whatever the setter last stored, including null. Reading it triggers no binding.
     */
    @Nullable
    public HomeViewModel getHomeViewModel() {
        return mHomeViewModel;
    }
}
