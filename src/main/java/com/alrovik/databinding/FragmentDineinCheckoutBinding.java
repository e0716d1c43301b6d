/*
 * Holds fifty views of the dine-in checkout layout as final fields, including EditTexts, a
 * CheckBox, a RadioGroup, five RadioButtons, a RecyclerView and a LottieAnimationView, plus a
 * DineInCartViewModel reference. FragmentDineinCheckoutBindingImpl hands every view to the
 * constructor by position and stores the model through setDineInCartViewModel. Five of the views
 * get click listeners there, and each listener looks up the model's navigator at the moment of the
 * click.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.alrovik.ui.dinein_cart.DineInCartViewModel;

/** Binds fragment_dinein_checkout: the views its screen reads, and the DineInCartViewModel (variable id 13). */
public abstract class FragmentDineinCheckoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivRestaurantLogo;

    @NonNull
    public final TextView tvAddressUsername;

    @NonNull
    public final TextView tvTableNumber;

    @NonNull
    public final TextView tvNumberOfGuests;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final LottieAnimationView animationCartItemLoading;

    @NonNull
    public final LinearLayout llNoData;

    @NonNull
    public final LinearLayout llData;

    @NonNull
    public final RecyclerView rvCartItems;

    @NonNull
    public final LinearLayout llSelectProducts;

    @NonNull
    public final EditText etOrderInstruction;

    @NonNull
    public final LinearLayout llPromocode;

    @NonNull
    public final EditText etPromocode;

    /**
     * Typed TextView, not Button. Clicks reach the navigator's btnPromoApplyClick through the
     * listener set in the Impl's constructor, and they are dropped while no model is set.
     */
    @NonNull
    public final TextView btnPromoApply;

    @NonNull
    public final LinearLayout llCharity;

    @NonNull
    public final CheckBox cbCharity;

    @NonNull
    public final TextView tvCharityAmount;

    @NonNull
    public final LinearLayout llTip;

    /**
     * rgTip and the five RadioButton fields after it are separate references; nothing in this
     * class links them, so the layout alone decides which buttons sit in the group.
     */
    @NonNull
    public final RadioGroup rgTip;

    @NonNull
    public final RadioButton rbNo;

    @NonNull
    public final RadioButton rb1;

    @NonNull
    public final RadioButton rb2;

    @NonNull
    public final RadioButton rbCustom;

    @NonNull
    public final RadioButton rbEdit;

    @NonNull
    public final FrameLayout frTip;

    /**
     * txtFee, txtVoucherDiscount, txtTip and txtTotal are distinct views from tvSubtotal,
     * tvServiceFee, tvDiscount and tvTotal further down. They fill slots 25 to 28, against 29, 31,
     * 34 and 40, so code that sets one total does not update the other.
     */
    @NonNull
    public final TextView txtFee;

    @NonNull
    public final TextView txtVoucherDiscount;

    @NonNull
    public final TextView txtTip;

    @NonNull
    public final TextView txtTotal;

    @NonNull
    public final TextView tvSubtotal;

    @NonNull
    public final LinearLayout llServiceCharge;

    @NonNull
    public final TextView tvServiceFee;

    @NonNull
    public final LinearLayout llDiscount;

    @NonNull
    public final TextView tvDiscountTitle;

    @NonNull
    public final TextView tvDiscount;

    @NonNull
    public final LinearLayout llCharityTitle;

    @NonNull
    public final TextView tvCharityMessageTitle;

    @NonNull
    public final TextView tvCharityAmountTitle;

    @NonNull
    public final LinearLayout llTipTitle;

    @NonNull
    public final TextView tvTipAmountTitle;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final LinearLayout llWalletSplit;

    @NonNull
    public final LinearLayout llPaymentMethod;

    @NonNull
    public final ImageView ivPaymentMethod;

    @NonNull
    public final TextView tvPaymentMethodName;

    @NonNull
    public final TextView tvOrderTotal;

    /**
     * llPlaceOrder and tvPayOrder each get their own listener in the Impl and forward to separate
     * navigator calls, llPlaceOrderClick and tvPayOrderClick.
     */
    @NonNull
    public final LinearLayout llPlaceOrder;

    @NonNull
    public final TextView tvPayOrder;

    /**
     * Its listener in the Impl calls the navigator's tvVoucherListClick.
     */
    @NonNull
    public final TextView tvVoucherList;

    /**
     * Clicks on this view go to the navigator's ivCloseSplitClick through the Impl's listener.
     */
    @NonNull
    public final ImageView ivCloseSplit;

    /**
     * The Impl's click listeners read this field at click time instead of capturing it at
     * construction. The model set most recently therefore decides which navigator gets each click,
     * and while the field is null, clicks do nothing.
     */
    @Bindable
    protected DineInCartViewModel mDineInCartViewModel;

    /**
     * Parameters arrive in slot order 0 to 49 from the Impl. A view added to the layout must be
     * added here, to the field list, to the Impl's id table and to its cast list, all at the same
     * position.
     */
    protected FragmentDineinCheckoutBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ivRestaurantLogo, TextView tvAddressUsername, TextView tvTableNumber, TextView tvNumberOfGuests, LinearLayout llLoading, LottieAnimationView animationCartItemLoading, LinearLayout llNoData, LinearLayout llData, RecyclerView rvCartItems, LinearLayout llSelectProducts, EditText etOrderInstruction, LinearLayout llPromocode, EditText etPromocode, TextView btnPromoApply, LinearLayout llCharity, CheckBox cbCharity, TextView tvCharityAmount, LinearLayout llTip, RadioGroup rgTip, RadioButton rbNo, RadioButton rb1, RadioButton rb2, RadioButton rbCustom, RadioButton rbEdit, FrameLayout frTip, TextView txtFee, TextView txtVoucherDiscount, TextView txtTip, TextView txtTotal, TextView tvSubtotal, LinearLayout llServiceCharge, TextView tvServiceFee, LinearLayout llDiscount, TextView tvDiscountTitle, TextView tvDiscount, LinearLayout llCharityTitle, TextView tvCharityMessageTitle, TextView tvCharityAmountTitle, LinearLayout llTipTitle, TextView tvTipAmountTitle, TextView tvTotal, LinearLayout llWalletSplit, LinearLayout llPaymentMethod, ImageView ivPaymentMethod, TextView tvPaymentMethodName, TextView tvOrderTotal, LinearLayout llPlaceOrder, TextView tvPayOrder, TextView tvVoucherList, ImageView ivCloseSplit) {
        super(bindingComponent, root, localFieldCount);
        this.ivRestaurantLogo = ivRestaurantLogo;
        this.tvAddressUsername = tvAddressUsername;
        this.tvTableNumber = tvTableNumber;
        this.tvNumberOfGuests = tvNumberOfGuests;
        this.llLoading = llLoading;
        this.animationCartItemLoading = animationCartItemLoading;
        this.llNoData = llNoData;
        this.llData = llData;
        this.rvCartItems = rvCartItems;
        this.llSelectProducts = llSelectProducts;
        this.etOrderInstruction = etOrderInstruction;
        this.llPromocode = llPromocode;
        this.etPromocode = etPromocode;
        this.btnPromoApply = btnPromoApply;
        this.llCharity = llCharity;
        this.cbCharity = cbCharity;
        this.tvCharityAmount = tvCharityAmount;
        this.llTip = llTip;
        this.rgTip = rgTip;
        this.rbNo = rbNo;
        this.rb1 = rb1;
        this.rb2 = rb2;
        this.rbCustom = rbCustom;
        this.rbEdit = rbEdit;
        this.frTip = frTip;
        this.txtFee = txtFee;
        this.txtVoucherDiscount = txtVoucherDiscount;
        this.txtTip = txtTip;
        this.txtTotal = txtTotal;
        this.tvSubtotal = tvSubtotal;
        this.llServiceCharge = llServiceCharge;
        this.tvServiceFee = tvServiceFee;
        this.llDiscount = llDiscount;
        this.tvDiscountTitle = tvDiscountTitle;
        this.tvDiscount = tvDiscount;
        this.llCharityTitle = llCharityTitle;
        this.tvCharityMessageTitle = tvCharityMessageTitle;
        this.tvCharityAmountTitle = tvCharityAmountTitle;
        this.llTipTitle = llTipTitle;
        this.tvTipAmountTitle = tvTipAmountTitle;
        this.tvTotal = tvTotal;
        this.llWalletSplit = llWalletSplit;
        this.llPaymentMethod = llPaymentMethod;
        this.ivPaymentMethod = ivPaymentMethod;
        this.tvPaymentMethodName = tvPaymentMethodName;
        this.tvOrderTotal = tvOrderTotal;
        this.llPlaceOrder = llPlaceOrder;
        this.tvPayOrder = tvPayOrder;
        this.tvVoucherList = tvVoucherList;
        this.ivCloseSplit = ivCloseSplit;
    }

    /**
     * The Impl implements this as a plain assignment with no rebind, so a new model takes effect
     * on the next click rather than redrawing any view.
     */
    public abstract void setDineInCartViewModel(@Nullable DineInCartViewModel dineInCartViewModel);
}
