/*
 * Builds the dine-in checkout binding from an inflated root. mapBindings fills a 50-slot array
 * from sViewsWithIds, the private constructor casts each slot into the base fields, and then five
 * click listeners are wired to forward to a DineInCartNavigator. Each listener finds the navigator
 * through the current DineInCartViewModel when clicked, so setDineInCartViewModel may be called
 * after construction, and clicks before that are ignored. Only variable id 13 is accepted, and
 * executeBindings binds nothing.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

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
import com.alrovik.R;
import com.alrovik.ui.dinein_cart.DineInCartViewModel;
import com.alrovik.ui.dinein_cart.DineInCartNavigator;

public class FragmentDineinCheckoutBindingImpl extends FragmentDineinCheckoutBinding {

    /**
     * Values are slot indexes and must line up with the cast order in the private constructor. For
     * example, R.id.tvVoucherList maps to 48, so bindings[48] is cast to TextView and becomes
     * tvVoucherList, the view that later gets the voucher-list listener.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivRestaurantLogo, 0);
        sViewsWithIds.put(R.id.tvAddressUsername, 1);
        sViewsWithIds.put(R.id.tvTableNumber, 2);
        sViewsWithIds.put(R.id.tvNumberOfGuests, 3);
        sViewsWithIds.put(R.id.llLoading, 4);
        sViewsWithIds.put(R.id.animationCartItemLoading, 5);
        sViewsWithIds.put(R.id.llNoData, 6);
        sViewsWithIds.put(R.id.llData, 7);
        sViewsWithIds.put(R.id.rvCartItems, 8);
        sViewsWithIds.put(R.id.llSelectProducts, 9);
        sViewsWithIds.put(R.id.etOrderInstruction, 10);
        sViewsWithIds.put(R.id.llPromocode, 11);
        sViewsWithIds.put(R.id.etPromocode, 12);
        sViewsWithIds.put(R.id.btnPromoApply, 13);
        sViewsWithIds.put(R.id.llCharity, 14);
        sViewsWithIds.put(R.id.cbCharity, 15);
        sViewsWithIds.put(R.id.tvCharityAmount, 16);
        sViewsWithIds.put(R.id.llTip, 17);
        sViewsWithIds.put(R.id.rgTip, 18);
        sViewsWithIds.put(R.id.rbNo, 19);
        sViewsWithIds.put(R.id.rb1, 20);
        sViewsWithIds.put(R.id.rb2, 21);
        sViewsWithIds.put(R.id.rbCustom, 22);
        sViewsWithIds.put(R.id.rbEdit, 23);
        sViewsWithIds.put(R.id.frTip, 24);
        sViewsWithIds.put(R.id.txtFee, 25);
        sViewsWithIds.put(R.id.txtVoucherDiscount, 26);
        sViewsWithIds.put(R.id.txtTip, 27);
        sViewsWithIds.put(R.id.txtTotal, 28);
        sViewsWithIds.put(R.id.tvSubtotal, 29);
        sViewsWithIds.put(R.id.llServiceCharge, 30);
        sViewsWithIds.put(R.id.tvServiceFee, 31);
        sViewsWithIds.put(R.id.llDiscount, 32);
        sViewsWithIds.put(R.id.tvDiscountTitle, 33);
        sViewsWithIds.put(R.id.tvDiscount, 34);
        sViewsWithIds.put(R.id.llCharityTitle, 35);
        sViewsWithIds.put(R.id.tvCharityMessageTitle, 36);
        sViewsWithIds.put(R.id.tvCharityAmountTitle, 37);
        sViewsWithIds.put(R.id.llTipTitle, 38);
        sViewsWithIds.put(R.id.tvTipAmountTitle, 39);
        sViewsWithIds.put(R.id.tvTotal, 40);
        sViewsWithIds.put(R.id.llWalletSplit, 41);
        sViewsWithIds.put(R.id.llPaymentMethod, 42);
        sViewsWithIds.put(R.id.ivPaymentMethod, 43);
        sViewsWithIds.put(R.id.tvPaymentMethodName, 44);
        sViewsWithIds.put(R.id.tvOrderTotal, 45);
        sViewsWithIds.put(R.id.llPlaceOrder, 46);
        sViewsWithIds.put(R.id.tvPayOrder, 47);
        sViewsWithIds.put(R.id.tvVoucherList, 48);
        sViewsWithIds.put(R.id.ivCloseSplit, 49);
    }

    public FragmentDineinCheckoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 50 is the array size covering slots 0 to 49; an id listed here but absent from the
        // layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, null, sViewsWithIds));
    }

    private FragmentDineinCheckoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[0],
                (TextView) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (LinearLayout) bindings[4],
                (LottieAnimationView) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (RecyclerView) bindings[8],
                (LinearLayout) bindings[9],
                (EditText) bindings[10],
                (LinearLayout) bindings[11],
                (EditText) bindings[12],
                (TextView) bindings[13],
                (LinearLayout) bindings[14],
                (CheckBox) bindings[15],
                (TextView) bindings[16],
                (LinearLayout) bindings[17],
                (RadioGroup) bindings[18],
                (RadioButton) bindings[19],
                (RadioButton) bindings[20],
                (RadioButton) bindings[21],
                (RadioButton) bindings[22],
                (RadioButton) bindings[23],
                (FrameLayout) bindings[24],
                (TextView) bindings[25],
                (TextView) bindings[26],
                (TextView) bindings[27],
                (TextView) bindings[28],
                (TextView) bindings[29],
                (LinearLayout) bindings[30],
                (TextView) bindings[31],
                (LinearLayout) bindings[32],
                (TextView) bindings[33],
                (TextView) bindings[34],
                (LinearLayout) bindings[35],
                (TextView) bindings[36],
                (TextView) bindings[37],
                (LinearLayout) bindings[38],
                (TextView) bindings[39],
                (TextView) bindings[40],
                (LinearLayout) bindings[41],
                (LinearLayout) bindings[42],
                (ImageView) bindings[43],
                (TextView) bindings[44],
                (TextView) bindings[45],
                (LinearLayout) bindings[46],
                (TextView) bindings[47],
                (TextView) bindings[48],
                (ImageView) bindings[49]);
        // The listeners use the fields assigned by super, so they must come after that call. Each
        // lambda calls navigator() on every click instead of caching the result, so a model or
        // navigator replaced later is picked up.
        this.tvVoucherList.setOnClickListener(v -> {
            DineInCartNavigator navigator = navigator();
            // A null navigator, whether because no model is set yet or because getNavigator
            // returned null, makes the click a no-op instead of a NullPointerException.
            if (navigator != null) navigator.tvVoucherListClick();
        });
        this.ivCloseSplit.setOnClickListener(v -> {
            DineInCartNavigator navigator = navigator();
            if (navigator != null) navigator.ivCloseSplitClick();
        });
        this.tvPayOrder.setOnClickListener(v -> {
            DineInCartNavigator navigator = navigator();
            if (navigator != null) navigator.tvPayOrderClick();
        });
        this.llPlaceOrder.setOnClickListener(v -> {
            DineInCartNavigator navigator = navigator();
            if (navigator != null) navigator.llPlaceOrderClick();
        });
        // No argument is passed to btnPromoApplyClick, so anything the navigator needs from
        // etPromocode must be read from the binding's fields.
        this.btnPromoApply.setOnClickListener(v -> {
            DineInCartNavigator navigator = navigator();
            if (navigator != null) navigator.btnPromoApplyClick();
        });
        // setRootTag and invalidateAll run after the listeners are attached, so the binding is
        // registered on root only once it is fully wired.
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    private DineInCartNavigator navigator() {
        DineInCartViewModel viewModel = mDineInCartViewModel;
        return viewModel == null ? null : viewModel.getNavigator();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This class keeps no dirty-flag field, so this returns false even right after
        // invalidateAll.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 13 is the only variable accepted; any other id returns false. A
        // non-DineInCartViewModel object makes the cast throw ClassCastException, while null is
        // stored and turns all five listeners into no-ops.
        if (13 == variableId) {
            setDineInCartViewModel((DineInCartViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDineInCartViewModel(@Nullable DineInCartViewModel dineInCartViewModel) {
        // A plain assignment with no rebind request; its effect shows only through navigator(),
        // which the click listeners call the next time they run.
        mDineInCartViewModel = dineInCartViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is registered and this callback has nothing to
        // handle.
        return false;
    }

    /**
     * No view reads from the model, so a rebind triggered by invalidateAll changes nothing on
     * screen.
     */
    @Override
    protected void executeBindings() {
    }
}
