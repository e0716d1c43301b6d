/*
 * Finds the wallet screen's nineteen views by id and hands them to the base class; it sets no
 * listeners and binds no data. The constructor maps the view tree once through mapBindings into an
 * array whose slots follow sViewsWithIds. It then casts each slot to the type the base constructor
 * expects. The model passed in through setWalletViewModel or setVariable is only stored. With no
 * observed fields, onFieldChange and executeBindings have nothing to update.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.alrovik.R;
import com.alrovik.ui.wallet.WalletViewModel;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    /**
     * Each id's slot decides which constructor argument it fills; e.g. R.id.vpHorizontalCards at
     * slot 3 is cast to ViewPager and becomes vpHorizontalCards. Adding a view means adding an id
     * here, raising the count of 19 passed to mapBindings, and adding a cast at the same position.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.lodingView, 0);
        sViewsWithIds.put(R.id.tvCardsLabel, 1);
        sViewsWithIds.put(R.id.rlCardLayout, 2);
        sViewsWithIds.put(R.id.vpHorizontalCards, 3);
        sViewsWithIds.put(R.id.dotsIndicator, 4);
        sViewsWithIds.put(R.id.ivAddCard, 5);
        sViewsWithIds.put(R.id.rlFirstCardLayout, 6);
        sViewsWithIds.put(R.id.ivAddFirstCard, 7);
        sViewsWithIds.put(R.id.llCod, 8);
        sViewsWithIds.put(R.id.ivSelectCod, 9);
        sViewsWithIds.put(R.id.tvCashDefault, 10);
        sViewsWithIds.put(R.id.llCard, 11);
        sViewsWithIds.put(R.id.ivSelectCard, 12);
        sViewsWithIds.put(R.id.tvCardDefault, 13);
        sViewsWithIds.put(R.id.llPaypal, 14);
        sViewsWithIds.put(R.id.ivSelectPaypal, 15);
        sViewsWithIds.put(R.id.tvPaypalDefault, 16);
        sViewsWithIds.put(R.id.tvSwipeRemove, 17);
        sViewsWithIds.put(R.id.rvCards, 18);
    }

    public FragmentWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 sizes the array to hold slots 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    private FragmentWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of a different type in the layout makes its cast throw ClassCastException here,
        // during construction.
        super(bindingComponent, root, 0,
                (LottieAnimationView) bindings[0],
                (TextView) bindings[1],
                (RelativeLayout) bindings[2],
                (ViewPager) bindings[3],
                (ScrollingPagerIndicator) bindings[4],
                (ImageView) bindings[5],
                (RelativeLayout) bindings[6],
                (ImageView) bindings[7],
                (LinearLayout) bindings[8],
                (ImageView) bindings[9],
                (TextView) bindings[10],
                (LinearLayout) bindings[11],
                (ImageView) bindings[12],
                (TextView) bindings[13],
                (LinearLayout) bindings[14],
                (ImageView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (RecyclerView) bindings[18]);
        // Tagging the root lets DataBindingUtil.getBinding find this binding from its view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, as this binding never has binding work to run.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false and leaves the model unchanged.
        if (54 == variableId) {
            setWalletViewModel((WalletViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setWalletViewModel(@Nullable WalletViewModel walletViewModel) {
        // Stored without a rebind because nothing in the layout reads it.
        mWalletViewModel = walletViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
