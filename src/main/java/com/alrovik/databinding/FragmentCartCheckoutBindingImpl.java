/*
 * Wires the cart checkout screen's layout to a CartViewModel. Views are located once into a
 * 97-slot array, partly by tag and partly through the id-to-slot table, and handed to the
 * superclass as fields. Later work is driven by a dirty-flag bitmask guarded by the instance lock:
 * bit 0x2 means rebind everything and bit 0x1 means the view model changed. executeBindings only
 * attaches ten click listeners, and only on a full rebind. Each click routes through
 * _internalCallbackOnClick, which reads the current view model and calls the matching navigator
 * method, or does nothing when the model or its navigator is null.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrovik.generated.callback.OnClickListener;

/**
 * Implementing OnClickListener.Listener lets one switch handle every click: each listener instance
 * carries a small integer, and _internalCallbackOnClick branches on it.
 */
public class FragmentCartCheckoutBindingImpl extends FragmentCartCheckoutBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Null means no included layouts are registered through this table; slot 12 is still checked
     * for an included shimmer view in the private constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids of views that have no binding expressions to fixed slots from 13 to 96 in
     * the array passed to mapBindings. Slots 0 to 12 are filled for tagged views instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the view with id llNoData lands in slot 13, and the super call below casts
        // bindings[13] to RelativeLayout. A slot number and the cast that reads it must change
        // together.
        sViewsWithIds.put(com.alrovik.R.id.llNoData, 13);
        sViewsWithIds.put(com.alrovik.R.id.animation_view, 14);
        sViewsWithIds.put(com.alrovik.R.id.pbLoading, 15);
        sViewsWithIds.put(com.alrovik.R.id.loadingAnim, 16);
        sViewsWithIds.put(com.alrovik.R.id.llData, 17);
        sViewsWithIds.put(com.alrovik.R.id.rlToolbar, 18);
        sViewsWithIds.put(com.alrovik.R.id.ivRestaurantLogo, 19);
        sViewsWithIds.put(com.alrovik.R.id.llBackArrow, 20);
        sViewsWithIds.put(com.alrovik.R.id.ivBackArrow, 21);
        sViewsWithIds.put(com.alrovik.R.id.ivTiffin, 22);
        sViewsWithIds.put(com.alrovik.R.id.tvUserName, 23);
        sViewsWithIds.put(com.alrovik.R.id.nestedScrollView, 24);
        sViewsWithIds.put(com.alrovik.R.id.tvScreenTitle, 25);
        sViewsWithIds.put(com.alrovik.R.id.pbAddress, 26);
        sViewsWithIds.put(com.alrovik.R.id.tvNotDeliverable, 27);
        sViewsWithIds.put(com.alrovik.R.id.llAddressBlock, 28);
        sViewsWithIds.put(com.alrovik.R.id.map, 29);
        sViewsWithIds.put(com.alrovik.R.id.llAddress, 30);
        sViewsWithIds.put(com.alrovik.R.id.tvAddressUsername, 31);
        sViewsWithIds.put(com.alrovik.R.id.tvAddress, 32);
        sViewsWithIds.put(com.alrovik.R.id.tvZipcode, 33);
        sViewsWithIds.put(com.alrovik.R.id.ivCustomDelivery, 34);
        sViewsWithIds.put(com.alrovik.R.id.tvCustomDelivery, 35);
        sViewsWithIds.put(com.alrovik.R.id.tvCustomSubDelivery, 36);
        sViewsWithIds.put(com.alrovik.R.id.ivCustomPickup, 37);
        sViewsWithIds.put(com.alrovik.R.id.tvCustomPickup, 38);
        sViewsWithIds.put(com.alrovik.R.id.tvCustomSubPickup, 39);
        sViewsWithIds.put(com.alrovik.R.id.llTopCustomDelivery, 40);
        sViewsWithIds.put(com.alrovik.R.id.llTopCustomPickup, 41);
        sViewsWithIds.put(com.alrovik.R.id.llDeliveryDate, 42);
        sViewsWithIds.put(com.alrovik.R.id.tvOrderDateLabel, 43);
        sViewsWithIds.put(com.alrovik.R.id.llDeliveryInstructions, 44);
        sViewsWithIds.put(com.alrovik.R.id.tvDeliveryInstructions, 45);
        sViewsWithIds.put(com.alrovik.R.id.etDeliveryInstructions, 46);
        sViewsWithIds.put(com.alrovik.R.id.rvDeliveryInstructions, 47);
        // The tip RadioGroup and its five buttons only get slots 49 to 54 here and receive no
        // listener in this class; tip selection must be handled by code that reads the superclass
        // fields.
        sViewsWithIds.put(com.alrovik.R.id.llTip, 48);
        sViewsWithIds.put(com.alrovik.R.id.rgTip, 49);
        sViewsWithIds.put(com.alrovik.R.id.rbNo, 50);
        sViewsWithIds.put(com.alrovik.R.id.rb1, 51);
        sViewsWithIds.put(com.alrovik.R.id.rb2, 52);
        sViewsWithIds.put(com.alrovik.R.id.rbCustom, 53);
        sViewsWithIds.put(com.alrovik.R.id.rbEdit, 54);
        sViewsWithIds.put(com.alrovik.R.id.rvCartItems, 55);
        sViewsWithIds.put(com.alrovik.R.id.tvSelectProducts, 56);
        sViewsWithIds.put(com.alrovik.R.id.ivSelectProducts, 57);
        sViewsWithIds.put(com.alrovik.R.id.etPromocode, 58);
        sViewsWithIds.put(com.alrovik.R.id.animationRedeemLoading, 59);
        sViewsWithIds.put(com.alrovik.R.id.llRedeem, 60);
        sViewsWithIds.put(com.alrovik.R.id.cbRedeem, 61);
        sViewsWithIds.put(com.alrovik.R.id.tvRedeemPoints, 62);
        sViewsWithIds.put(com.alrovik.R.id.llCharity, 63);
        sViewsWithIds.put(com.alrovik.R.id.cbCharity, 64);
        sViewsWithIds.put(com.alrovik.R.id.tvCharityAmount, 65);
        sViewsWithIds.put(com.alrovik.R.id.tvSubtotal, 66);
        sViewsWithIds.put(com.alrovik.R.id.ll_ServiceCharge, 67);
        sViewsWithIds.put(com.alrovik.R.id.tvServiceFee, 68);
        sViewsWithIds.put(com.alrovik.R.id.llDeliveryFee, 69);
        sViewsWithIds.put(com.alrovik.R.id.tvDeliveryFee, 70);
        sViewsWithIds.put(com.alrovik.R.id.llSurcharges, 71);
        sViewsWithIds.put(com.alrovik.R.id.rvSurchages, 72);
        sViewsWithIds.put(com.alrovik.R.id.ll_Reward_Discount, 73);
        sViewsWithIds.put(com.alrovik.R.id.tvRewardDiscount, 74);
        sViewsWithIds.put(com.alrovik.R.id.ll_Discount, 75);
        sViewsWithIds.put(com.alrovik.R.id.tvDiscountTitle, 76);
        sViewsWithIds.put(com.alrovik.R.id.tvDiscount, 77);
        sViewsWithIds.put(com.alrovik.R.id.ll_CharityTitle, 78);
        sViewsWithIds.put(com.alrovik.R.id.tvCharityMessageTitle, 79);
        sViewsWithIds.put(com.alrovik.R.id.tvCharityAmountTitle, 80);
        sViewsWithIds.put(com.alrovik.R.id.ll_DriverTip, 81);
        sViewsWithIds.put(com.alrovik.R.id.tvDriverTip, 82);
        sViewsWithIds.put(com.alrovik.R.id.tvDriverTipAmount, 83);
        sViewsWithIds.put(com.alrovik.R.id.tvTotal, 84);
        sViewsWithIds.put(com.alrovik.R.id.llSplitWalletMethod, 85);
        sViewsWithIds.put(com.alrovik.R.id.ivWalletSplit, 86);
        sViewsWithIds.put(com.alrovik.R.id.tvWalletSplitName, 87);
        sViewsWithIds.put(com.alrovik.R.id.tvWalletSplitInfo, 88);
        sViewsWithIds.put(com.alrovik.R.id.llPaymentMethod, 89);
        sViewsWithIds.put(com.alrovik.R.id.ivPaymentMethod, 90);
        sViewsWithIds.put(com.alrovik.R.id.tvPaymentMethodName, 91);
        sViewsWithIds.put(com.alrovik.R.id.etOrderInstruction, 92);
        sViewsWithIds.put(com.alrovik.R.id.llEarn, 93);
        sViewsWithIds.put(com.alrovik.R.id.tvEarn, 94);
        sViewsWithIds.put(com.alrovik.R.id.ivBasket, 95);
        // Slot 96 is the highest index, which is why mapBindings is asked for 97 slots; adding an
        // id here with a larger slot requires raising that count.
        sViewsWithIds.put(com.alrovik.R.id.tvOrderTotal, 96);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Stays null when slot 12 was not found, so any use of it must check for null first.
     */
    @Nullable
    private final com.alrovik.databinding.ShimmerCartBinding mboundView1;
    // listeners
    private final OnClickListener mCallback55;
    /**
     * One OnClickListener per clickable view. The number given to each in the constructor, such as
     * 6 for mCallback56, selects the branch taken in _internalCallbackOnClick; the field name's
     * last digits are one more than 50 plus that number.
     */
    private final OnClickListener mCallback56;
    private final OnClickListener mCallback52;
    private final OnClickListener mCallback54;
    private final OnClickListener mCallback53;
    private final OnClickListener mCallback59;
    private final OnClickListener mCallback51;
    private final OnClickListener mCallback57;
    private final OnClickListener mCallback60;
    private final OnClickListener mCallback58;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Used when inflating or binding: mapBindings scans the root and fills a 97-element array,
     * which the private constructor unpacks into typed view fields.
     */
    public FragmentCartCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds));
    }
    /**
     * bindings must come from mapBindings with the same slot layout as sViewsWithIds, because
     * every cast below assumes a specific view type at a specific index.
     */
    private FragmentCartCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here is the count of observable fields this binding tracks, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[59]
            , (com.airbnb.lottie.LottieAnimationView) bindings[14]
            , (android.widget.Button) bindings[7]
            , (android.widget.CheckBox) bindings[64]
            , (android.widget.CheckBox) bindings[61]
            , (android.widget.EditText) bindings[46]
            , (android.widget.EditText) bindings[92]
            , (android.widget.EditText) bindings[58]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[95]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[90]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[86]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[75]
            , (android.widget.LinearLayout) bindings[81]
            , (android.widget.LinearLayout) bindings[93]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[89]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (com.airbnb.lottie.LottieAnimationView) bindings[16]
            , (android.widget.FrameLayout) bindings[29]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RadioButton) bindings[51]
            , (android.widget.RadioButton) bindings[52]
            , (android.widget.RadioButton) bindings[53]
            , (android.widget.RadioButton) bindings[54]
            , (android.widget.RadioButton) bindings[50]
            , (android.widget.RadioGroup) bindings[49]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[55]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[72]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[80]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[94]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[91]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[33]
            );
        // Clearing the tags of the tagged views keeps their layout tags from being found again and
        // leaves setTag free for other use.
        this.btnApplyPromocode.setTag(null);
        this.ivCloseSplit.setTag(null);
        this.llCustomDelivery.setTag(null);
        this.llCustomPickup.setTag(null);
        // llLoading is tagged and cleared like the clickable views but gets no listener in
        // executeBindings.
        this.llLoading.setTag(null);
        this.llPlaceOrder.setTag(null);
        this.llSelectProducts.setTag(null);
        // Slot 0 is the root RelativeLayout; it is kept privately because the superclass takes no
        // field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 12 holds the included shimmer layout's root; ShimmerCartBinding.bind wraps it only
        // if the view was found.
        this.mboundView1 = (bindings[12] != null) ? com.alrovik.databinding.ShimmerCartBinding.bind((android.view.View) bindings[12]) : null;
        this.tvChangeLocation.setTag(null);
        this.tvDeliveryDate.setTag(null);
        this.tvEditOrder.setTag(null);
        this.tvVoucherLists.setTag(null);
        // Ties this binding to the root view, so a later lookup from the root returns this same
        // instance instead of rebinding.
        setRootTag(root);
        // listeners
        mCallback55 = new OnClickListener(this, 5);
        // The second argument is the source id echoed back on click; for instance 6 here is
        // matched by case 6, which calls btnApplyPromocode on the navigator.
        mCallback56 = new OnClickListener(this, 6);
        mCallback52 = new OnClickListener(this, 2);
        mCallback54 = new OnClickListener(this, 4);
        mCallback53 = new OnClickListener(this, 3);
        mCallback59 = new OnClickListener(this, 9);
        mCallback51 = new OnClickListener(this, 1);
        mCallback57 = new OnClickListener(this, 7);
        mCallback60 = new OnClickListener(this, 10);
        mCallback58 = new OnClickListener(this, 8);
        // Must run after the listeners are built. It sets bit 0x2 and requests a rebind, so the
        // first executeBindings attaches all ten listeners.
        invalidateAll();
    }

    /**
     * Forces a full rebind: the next executeBindings treats every binding as stale.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which is harmless because
                // 0x2 alone already covers everything executeBindings does.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings through the library; the work does not happen on this call.
        requestRebind();
    }

    /**
     * Reports whether any dirty bit is still set, meaning executeBindings has not yet consumed the
     * last change.
     */
    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that setters and executeBindings use, so a flag set from
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used by the data binding library: returns true only for id 8, and any other
     * id is rejected with false and no state change.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the cartViewModel binding variable id
        if (8 == variableId) {
            // The cast throws ClassCastException if a non-CartViewModel object is passed under id
            // 8; null passes the cast and clears the model.
            setCartViewModel((com.alrovik.ui.cart.CartViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Callers use the return value to detect variables this layout does not declare.
            return variableSet;
    }

    /**
     * Stores the model and marks it changed. Clicks read mCartViewModel at click time, so a new
     * model takes effect on the next tap even though executeBindings does nothing for bit 0x1.
     */
    @Override
    public void setCartViewModel(@Nullable com.alrovik.ui.cart.CartViewModel CartViewModel) {
        this.mCartViewModel = CartViewModel;
        synchronized(this) {
            // Bit 0x1 records the view-model change; OR keeps a pending 0x2 bit intact.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of this binding that variable 8 changed.
        notifyPropertyChanged(8);
        // Requests a rebind so hasPendingBindings and executeBindings see the 0x1 bit; with this
        // layout that pass has no view work to do.
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so field-change callbacks never mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Applies pending changes on the binding's scheduled pass. Only the full-rebind bit leads to
     * work here.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving during the view updates below
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
        // Worked case: after construction the flags are 0x2, and 0x2 & 0x2 is nonzero, so the
        // listeners are set. After only setCartViewModel the flags are 0x1, 0x1 & 0x2 is 0, and
        // nothing is touched.
        if ((dirtyFlags & 0x2L) != 0) {

            // The listener objects are final and built once, so reattaching them on each full
            // rebind is idempotent. The view-to-id pairs are: tvChangeLocation 1, llCustomDelivery
            // 2, llCustomPickup 3, tvDeliveryDate 4, llSelectProducts 5, btnApplyPromocode 6,
            // tvVoucherLists 7, ivCloseSplit 8, tvEditOrder 9, llPlaceOrder 10.
            this.btnApplyPromocode.setOnClickListener(mCallback56);
            this.ivCloseSplit.setOnClickListener(mCallback58);
            this.llCustomDelivery.setOnClickListener(mCallback52);
            this.llCustomPickup.setOnClickListener(mCallback53);
            this.llPlaceOrder.setOnClickListener(mCallback60);
            this.llSelectProducts.setOnClickListener(mCallback55);
            this.tvChangeLocation.setOnClickListener(mCallback51);
            this.tvDeliveryDate.setOnClickListener(mCallback54);
            this.tvEditOrder.setOnClickListener(mCallback59);
            this.tvVoucherLists.setOnClickListener(mCallback57);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to the clicked view's OnClickListener in the constructor.
        // An id outside 1 to 10 matches no case and the click is ignored. The clicked view,
        // callbackArg_0, is not passed on.
        switch(sourceId) {
            // Source 1 comes from tvChangeLocation.
            case 1: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                // Each branch reads mCartViewModel once into a local, so a concurrent
                // setCartViewModel cannot swap it between the null check and the call.
                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    // The navigator is fetched per click, so a navigator set on the model after
                    // binding is still reached.
                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Reached only when both the model and its navigator are non-null;
                        // otherwise the tap has no effect and raises no error.
                        cartViewModelNavigator.selectAddress();
                    }
                }
                break;
            }
            // Source 2 comes from llCustomDelivery; same null-guarded pattern as case 1.
            case 2: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the delivery-option tap; with no model or navigator set,
                        // nothing happens.
                        cartViewModelNavigator.llCustomDeliveryClick();
                    }
                }
                break;
            }
            // Source 3 comes from llCustomPickup.
            case 3: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the pickup-option tap under the same two null checks.
                        cartViewModelNavigator.llCustomPickupClick();
                    }
                }
                break;
            }
            // Source 4 comes from tvDeliveryDate.
            case 4: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards to the date selection handler; a missing model or navigator
                        // makes the tap a no-op.
                        cartViewModelNavigator.selectDateClick();
                    }
                }
                break;
            }
            // Source 5 comes from llSelectProducts.
            case 5: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the product selection tap under the same null guards.
                        cartViewModelNavigator.selectProductsClick();
                    }
                }
                break;
            }
            // Source 6 comes from btnApplyPromocode; the navigator method has the same name as the
            // button field.
            case 6: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Only signals the tap. The promo code text in etPromocode is not read
                        // here, so the navigator must fetch it itself.
                        cartViewModelNavigator.btnApplyPromocode();
                    }
                }
                break;
            }
            // Source 7 comes from tvVoucherLists.
            case 7: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the voucher list tap under the same null guards.
                        cartViewModelNavigator.voucherListClick();
                    }
                }
                break;
            }
            // Source 8 comes from ivCloseSplit.
            case 8: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the close tap for the split view under the same null guards.
                        cartViewModelNavigator.ivCloseSplitClick();
                    }
                }
                break;
            }
            // Source 9 comes from tvEditOrder.
            case 9: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Forwards the edit-order tap under the same null guards.
                        cartViewModelNavigator.editOrderClick();
                    }
                }
                break;
            }
            // Source 10 comes from llPlaceOrder, the last branch.
            case 10: {
                // localize variables for thread safety
                // cartViewModel != null
                boolean cartViewModelJavaLangObjectNull = false;
                // cartViewModel
                com.alrovik.ui.cart.CartViewModel cartViewModel = mCartViewModel;
                // cartViewModel.getNavigator()
                com.alrovik.ui.cart.CartNavigator cartViewModelNavigator = null;
                // cartViewModel.getNavigator() != null
                boolean cartViewModelNavigatorJavaLangObjectNull = false;



                cartViewModelJavaLangObjectNull = (cartViewModel) != (null);
                if (cartViewModelJavaLangObjectNull) {


                    cartViewModelNavigator = cartViewModel.getNavigator();

                    cartViewModelNavigatorJavaLangObjectNull = (cartViewModelNavigator) != (null);
                    if (cartViewModelNavigatorJavaLangObjectNull) {


                        // Every tap is forwarded as it comes, with no debouncing here, so repeated
                        // taps reach placeOrderClick repeatedly unless the navigator guards
                        // against it.
                        cartViewModelNavigator.placeOrderClick();
                    }
                }
                break;
            }
        }
    }
}
