/*
 * Holds a reference to every view of the cart checkout screen, plus a slot for its CartViewModel.
 * A subclass passes the views to the constructor in one long fixed order, and each is copied into
 * a final field of the same name. Two fields, llFreeDelivery and freeDeliveryMessage, are not
 * arguments: they are found by id on the root after super runs. Callers reach the screen's views
 * only through these fields, since this class attaches no listeners and reads no state.
 * setCartViewModel is the one abstract member, so a concrete binding decides what attaching a
 * model does.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.cart.CartViewModel;

/**
 * Binds fragment_cart_checkout: the checkout views and the click sources routed to CartNavigator
 * through the CartViewModel (variable id 8).
 */
public abstract class FragmentCartCheckoutBinding extends ViewDataBinding {
    /** Looked up by id: views the code reads that the generated Impl does not bind. */
    @NonNull
    public final android.widget.LinearLayout llFreeDelivery;

    /**
     * Filled by an id lookup on the root, like llFreeDelivery, and not passed in by the subclass.
     */
    @NonNull
    public final android.widget.TextView freeDeliveryMessage;

    /**
     * One of three separate Lottie views, the others being animationView and loadingAnim. Each
     * must be started and shown by its own caller, since none is played here.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationRedeemLoading;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;

    /**
     * Only the view is held. No listener is set on it, and no text is read from etPromocode here.
     */
    @NonNull
    public final android.widget.Button btnApplyPromocode;

    /**
     * The checked state of this box and of cbRedeem is neither read nor observed, so callers must
     * query isChecked() on the view itself.
     */
    @NonNull
    public final android.widget.CheckBox cbCharity;

    @NonNull
    public final android.widget.CheckBox cbRedeem;

    /**
     * No two-way binding exists, so the text of this field and of etOrderInstruction must be read
     * straight from the view.
     */
    @NonNull
    public final android.widget.EditText etDeliveryInstructions;

    @NonNull
    public final android.widget.EditText etOrderInstruction;

    @NonNull
    public final android.widget.EditText etPromocode;

    /**
     * Both the arrow image and llBackArrow are held. Which one receives taps is left to the
     * caller.
     */
    @NonNull
    public final android.widget.ImageView ivBackArrow;

    @NonNull
    public final android.widget.ImageView ivBasket;

    /**
     * Paired with ivWalletSplit, tvWalletSplitName and tvWalletSplitInfo inside
     * llSplitWalletMethod. All are plain references whose contents come from outside this class.
     */
    @NonNull
    public final android.widget.ImageView ivCloseSplit;

    @NonNull
    public final android.widget.ImageView ivCustomDelivery;

    /**
     * The pickup icon's counterpart is ivCustomDelivery. Each sits with its own container, label
     * and sub-label fields.
     */
    @NonNull
    public final android.widget.ImageView ivCustomPickup;

    @NonNull
    public final android.widget.ImageView ivPaymentMethod;

    @NonNull
    public final android.widget.ImageView ivRestaurantLogo;

    @NonNull
    public final android.widget.ImageView ivSelectProducts;

    @NonNull
    public final android.widget.ImageView ivTiffin;

    @NonNull
    public final android.widget.ImageView ivWalletSplit;

    /**
     * This container is held separately from llAddressBlock, so showing or hiding one does not
     * affect the other through this binding.
     */
    @NonNull
    public final android.widget.LinearLayout llAddress;

    @NonNull
    public final android.widget.LinearLayout llAddressBlock;

    @NonNull
    public final android.widget.LinearLayout llBackArrow;

    @NonNull
    public final android.widget.LinearLayout llCharity;

    @NonNull
    public final android.widget.LinearLayout llCharityTitle;

    @NonNull
    public final android.widget.LinearLayout llCustomDelivery;

    @NonNull
    public final android.widget.LinearLayout llCustomPickup;

    /**
     * The data, loading and no-data containers are independent references, so switching between
     * these states means setting each one's visibility.
     */
    @NonNull
    public final android.widget.LinearLayout llData;

    @NonNull
    public final android.widget.LinearLayout llDeliveryDate;

    @NonNull
    public final android.widget.LinearLayout llDeliveryFee;

    @NonNull
    public final android.widget.LinearLayout llDeliveryInstructions;

    @NonNull
    public final android.widget.LinearLayout llDiscount;

    @NonNull
    public final android.widget.LinearLayout llDriverTip;

    @NonNull
    public final android.widget.LinearLayout llEarn;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    /**
     * A RelativeLayout, unlike the other ll-prefixed fields. The value supplied for it must be a
     * RelativeLayout, or the subclass's cast fails.
     */
    @NonNull
    public final android.widget.RelativeLayout llNoData;

    @NonNull
    public final android.widget.LinearLayout llPaymentMethod;

    @NonNull
    public final android.widget.LinearLayout llPlaceOrder;

    @NonNull
    public final android.widget.LinearLayout llRedeem;

    @NonNull
    public final android.widget.LinearLayout llRewardDiscount;

    @NonNull
    public final android.widget.LinearLayout llSelectProducts;

    @NonNull
    public final android.widget.LinearLayout llServiceCharge;

    @NonNull
    public final android.widget.LinearLayout llSplitWalletMethod;

    @NonNull
    public final android.widget.LinearLayout llSurcharges;

    @NonNull
    public final android.widget.LinearLayout llTip;

    @NonNull
    public final android.widget.LinearLayout llTopCustomDelivery;

    @NonNull
    public final android.widget.LinearLayout llTopCustomPickup;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loadingAnim;

    /**
     * Typed as a plain FrameLayout, so only container methods are available through this field.
     */
    @NonNull
    public final android.widget.FrameLayout map;

    /**
     * An androidx NestedScrollView. Scrolling to a view is done through this reference.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView nestedScrollView;

    /**
     * pbAddress and pbLoading are two separate spinners. This class changes the visibility of
     * neither.
     */
    @NonNull
    public final android.widget.ProgressBar pbAddress;

    @NonNull
    public final android.widget.ProgressBar pbLoading;

    /**
     * The tip radio buttons are separate references. rgTip is stored on its own, and nothing here
     * ties a button to the group or reads which one is checked.
     */
    @NonNull
    public final android.widget.RadioButton rb1;

    @NonNull
    public final android.widget.RadioButton rb2;

    @NonNull
    public final android.widget.RadioButton rbCustom;

    @NonNull
    public final android.widget.RadioButton rbEdit;

    @NonNull
    public final android.widget.RadioButton rbNo;

    @NonNull
    public final android.widget.RadioGroup rgTip;

    /**
     * A RelativeLayout holding the toolbar area, typed as such so its layout-rule methods are
     * available.
     */
    @NonNull
    public final android.widget.RelativeLayout rlToolbar;

    /**
     * Adapters and layout managers for this list, rvDeliveryInstructions and rvSurchages are not
     * set here.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvCartItems;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvDeliveryInstructions;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSurchages;

    /**
     * tvAddress, tvAddressUsername and tvZipcode only hold text views. The address they show is
     * set from outside.
     */
    @NonNull
    public final android.widget.TextView tvAddress;

    @NonNull
    public final android.widget.TextView tvAddressUsername;

    @NonNull
    public final android.widget.TextView tvChangeLocation;

    @NonNull
    public final android.widget.TextView tvCharityAmount;

    @NonNull
    public final android.widget.TextView tvCharityAmountTitle;

    @NonNull
    public final android.widget.TextView tvCharityMessageTitle;

    @NonNull
    public final android.widget.TextView tvCustomDelivery;

    @NonNull
    public final android.widget.TextView tvCustomPickup;

    @NonNull
    public final android.widget.TextView tvCustomSubDelivery;

    @NonNull
    public final android.widget.TextView tvCustomSubPickup;

    @NonNull
    public final android.widget.TextView tvDeliveryDate;

    /**
     * Each fee, discount and total TextView shows whatever string a caller sets. No formatting or
     * arithmetic happens in this class.
     */
    @NonNull
    public final android.widget.TextView tvDeliveryFee;

    @NonNull
    public final android.widget.TextView tvDeliveryInstructions;

    @NonNull
    public final android.widget.TextView tvDiscount;

    @NonNull
    public final android.widget.TextView tvDiscountTitle;

    @NonNull
    public final android.widget.TextView tvDriverTip;

    @NonNull
    public final android.widget.TextView tvDriverTipAmount;

    @NonNull
    public final android.widget.TextView tvEarn;

    @NonNull
    public final android.widget.TextView tvEditOrder;

    @NonNull
    public final android.widget.TextView tvNotDeliverable;

    @NonNull
    public final android.widget.TextView tvOrderDateLabel;

    @NonNull
    public final android.widget.TextView tvOrderTotal;

    @NonNull
    public final android.widget.TextView tvPaymentMethodName;

    @NonNull
    public final android.widget.TextView tvRedeemPoints;

    @NonNull
    public final android.widget.TextView tvRewardDiscount;

    @NonNull
    public final android.widget.TextView tvScreenTitle;

    @NonNull
    public final android.widget.TextView tvSelectProducts;

    @NonNull
    public final android.widget.TextView tvServiceFee;

    @NonNull
    public final android.widget.TextView tvSubtotal;

    @NonNull
    public final android.widget.TextView tvTotal;

    @NonNull
    public final android.widget.TextView tvUserName;

    @NonNull
    public final android.widget.TextView tvVoucherLists;

    @NonNull
    public final android.widget.TextView tvWalletSplitInfo;

    @NonNull
    public final android.widget.TextView tvWalletSplitName;

    @NonNull
    public final android.widget.TextView tvZipcode;

    @Bindable
    protected CartViewModel mCartViewModel;

    /**
     * The argument order is the only contract with the subclass. Many neighbours share a type,
     * such as the TextViews or LinearLayouts, so a swap compiles but silently binds the wrong view
     * to a field.
     */
    protected FragmentCartCheckoutBinding(Object bindingComponent, View root, int localFieldCount,
            com.airbnb.lottie.LottieAnimationView animationRedeemLoading,
            com.airbnb.lottie.LottieAnimationView animationView,
            android.widget.Button btnApplyPromocode,
            android.widget.CheckBox cbCharity,
            android.widget.CheckBox cbRedeem,
            android.widget.EditText etDeliveryInstructions,
            android.widget.EditText etOrderInstruction,
            android.widget.EditText etPromocode,
            android.widget.ImageView ivBackArrow,
            android.widget.ImageView ivBasket,
            android.widget.ImageView ivCloseSplit,
            android.widget.ImageView ivCustomDelivery,
            android.widget.ImageView ivCustomPickup,
            android.widget.ImageView ivPaymentMethod,
            android.widget.ImageView ivRestaurantLogo,
            android.widget.ImageView ivSelectProducts,
            android.widget.ImageView ivTiffin,
            android.widget.ImageView ivWalletSplit,
            android.widget.LinearLayout llAddress,
            android.widget.LinearLayout llAddressBlock,
            android.widget.LinearLayout llBackArrow,
            android.widget.LinearLayout llCharity,
            android.widget.LinearLayout llCharityTitle,
            android.widget.LinearLayout llCustomDelivery,
            android.widget.LinearLayout llCustomPickup,
            android.widget.LinearLayout llData,
            android.widget.LinearLayout llDeliveryDate,
            android.widget.LinearLayout llDeliveryFee,
            android.widget.LinearLayout llDeliveryInstructions,
            android.widget.LinearLayout llDiscount,
            android.widget.LinearLayout llDriverTip,
            android.widget.LinearLayout llEarn,
            android.widget.LinearLayout llLoading,
            android.widget.RelativeLayout llNoData,
            android.widget.LinearLayout llPaymentMethod,
            android.widget.LinearLayout llPlaceOrder,
            android.widget.LinearLayout llRedeem,
            android.widget.LinearLayout llRewardDiscount,
            android.widget.LinearLayout llSelectProducts,
            android.widget.LinearLayout llServiceCharge,
            android.widget.LinearLayout llSplitWalletMethod,
            android.widget.LinearLayout llSurcharges,
            android.widget.LinearLayout llTip,
            android.widget.LinearLayout llTopCustomDelivery,
            android.widget.LinearLayout llTopCustomPickup,
            com.airbnb.lottie.LottieAnimationView loadingAnim,
            android.widget.FrameLayout map,
            androidx.core.widget.NestedScrollView nestedScrollView,
            android.widget.ProgressBar pbAddress,
            android.widget.ProgressBar pbLoading,
            android.widget.RadioButton rb1,
            android.widget.RadioButton rb2,
            android.widget.RadioButton rbCustom,
            android.widget.RadioButton rbEdit,
            android.widget.RadioButton rbNo,
            android.widget.RadioGroup rgTip,
            android.widget.RelativeLayout rlToolbar,
            androidx.recyclerview.widget.RecyclerView rvCartItems,
            androidx.recyclerview.widget.RecyclerView rvDeliveryInstructions,
            androidx.recyclerview.widget.RecyclerView rvSurchages,
            android.widget.TextView tvAddress,
            android.widget.TextView tvAddressUsername,
            android.widget.TextView tvChangeLocation,
            android.widget.TextView tvCharityAmount,
            android.widget.TextView tvCharityAmountTitle,
            android.widget.TextView tvCharityMessageTitle,
            android.widget.TextView tvCustomDelivery,
            android.widget.TextView tvCustomPickup,
            android.widget.TextView tvCustomSubDelivery,
            android.widget.TextView tvCustomSubPickup,
            android.widget.TextView tvDeliveryDate,
            android.widget.TextView tvDeliveryFee,
            android.widget.TextView tvDeliveryInstructions,
            android.widget.TextView tvDiscount,
            android.widget.TextView tvDiscountTitle,
            android.widget.TextView tvDriverTip,
            android.widget.TextView tvDriverTipAmount,
            android.widget.TextView tvEarn,
            android.widget.TextView tvEditOrder,
            android.widget.TextView tvNotDeliverable,
            android.widget.TextView tvOrderDateLabel,
            android.widget.TextView tvOrderTotal,
            android.widget.TextView tvPaymentMethodName,
            android.widget.TextView tvRedeemPoints,
            android.widget.TextView tvRewardDiscount,
            android.widget.TextView tvScreenTitle,
            android.widget.TextView tvSelectProducts,
            android.widget.TextView tvServiceFee,
            android.widget.TextView tvSubtotal,
            android.widget.TextView tvTotal,
            android.widget.TextView tvUserName,
            android.widget.TextView tvVoucherLists,
            android.widget.TextView tvWalletSplitInfo,
            android.widget.TextView tvWalletSplitName,
            android.widget.TextView tvZipcode) {
        // Must run first by Java's rules. It hands the root and the local field count to
        // ViewDataBinding before any field is set.
        super(bindingComponent, root, localFieldCount);
        // findViewById searches the root and its descendants and returns the first view with that
        // id, or null if none has it. Root must therefore already hold the inflated layout.
        this.llFreeDelivery = root.findViewById(com.alrovik.R.id.llFreeDelivery);
        this.freeDeliveryMessage = root.findViewById(com.alrovik.R.id.freeDeliveryMessage);
        // The remaining assignments copy each argument as given, with no checks, so each field
        // refers to exactly the view the subclass passed.
        this.animationRedeemLoading = animationRedeemLoading;
        this.animationView = animationView;
        this.btnApplyPromocode = btnApplyPromocode;
        this.cbCharity = cbCharity;
        this.cbRedeem = cbRedeem;
        this.etDeliveryInstructions = etDeliveryInstructions;
        this.etOrderInstruction = etOrderInstruction;
        this.etPromocode = etPromocode;
        this.ivBackArrow = ivBackArrow;
        this.ivBasket = ivBasket;
        this.ivCloseSplit = ivCloseSplit;
        this.ivCustomDelivery = ivCustomDelivery;
        this.ivCustomPickup = ivCustomPickup;
        this.ivPaymentMethod = ivPaymentMethod;
        this.ivRestaurantLogo = ivRestaurantLogo;
        this.ivSelectProducts = ivSelectProducts;
        this.ivTiffin = ivTiffin;
        this.ivWalletSplit = ivWalletSplit;
        this.llAddress = llAddress;
        this.llAddressBlock = llAddressBlock;
        this.llBackArrow = llBackArrow;
        this.llCharity = llCharity;
        this.llCharityTitle = llCharityTitle;
        this.llCustomDelivery = llCustomDelivery;
        this.llCustomPickup = llCustomPickup;
        this.llData = llData;
        this.llDeliveryDate = llDeliveryDate;
        this.llDeliveryFee = llDeliveryFee;
        this.llDeliveryInstructions = llDeliveryInstructions;
        this.llDiscount = llDiscount;
        this.llDriverTip = llDriverTip;
        this.llEarn = llEarn;
        this.llLoading = llLoading;
        this.llNoData = llNoData;
        this.llPaymentMethod = llPaymentMethod;
        this.llPlaceOrder = llPlaceOrder;
        this.llRedeem = llRedeem;
        this.llRewardDiscount = llRewardDiscount;
        this.llSelectProducts = llSelectProducts;
        this.llServiceCharge = llServiceCharge;
        this.llSplitWalletMethod = llSplitWalletMethod;
        this.llSurcharges = llSurcharges;
        this.llTip = llTip;
        this.llTopCustomDelivery = llTopCustomDelivery;
        this.llTopCustomPickup = llTopCustomPickup;
        this.loadingAnim = loadingAnim;
        this.map = map;
        this.nestedScrollView = nestedScrollView;
        this.pbAddress = pbAddress;
        this.pbLoading = pbLoading;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rbCustom = rbCustom;
        this.rbEdit = rbEdit;
        this.rbNo = rbNo;
        this.rgTip = rgTip;
        this.rlToolbar = rlToolbar;
        this.rvCartItems = rvCartItems;
        this.rvDeliveryInstructions = rvDeliveryInstructions;
        this.rvSurchages = rvSurchages;
        this.tvAddress = tvAddress;
        this.tvAddressUsername = tvAddressUsername;
        this.tvChangeLocation = tvChangeLocation;
        this.tvCharityAmount = tvCharityAmount;
        this.tvCharityAmountTitle = tvCharityAmountTitle;
        this.tvCharityMessageTitle = tvCharityMessageTitle;
        this.tvCustomDelivery = tvCustomDelivery;
        this.tvCustomPickup = tvCustomPickup;
        this.tvCustomSubDelivery = tvCustomSubDelivery;
        this.tvCustomSubPickup = tvCustomSubPickup;
        this.tvDeliveryDate = tvDeliveryDate;
        this.tvDeliveryFee = tvDeliveryFee;
        this.tvDeliveryInstructions = tvDeliveryInstructions;
        this.tvDiscount = tvDiscount;
        this.tvDiscountTitle = tvDiscountTitle;
        this.tvDriverTip = tvDriverTip;
        this.tvDriverTipAmount = tvDriverTipAmount;
        this.tvEarn = tvEarn;
        this.tvEditOrder = tvEditOrder;
        this.tvNotDeliverable = tvNotDeliverable;
        this.tvOrderDateLabel = tvOrderDateLabel;
        this.tvOrderTotal = tvOrderTotal;
        this.tvPaymentMethodName = tvPaymentMethodName;
        this.tvRedeemPoints = tvRedeemPoints;
        this.tvRewardDiscount = tvRewardDiscount;
        this.tvScreenTitle = tvScreenTitle;
        this.tvSelectProducts = tvSelectProducts;
        this.tvServiceFee = tvServiceFee;
        this.tvSubtotal = tvSubtotal;
        this.tvTotal = tvTotal;
        this.tvUserName = tvUserName;
        this.tvVoucherLists = tvVoucherLists;
        this.tvWalletSplitInfo = tvWalletSplitInfo;
        this.tvWalletSplitName = tvWalletSplitName;
        this.tvZipcode = tvZipcode;
    }

    /**
     * Abstract and nullable. A concrete binding stores the model, and callers may pass null.
     */
    public abstract void setCartViewModel(@Nullable CartViewModel cartViewModel);
}
