/*
 * Declares the wallet screen's views as public final fields for its fragment. These are a loading
 * animation, a horizontal card pager with its page indicator and add-card images, and three
 * payment-method rows llCod, llCard and llPaypal, each with a select icon and a default label.
 * There is also a card list. The class holds the WalletViewModel as well, which the subclass
 * stores but binds to no view. The subclass builds each instance by passing the nineteen views in
 * constructor order.
 */
package com.alrovik.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;
import com.alrovik.ui.wallet.WalletViewModel;

/** Binds fragment_wallet: the views its screen reads, and the WalletViewModel (variable id 54). */
public abstract class FragmentWalletBinding extends ViewDataBinding {
    @NonNull
    public final LottieAnimationView lodingView;

    @NonNull
    public final TextView tvCardsLabel;

    @NonNull
    public final RelativeLayout rlCardLayout;

    @NonNull
    public final ViewPager vpHorizontalCards;

    @NonNull
    public final ScrollingPagerIndicator dotsIndicator;

    @NonNull
    public final ImageView ivAddCard;

    @NonNull
    public final RelativeLayout rlFirstCardLayout;

    @NonNull
    public final ImageView ivAddFirstCard;

    @NonNull
    public final LinearLayout llCod;

    @NonNull
    public final ImageView ivSelectCod;

    @NonNull
    public final TextView tvCashDefault;

    @NonNull
    public final LinearLayout llCard;

    @NonNull
    public final ImageView ivSelectCard;

    @NonNull
    public final TextView tvCardDefault;

    @NonNull
    public final LinearLayout llPaypal;

    @NonNull
    public final ImageView ivSelectPaypal;

    @NonNull
    public final TextView tvPaypalDefault;

    @NonNull
    public final TextView tvSwipeRemove;

    @NonNull
    public final RecyclerView rvCards;

    /**
     * Set through setWalletViewModel or setVariable; no view in the subclass is bound to it.
     */
    @Bindable
    protected WalletViewModel mWalletViewModel;

    /**
     * The nineteen view parameters must come in the order the subclass fills its slot array,
     * lodingView first and rvCards last. Swapping two views of the same type would still compile
     * but would wire the wrong view to the field.
     */
    protected FragmentWalletBinding(Object bindingComponent, View root, int localFieldCount,
            LottieAnimationView lodingView, TextView tvCardsLabel, RelativeLayout rlCardLayout, ViewPager vpHorizontalCards, ScrollingPagerIndicator dotsIndicator, ImageView ivAddCard, RelativeLayout rlFirstCardLayout, ImageView ivAddFirstCard, LinearLayout llCod, ImageView ivSelectCod, TextView tvCashDefault, LinearLayout llCard, ImageView ivSelectCard, TextView tvCardDefault, LinearLayout llPaypal, ImageView ivSelectPaypal, TextView tvPaypalDefault, TextView tvSwipeRemove, RecyclerView rvCards) {
        super(bindingComponent, root, localFieldCount);
        this.lodingView = lodingView;
        this.tvCardsLabel = tvCardsLabel;
        this.rlCardLayout = rlCardLayout;
        this.vpHorizontalCards = vpHorizontalCards;
        this.dotsIndicator = dotsIndicator;
        this.ivAddCard = ivAddCard;
        this.rlFirstCardLayout = rlFirstCardLayout;
        this.ivAddFirstCard = ivAddFirstCard;
        this.llCod = llCod;
        this.ivSelectCod = ivSelectCod;
        this.tvCashDefault = tvCashDefault;
        this.llCard = llCard;
        this.ivSelectCard = ivSelectCard;
        this.tvCardDefault = tvCardDefault;
        this.llPaypal = llPaypal;
        this.ivSelectPaypal = ivSelectPaypal;
        this.tvPaypalDefault = tvPaypalDefault;
        this.tvSwipeRemove = tvSwipeRemove;
        this.rvCards = rvCards;
    }

    public abstract void setWalletViewModel(@Nullable WalletViewModel walletViewModel);
}
