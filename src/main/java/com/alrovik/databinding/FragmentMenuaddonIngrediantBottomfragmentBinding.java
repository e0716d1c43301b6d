/*
 * Holds the sheet's views in public final fields, each assigned once by the protected constructor
 * from a subclass. It also keeps the bindable view model reference, which the abstract setter
 * writes and the getter returns. This class attaches no listeners and binds no data itself.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.addon_ingrediants.AddonIngrediantsViewModel;

/** Binds fragment_menuaddon_ingrediant_bottomfragment, the dine-in addon and ingredient sheet: the views its fragment reads, and the AddonIngrediantsViewModel (variable id 4), whose navigator gets the tab, instruction, quantity, confirm and cancel clicks. */
public abstract class FragmentMenuaddonIngrediantBottomfragmentBinding extends ViewDataBinding {
    /**
     * There are four Button fields of the same type. Only the constructor's parameter order keeps
     * each one bound to the right view.
     */
    @NonNull
    public final android.widget.Button btnCancel;

    @NonNull
    public final android.widget.Button btnConfirm;

    @NonNull
    public final android.widget.Button btnConfirmInstruction;

    @NonNull
    public final android.widget.Button btnRemoveInstruction;

    /**
     * cvAddSpecialInstruction is held as a CardView, so callers can change card properties such as
     * elevation or corner radius.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cvAddSpecialInstruction;

    /**
     * Both instruction fields are plain EditText, so anything typed into etSpecialInstructionPrice
     * arrives as text. This class does no parsing.
     */
    @NonNull
    public final android.widget.EditText etSpecialInstruction;

    @NonNull
    public final android.widget.EditText etSpecialInstructionPrice;

    /**
     * ivMinusModify and ivPlusModify are ImageView fields. This class attaches no handlers to them
     * and keeps no quantity value of its own.
     */
    @NonNull
    public final android.widget.ImageView ivMinusModify;

    @NonNull
    public final android.widget.ImageView ivPlusModify;

    @NonNull
    public final android.widget.ImageView ivProduct;

    /**
     * Eight LinearLayout fields follow. llLoading and llLoadingView are distinct views, and both
     * are held alongside the Lottie lodingView.
     */
    @NonNull
    public final android.widget.LinearLayout llAddonsSelect;

    @NonNull
    public final android.widget.LinearLayout llAddonsView;

    @NonNull
    public final android.widget.LinearLayout llData;

    @NonNull
    public final android.widget.LinearLayout llIngredientsSelect;

    @NonNull
    public final android.widget.LinearLayout llIngredientsView;

    @NonNull
    public final android.widget.LinearLayout llInstructions;

    @NonNull
    public final android.widget.LinearLayout llLoading;

    @NonNull
    public final android.widget.LinearLayout llLoadingView;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lodingView;

    /**
     * Two RecyclerView fields with no adapter or layout manager set here. Each needs both before
     * it can show rows.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProductAddons;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvProductIngredients;

    @NonNull
    public final android.widget.TextView tvAddonsSelect;

    @NonNull
    public final android.widget.TextView tvIngredientsSelect;

    @NonNull
    public final android.widget.TextView tvMessage;

    @NonNull
    public final android.widget.TextView tvModifiedQuantity;

    @NonNull
    public final android.widget.TextView tvPrice;

    @NonNull
    public final android.widget.TextView tvProductName;

    /**
     * vAddonsSelect and vIngredientsSelect are typed only as View. Callers can change visibility,
     * background and similar base properties, but nothing widget-specific.
     */
    @NonNull
    public final android.view.View vAddonsSelect;

    @NonNull
    public final android.view.View vIngredientsSelect;

    /**
     * Null until the concrete setter runs. The getter below hands back this same reference.
     */
    @Bindable
    protected AddonIngrediantsViewModel mAddonIngrediantsViewModel;

    /**
     * Takes twenty-nine view parameters in the same order as the fields. A subclass that passes
     * them out of order still compiles whenever the types line up, as with the four Buttons, and
     * binds the wrong view.
     */
    protected FragmentMenuaddonIngrediantBottomfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnCancel
            , android.widget.Button btnConfirm
            , android.widget.Button btnConfirmInstruction
            , android.widget.Button btnRemoveInstruction
            , androidx.cardview.widget.CardView cvAddSpecialInstruction
            , android.widget.EditText etSpecialInstruction
            , android.widget.EditText etSpecialInstructionPrice
            , android.widget.ImageView ivMinusModify
            , android.widget.ImageView ivPlusModify
            , android.widget.ImageView ivProduct
            , android.widget.LinearLayout llAddonsSelect
            , android.widget.LinearLayout llAddonsView
            , android.widget.LinearLayout llData
            , android.widget.LinearLayout llIngredientsSelect
            , android.widget.LinearLayout llIngredientsView
            , android.widget.LinearLayout llInstructions
            , android.widget.LinearLayout llLoading
            , android.widget.LinearLayout llLoadingView
            , com.airbnb.lottie.LottieAnimationView lodingView
            , androidx.recyclerview.widget.RecyclerView rvProductAddons
            , androidx.recyclerview.widget.RecyclerView rvProductIngredients
            , android.widget.TextView tvAddonsSelect
            , android.widget.TextView tvIngredientsSelect
            , android.widget.TextView tvMessage
            , android.widget.TextView tvModifiedQuantity
            , android.widget.TextView tvPrice
            , android.widget.TextView tvProductName
            , android.view.View vAddonsSelect
            , android.view.View vIngredientsSelect
            ) {
        // ViewDataBinding sizes its observed-field table from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.btnConfirmInstruction = btnConfirmInstruction;
        this.btnRemoveInstruction = btnRemoveInstruction;
        this.cvAddSpecialInstruction = cvAddSpecialInstruction;
        this.etSpecialInstruction = etSpecialInstruction;
        this.etSpecialInstructionPrice = etSpecialInstructionPrice;
        this.ivMinusModify = ivMinusModify;
        this.ivPlusModify = ivPlusModify;
        this.ivProduct = ivProduct;
        this.llAddonsSelect = llAddonsSelect;
        this.llAddonsView = llAddonsView;
        this.llData = llData;
        this.llIngredientsSelect = llIngredientsSelect;
        this.llIngredientsView = llIngredientsView;
        this.llInstructions = llInstructions;
        this.llLoading = llLoading;
        this.llLoadingView = llLoadingView;
        this.lodingView = lodingView;
        this.rvProductAddons = rvProductAddons;
        this.rvProductIngredients = rvProductIngredients;
        this.tvAddonsSelect = tvAddonsSelect;
        this.tvIngredientsSelect = tvIngredientsSelect;
        this.tvMessage = tvMessage;
        this.tvModifiedQuantity = tvModifiedQuantity;
        this.tvPrice = tvPrice;
        this.tvProductName = tvProductName;
        this.vAddonsSelect = vAddonsSelect;
        this.vIngredientsSelect = vIngredientsSelect;
    }

    public abstract void setAddonIngrediantsViewModel(@Nullable AddonIngrediantsViewModel addonIngrediantsViewModel);

    /**
     * Returns null until a model is set, so callers must check before using it.
     */
    @Nullable
    public AddonIngrediantsViewModel getAddonIngrediantsViewModel() {
        return mAddonIngrediantsViewModel;
    }
}
