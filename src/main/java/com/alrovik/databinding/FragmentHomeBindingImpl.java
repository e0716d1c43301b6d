/*
 * Connects a home-screen layout to a HomeViewModel and sends taps on twelve of its views to the
 * view model's HomeNavigator. The constructor finds 48 views through mapBindings, passes most of
 * them to the superclass, wires twelve click listeners and marks everything dirty. A dirty-flag
 * long, guarded by synchronizing on this, is shared by the setters, invalidateAll,
 * hasPendingBindings and executeBindings: setters set bits and ask for a rebind, and
 * executeBindings takes and clears them in one step. On its first pass, executeBindings attaches
 * the listeners. Every tap then goes into _internalCallbackOnClick, which reads the current view
 * model and navigator at that moment.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.R;

/**
 * Acts as the click target of every listener it builds, so one switch on a source number decides
 * what a tap does.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because mapBindings is given no included layouts to expand here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view resource id to its slot in the bindings array: for example,
        // R.id.customToolbar goes to slot 15, and R.id.rvSnippetItems goes to slot 47. Slots 15 to
        // 47 are filled from this table, and slots 0 to 14 are found by mapBindings another way.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.customToolbar, 15);
        sViewsWithIds.put(R.id.ivBackArrowTop, 16);
        sViewsWithIds.put(R.id.ivRestaurant, 17);
        sViewsWithIds.put(R.id.tvRestaurant, 18);
        sViewsWithIds.put(R.id.ivSearchTop, 19);
        sViewsWithIds.put(R.id.dinein_animation_view, 20);
        sViewsWithIds.put(R.id.llLocation, 21);
        sViewsWithIds.put(R.id.tvLocation, 22);
        sViewsWithIds.put(R.id.llPostcode, 23);
        sViewsWithIds.put(R.id.etPostcode, 24);
        sViewsWithIds.put(R.id.animationPostcode, 25);
        sViewsWithIds.put(R.id.llData, 26);
        sViewsWithIds.put(R.id.filterAppbar, 27);
        sViewsWithIds.put(R.id.collapsingLayout, 28);
        sViewsWithIds.put(R.id.llFilter, 29);
        sViewsWithIds.put(R.id.etSearch, 30);
        sViewsWithIds.put(R.id.ivSearchMenu, 31);
        sViewsWithIds.put(R.id.llOffers, 32);
        sViewsWithIds.put(R.id.rvOffers, 33);
        sViewsWithIds.put(R.id.offersIndicator, 34);
        sViewsWithIds.put(R.id.tvTitle, 35);
        sViewsWithIds.put(R.id.llNoData, 36);
        sViewsWithIds.put(R.id.animation_view, 37);
        sViewsWithIds.put(R.id.tvMessage, 38);
        sViewsWithIds.put(R.id.llMainData, 39);
        sViewsWithIds.put(R.id.rvMenuCategory, 40);
        sViewsWithIds.put(R.id.rvMenu, 41);
        sViewsWithIds.put(R.id.tvCheckout, 42);
        sViewsWithIds.put(R.id.ivBasket, 43);
        sViewsWithIds.put(R.id.tvTotal, 44);
        sViewsWithIds.put(R.id.llMiniSnippet, 45);
        sViewsWithIds.put(R.id.recyclerIndicator, 46);
        sViewsWithIds.put(R.id.rvSnippetItems, 47);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView11;
    /**
     * Stays null when slot 14 of the bindings array holds no view.
     */
    @Nullable
    private final com.alrovik.databinding.ShimmerHomeBinding mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each listener is built in the constructor with this binding and a number matching one case
     * of _internalCallbackOnClick. The number in a field's name is not that case number:
     * mCallback14 uses case 1.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback0;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback15;

    /**
     * Public entry point: finds the views first, then hands the filled array to the private
     * constructor.
     */
    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 is the size of the array and must exceed the highest slot used; the table above
        // reaches 47.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    /**
     * Requires the array from mapBindings; every slot it reads is cast to the type that layout
     * position must hold.
     */
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the superclass constructor's parameter order
        // exactly, because a slot passed in the wrong position fails the cast or binds the wrong
        // view. The 0 means no observable fields are tracked, which fits onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[25]
            , (com.airbnb.lottie.LottieAnimationView) bindings[37]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.airbnb.lottie.LottieAnimationView) bindings[20]
            , (android.widget.EditText) bindings[24]
            , (android.widget.EditText) bindings[30]
            , (com.google.android.material.appbar.AppBarLayout) bindings[27]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[23]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[34]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[46]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (androidx.recyclerview.widget.RecyclerView) bindings[33]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[3]
            );
        // Clears each looked-up view's tag once mapBindings has found it, so the tag no longer
        // carries a lookup marker.
        this.ivBackArrow.setTag(null);
        this.ivCloseMenu.setTag(null);
        this.ivClosePostcode.setTag(null);
        this.ivCurrentLocation.setTag(null);
        this.ivReservation.setTag(null);
        this.ivSearch.setTag(null);
        this.ivShare.setTag(null);
        this.llCheckout.setTag(null);
        this.llDineIn.setTag(null);
        this.llLoading.setTag(null);
        // This ImageView is kept only here, not in the superclass, because it is needed solely to
        // receive mCallback5.
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        // Binds the nested shimmer layout from slot 14 when that slot holds a view; otherwise the
        // field stays null.
        this.mboundView9 = bindings[14] != null ? com.alrovik.databinding.ShimmerHomeBinding.bind((View) bindings[14]) : null;

        // rootView is slot 0 of the array, the outer LinearLayout.
        this.rootView.setTag(null);
        this.tvChangeLocation.setTag(null);
        this.tvUserName.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.alrovik.generated.callback.OnClickListener(this, 12);
        // Listeners must exist before invalidateAll, because the rebind it asks for reads these
        // fields when attaching them.
        mCallback2 = new com.alrovik.generated.callback.OnClickListener(this, 8);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 4);
        mCallback14 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.alrovik.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.alrovik.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.alrovik.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.alrovik.generated.callback.OnClickListener(this, 6);
        mCallback0 = new com.alrovik.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.alrovik.generated.callback.OnClickListener(this, 11);
        mCallback8 = new com.alrovik.generated.callback.OnClickListener(this, 7);
        mCallback15 = new com.alrovik.generated.callback.OnClickListener(this, 3);
        // Runs last so the first executeBindings sees the 0x2 bit and attaches all twelve
        // listeners.
        invalidateAll();
    }

    /**
     * Resets the dirty flags to exactly 0x2 and asks for a rebind. Because this assigns rather
     * than ORs, a pending 0x1 bit is dropped, which loses nothing since executeBindings acts on
     * 0x2 alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Before this runs, the field initializer has left every bit set; from here the
                // state is just the listener-wiring bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, from either a setter or invalidateAll, and false
     * once executeBindings has cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by callers that know only a variable number. It returns true only when
     * the number is 21, which it routes to setHomeViewModel; any other number is ignored and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setHomeViewModel((com.alrovik.ui.home.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Accepts null. Clicks then do nothing until a non-null view model is set, since every click
     * case checks for null first.
     */
    @Override
    public void setHomeViewModel(@Nullable com.alrovik.ui.home.HomeViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view-model change, but executeBindings has no work for it.
            // Listeners read mHomeViewModel on each tap, so swapping the view model needs no
            // rewiring.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 21 changed before the rebind is scheduled.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    /**
     * Always false, so no field change ever marks this binding dirty; only the setters and
     * invalidateAll do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies whatever the dirty flags ask for. In practice, it attaches the click listeners once
     * after invalidateAll.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter running during binding sets
        // fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;
        // Only the 0x2 bit leads to work. For example, after invalidateAll the flags are 0x2, so
        // all twelve listeners are attached; after a later setHomeViewModel alone the flags are
        // 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            // Tap path: ivBackArrow uses mCallback0, which is case 5 and calls ivBackArrowClick.
            // Each line below follows the same chain of view, listener field, case number and
            // navigator method.
            this.ivBackArrow.setOnClickListener(mCallback0);
            this.ivCloseMenu.setOnClickListener(mCallback3);
            this.ivClosePostcode.setOnClickListener(mCallback11);
            this.ivCurrentLocation.setOnClickListener(mCallback2);
            this.ivReservation.setOnClickListener(mCallback4);
            this.ivSearch.setOnClickListener(mCallback8);
            // ivShare uses mCallback14, which is case 1 and calls shareApp.
            this.ivShare.setOnClickListener(mCallback14);
            this.llCheckout.setOnClickListener(mCallback6);
            this.llDineIn.setOnClickListener(mCallback7);
            // mboundView11 uses mCallback5, which is case 10. Both case 10 and case 11
            // (ivReservation) end in ivReservationClick.
            this.mboundView11.setOnClickListener(mCallback5);
            this.tvChangeLocation.setOnClickListener(mCallback1);
            // tvUserName uses mCallback15, which is case 3 and calls profileClick.
            this.tvUserName.setOnClickListener(mCallback15);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // sourceId is the number a listener was built with. A number with no case does
            // nothing. Each case reads mHomeViewModel at tap time rather than a copy held from
            // binding.
            case 1: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                // A tap before any view model is set is ignored instead of throwing.
                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    // The navigator is fetched fresh on each tap and may still be null, in which
                    // case the tap is ignored.
                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivShare via mCallback14.
                        homeViewModelNavigator.shareApp();
                    }
                }
                break;
            }
            case 2: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from llDineIn via mCallback7.
                        homeViewModelNavigator.llDineinClick();
                    }
                }
                break;
            }
            case 3: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from tvUserName via mCallback15.
                        homeViewModelNavigator.profileClick();
                    }
                }
                break;
            }
            case 4: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from tvChangeLocation via mCallback1.
                        homeViewModelNavigator.locationChange();
                    }
                }
                break;
            }
            case 5: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivBackArrow via mCallback0.
                        homeViewModelNavigator.ivBackArrowClick();
                    }
                }
                break;
            }
            case 6: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivClosePostcode via mCallback11.
                        homeViewModelNavigator.ivCloseSearchPostcode();
                    }
                }
                break;
            }
            case 7: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivSearch via mCallback8.
                        homeViewModelNavigator.ivSearchPostcode();
                    }
                }
                break;
            }
            case 8: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivCurrentLocation via mCallback2.
                        homeViewModelNavigator.ivCurrentLocationClick();
                    }
                }
                break;
            }
            case 9: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivCloseMenu via mCallback3.
                        homeViewModelNavigator.ivCloseSearchMenu();
                    }
                }
                break;
            }
            case 10: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from mboundView11 via mCallback5; the same navigator method as
                        // case 11.
                        homeViewModelNavigator.ivReservationClick();
                    }
                }
                break;
            }
            case 11: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from ivReservation via mCallback4.
                        homeViewModelNavigator.ivReservationClick();
                    }
                }
                break;
            }
            case 12: {
                // homeViewModel != null
                boolean homeViewModelJavaLangObjectNull = false;
                // homeViewModel
                com.alrovik.ui.home.HomeViewModel homeViewModel = mHomeViewModel;



                homeViewModelJavaLangObjectNull = (homeViewModel) != (null);
                if (homeViewModelJavaLangObjectNull) {


                    // homeViewModel.getNavigator() != null
                    boolean homeViewModelNavigatorJavaLangObjectNull = false;
                    // homeViewModel.getNavigator()
                    com.alrovik.ui.home.HomeNavigator homeViewModelNavigator = homeViewModel.getNavigator();


                    homeViewModelNavigatorJavaLangObjectNull = (homeViewModelNavigator) != (null);
                    if (homeViewModelNavigatorJavaLangObjectNull) {


                        // Reached from llCheckout via mCallback6, the last of the twelve wired
                        // listeners.
                        homeViewModelNavigator.checkoutClick();
                    }
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
