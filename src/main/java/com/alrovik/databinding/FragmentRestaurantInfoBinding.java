/*
 * Connects the views of the fragment_restaurant_info layout to typed fields so callers can reach
 * them without looking them up one by one. Callers use one of the static inflate methods, which
 * build the view tree, or bind, which works on a tree that already exists. bind looks up each
 * required child by its resource ID in the order the fields are declared and stops at the first
 * one it cannot find. The private constructor runs only after every lookup has succeeded. Each
 * instance then keeps its references for its whole life, with the CoordinatorLayout root handed
 * out through getRoot.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.R;
import com.alrovik.common.AppMapView;

/**
 * Every instance comes from bind, which calls the private constructor only after every lookup has
 * returned a view, so no public field is ever null. The fields are final and point at views inside
 * one inflated tree. A binding is therefore tied to the tree it was made from and has to be
 * rebuilt with inflate or bind whenever a new tree is inflated.
 */
public final class FragmentRestaurantInfoBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which returns it as a
   * CoordinatorLayout. bind casts the root to that type only after every child has been found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Despite its prefix, this is declared and looked up as a LinearLayout. If the view in the
   * layout under R.id.cvTimes has a type that cannot be cast to LinearLayout, the assignment in
   * bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout cvTimes;

  /**
   * Both ImageView fields are looked up right after cvTimes. A layout that lacks either of them
   * stops bind before any LinearLayout other than cvTimes is searched.
   */
  @NonNull
  public final ImageView ivFavourite;

  @NonNull
  public final ImageView ivRestaurantLogo;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llCallUs;

  @NonNull
  public final LinearLayout llDeliveryFee;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llDrinkService;

  @NonNull
  public final LinearLayout llEmailUs;

  /**
   * The weekday LinearLayouts (llMonday through llSunday, with llWed for Wednesday) are separate
   * fields from the llPickup rows below. A caller changing one set of day rows does not touch the
   * other set.
   */
  @NonNull
  public final LinearLayout llFriday;

  @NonNull
  public final LinearLayout llMinOrder;

  @NonNull
  public final LinearLayout llMonday;

  @NonNull
  public final LinearLayout llOpeningTimes;

  /**
   * llOpeningTimesTab and llPickupTimesTab are separate from the llOpeningTimes and llPickupTimes
   * containers. A caller can therefore reach a tab and its content block as two distinct views.
   */
  @NonNull
  public final LinearLayout llOpeningTimesTab;

  /**
   * The pickup weekday rows match the plain weekday rows one for one. Wednesday is llPickupWed
   * here, but its TextViews further down use the full spelling tvPickupWednesdayTime.
   */
  @NonNull
  public final LinearLayout llPickupFriday;

  @NonNull
  public final LinearLayout llPickupMonday;

  @NonNull
  public final LinearLayout llPickupSaturday;

  @NonNull
  public final LinearLayout llPickupSunday;

  @NonNull
  public final LinearLayout llPickupThursday;

  @NonNull
  public final LinearLayout llPickupTimes;

  @NonNull
  public final LinearLayout llPickupTimesTab;

  @NonNull
  public final LinearLayout llPickupTuesday;

  @NonNull
  public final LinearLayout llPickupWed;

  @NonNull
  public final LinearLayout llSaturday;

  @NonNull
  public final LinearLayout llSunday;

  @NonNull
  public final LinearLayout llThursday;

  @NonNull
  public final LinearLayout llTuesday;

  @NonNull
  public final LinearLayout llWed;

  /**
   * The declared type is AppMapView from the app's common package, so bind casts the view found
   * under R.id.map to that class. Any other view type with that ID fails at the cast.
   */
  @NonNull
  public final AppMapView map;

  @NonNull
  public final TextView tvAddress;

  /**
   * The spellings tvAlcohal, tvAlcohalNot and tvBringAlcohal must stay exactly as they are. Each
   * field name matches an R.id constant used in bind, and renaming one side without the other
   * breaks the lookup.
   */
  @NonNull
  public final TextView tvAlcohal;

  @NonNull
  public final TextView tvAlcohalNot;

  @NonNull
  public final TextView tvBringAlcohal;

  @NonNull
  public final TextView tvDeliveryFee;

  @NonNull
  public final TextView tvDistance;

  /**
   * Each day has a Time field and a TimeLabel field, for both the plain and the pickup sets. bind
   * looks up each Time view before its Label, so the first missing view of a pair decides the ID
   * named in the exception.
   */
  @NonNull
  public final TextView tvFridayTime;

  @NonNull
  public final TextView tvFridayTimeLabel;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMinOrder;

  @NonNull
  public final TextView tvMondayTime;

  @NonNull
  public final TextView tvMondayTimeLabel;

  @NonNull
  public final TextView tvOpeningTimes;

  @NonNull
  public final TextView tvPickupFridayTime;

  @NonNull
  public final TextView tvPickupFridayTimeLabel;

  @NonNull
  public final TextView tvPickupMondayTime;

  @NonNull
  public final TextView tvPickupMondayTimeLabel;

  @NonNull
  public final TextView tvPickupSaturdayTime;

  @NonNull
  public final TextView tvPickupSaturdayTimeLabel;

  @NonNull
  public final TextView tvPickupSundayTime;

  @NonNull
  public final TextView tvPickupSundayTimeLabel;

  @NonNull
  public final TextView tvPickupThursdayTime;

  @NonNull
  public final TextView tvPickupThursdayTimeLabel;

  @NonNull
  public final TextView tvPickupTimes;

  @NonNull
  public final TextView tvPickupTuesdayTime;

  @NonNull
  public final TextView tvPickupTuesdayTimeLabel;

  @NonNull
  public final TextView tvPickupWednesdayTime;

  @NonNull
  public final TextView tvPickupWednesdayTimeLabel;

  @NonNull
  public final TextView tvRatingHeader;

  @NonNull
  public final TextView tvRatingInfo;

  @NonNull
  public final TextView tvSaturdayTime;

  @NonNull
  public final TextView tvSaturdayTimeLabel;

  @NonNull
  public final TextView tvSoftDrink;

  @NonNull
  public final TextView tvSundayTime;

  @NonNull
  public final TextView tvSundayTimeLabel;

  @NonNull
  public final TextView tvThursdayTime;

  @NonNull
  public final TextView tvThursdayTimeLabel;

  @NonNull
  public final TextView tvTuesdayTime;

  @NonNull
  public final TextView tvTuesdayTimeLabel;

  @NonNull
  public final TextView tvWednesdayTime;

  @NonNull
  public final TextView tvWednesdayTimeLabel;

  /**
   * vDelivery and vPickup are typed as plain View. Any view class placed under those IDs satisfies
   * the lookup, and callers get only the View API unless they cast.
   */
  @NonNull
  public final View vDelivery;

  @NonNull
  public final View vPickup;

  /**
   * The WebView is the last view bind looks up. It is found only if every earlier lookup
   * succeeded, so its presence alone does not make a layout pass.
   */
  @NonNull
  public final WebView webView;

  private FragmentRestaurantInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout cvTimes, @NonNull ImageView ivFavourite,
      @NonNull ImageView ivRestaurantLogo, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llCallUs, @NonNull LinearLayout llDeliveryFee,
      @NonNull LinearLayout llDistance, @NonNull LinearLayout llDrinkService,
      @NonNull LinearLayout llEmailUs, @NonNull LinearLayout llFriday,
      @NonNull LinearLayout llMinOrder, @NonNull LinearLayout llMonday,
      @NonNull LinearLayout llOpeningTimes, @NonNull LinearLayout llOpeningTimesTab,
      @NonNull LinearLayout llPickupFriday, @NonNull LinearLayout llPickupMonday,
      @NonNull LinearLayout llPickupSaturday, @NonNull LinearLayout llPickupSunday,
      @NonNull LinearLayout llPickupThursday, @NonNull LinearLayout llPickupTimes,
      @NonNull LinearLayout llPickupTimesTab, @NonNull LinearLayout llPickupTuesday,
      @NonNull LinearLayout llPickupWed, @NonNull LinearLayout llSaturday,
      @NonNull LinearLayout llSunday, @NonNull LinearLayout llThursday,
      @NonNull LinearLayout llTuesday, @NonNull LinearLayout llWed, @NonNull AppMapView map,
      @NonNull TextView tvAddress, @NonNull TextView tvAlcohal, @NonNull TextView tvAlcohalNot,
      @NonNull TextView tvBringAlcohal, @NonNull TextView tvDeliveryFee,
      @NonNull TextView tvDistance, @NonNull TextView tvFridayTime,
      @NonNull TextView tvFridayTimeLabel, @NonNull TextView tvInfo, @NonNull TextView tvMinOrder,
      @NonNull TextView tvMondayTime, @NonNull TextView tvMondayTimeLabel,
      @NonNull TextView tvOpeningTimes, @NonNull TextView tvPickupFridayTime,
      @NonNull TextView tvPickupFridayTimeLabel, @NonNull TextView tvPickupMondayTime,
      @NonNull TextView tvPickupMondayTimeLabel, @NonNull TextView tvPickupSaturdayTime,
      @NonNull TextView tvPickupSaturdayTimeLabel, @NonNull TextView tvPickupSundayTime,
      @NonNull TextView tvPickupSundayTimeLabel, @NonNull TextView tvPickupThursdayTime,
      @NonNull TextView tvPickupThursdayTimeLabel, @NonNull TextView tvPickupTimes,
      @NonNull TextView tvPickupTuesdayTime, @NonNull TextView tvPickupTuesdayTimeLabel,
      @NonNull TextView tvPickupWednesdayTime, @NonNull TextView tvPickupWednesdayTimeLabel,
      @NonNull TextView tvRatingHeader, @NonNull TextView tvRatingInfo,
      @NonNull TextView tvSaturdayTime, @NonNull TextView tvSaturdayTimeLabel,
      @NonNull TextView tvSoftDrink, @NonNull TextView tvSundayTime,
      @NonNull TextView tvSundayTimeLabel, @NonNull TextView tvThursdayTime,
      @NonNull TextView tvThursdayTimeLabel, @NonNull TextView tvTuesdayTime,
      @NonNull TextView tvTuesdayTimeLabel, @NonNull TextView tvWednesdayTime,
      @NonNull TextView tvWednesdayTimeLabel, @NonNull View vDelivery, @NonNull View vPickup,
      @NonNull WebView webView) {
    // Plain field assignment in declaration order, with no checks. Validation happens entirely in
    // bind, and any new constructor parameter also needs a matching lookup there and a matching
    // argument in its call.
    this.rootView = rootView;
    this.cvTimes = cvTimes;
    this.ivFavourite = ivFavourite;
    this.ivRestaurantLogo = ivRestaurantLogo;
    this.llAbout = llAbout;
    this.llCallUs = llCallUs;
    this.llDeliveryFee = llDeliveryFee;
    this.llDistance = llDistance;
    this.llDrinkService = llDrinkService;
    this.llEmailUs = llEmailUs;
    this.llFriday = llFriday;
    this.llMinOrder = llMinOrder;
    this.llMonday = llMonday;
    this.llOpeningTimes = llOpeningTimes;
    this.llOpeningTimesTab = llOpeningTimesTab;
    this.llPickupFriday = llPickupFriday;
    this.llPickupMonday = llPickupMonday;
    this.llPickupSaturday = llPickupSaturday;
    this.llPickupSunday = llPickupSunday;
    this.llPickupThursday = llPickupThursday;
    this.llPickupTimes = llPickupTimes;
    this.llPickupTimesTab = llPickupTimesTab;
    this.llPickupTuesday = llPickupTuesday;
    this.llPickupWed = llPickupWed;
    this.llSaturday = llSaturday;
    this.llSunday = llSunday;
    this.llThursday = llThursday;
    this.llTuesday = llTuesday;
    this.llWed = llWed;
    this.map = map;
    this.tvAddress = tvAddress;
    this.tvAlcohal = tvAlcohal;
    this.tvAlcohalNot = tvAlcohalNot;
    this.tvBringAlcohal = tvBringAlcohal;
    this.tvDeliveryFee = tvDeliveryFee;
    this.tvDistance = tvDistance;
    this.tvFridayTime = tvFridayTime;
    this.tvFridayTimeLabel = tvFridayTimeLabel;
    this.tvInfo = tvInfo;
    this.tvMinOrder = tvMinOrder;
    this.tvMondayTime = tvMondayTime;
    this.tvMondayTimeLabel = tvMondayTimeLabel;
    this.tvOpeningTimes = tvOpeningTimes;
    this.tvPickupFridayTime = tvPickupFridayTime;
    this.tvPickupFridayTimeLabel = tvPickupFridayTimeLabel;
    this.tvPickupMondayTime = tvPickupMondayTime;
    this.tvPickupMondayTimeLabel = tvPickupMondayTimeLabel;
    this.tvPickupSaturdayTime = tvPickupSaturdayTime;
    this.tvPickupSaturdayTimeLabel = tvPickupSaturdayTimeLabel;
    this.tvPickupSundayTime = tvPickupSundayTime;
    this.tvPickupSundayTimeLabel = tvPickupSundayTimeLabel;
    this.tvPickupThursdayTime = tvPickupThursdayTime;
    this.tvPickupThursdayTimeLabel = tvPickupThursdayTimeLabel;
    this.tvPickupTimes = tvPickupTimes;
    this.tvPickupTuesdayTime = tvPickupTuesdayTime;
    this.tvPickupTuesdayTimeLabel = tvPickupTuesdayTimeLabel;
    this.tvPickupWednesdayTime = tvPickupWednesdayTime;
    this.tvPickupWednesdayTimeLabel = tvPickupWednesdayTimeLabel;
    this.tvRatingHeader = tvRatingHeader;
    this.tvRatingInfo = tvRatingInfo;
    this.tvSaturdayTime = tvSaturdayTime;
    this.tvSaturdayTimeLabel = tvSaturdayTimeLabel;
    this.tvSoftDrink = tvSoftDrink;
    this.tvSundayTime = tvSundayTime;
    this.tvSundayTimeLabel = tvSundayTimeLabel;
    this.tvThursdayTime = tvThursdayTime;
    this.tvThursdayTimeLabel = tvThursdayTimeLabel;
    this.tvTuesdayTime = tvTuesdayTime;
    this.tvTuesdayTimeLabel = tvTuesdayTimeLabel;
    this.tvWednesdayTime = tvWednesdayTime;
    this.tvWednesdayTimeLabel = tvWednesdayTimeLabel;
    this.vDelivery = vDelivery;
    this.vPickup = vPickup;
    // Once this assignment finishes, the binding does no further lookups. Later changes to the
    // view tree, such as removing a child, are not reflected in these references.
    this.webView = webView;
  }

  /**
   * Returns the same root instance on every call, typed as CoordinatorLayout, which narrows the
   * View return type declared by ViewBinding.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a caller with no container. It passes a null parent and false, so the
   * root is inflated without a parent and never attached anywhere.
   */
  @NonNull
  public static FragmentRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here keeps the null parent from reaching parent.addView in the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it with
   * parent.addView. When parent is given but attachToParent is false, the parent only takes part
   * in inflation and the root stays detached.
   */
  @NonNull
  public static FragmentRestaurantInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. With true, LayoutInflater.inflate returns the
    // parent rather than the new root, so bind would search the wrong view and the cast to
    // CoordinatorLayout would apply to the parent. Passing a non-null parent still lets the
    // inflater build layout parameters for the root from the parent.
    View root = inflater.inflate(R.layout.fragment_restaurant_info, parent, false);
    // The root is attached here, after inflation. It keeps the layout parameters the inflater gave
    // it, and root remains the inflated CoordinatorLayout for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing-view failure happens with the root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Resolves every required child of an existing root in a fixed order and returns a binding, or
   * throws if any child is absent. The lookups happen beneath rootView, so the root's own ID does
   * not satisfy a child lookup. The root must be a CoordinatorLayout, which is checked only by the
   * cast at the end.
   */
  @NonNull
  public static FragmentRestaurantInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Because it is assigned before each search, its value
    // at a break is exactly the ID that failed, and the message after the block reports it.
    int id;
    // A labeled block replaces one null check per view with a shared exit. Any break jumps past
    // the constructor call to the code that names the missing ID. Only a full pass through every
    // lookup reaches the return.
    missingId: {
      // Each step follows the same pattern: set id, search, break on null. A new required view
      // needs all three lines placed before the constructor call, or its failure would report the
      // previous view's ID.
      id = R.id.cvTimes;
      // findChildViewById is generic, so the result is cast to the declared local type at this
      // assignment. A view of the wrong type under this ID throws a ClassCastException here, not
      // the missing-view exception.
      LinearLayout cvTimes = ViewBindings.findChildViewById(rootView, id);
      // If cvTimes is missing, id still holds R.id.cvTimes and no later view is searched. The
      // exception therefore names only this first gap, even if several views are missing.
      if (cvTimes == null) {
        break missingId;
      }

      id = R.id.ivFavourite;
      ImageView ivFavourite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavourite == null) {
        break missingId;
      }

      id = R.id.ivRestaurantLogo;
      ImageView ivRestaurantLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivRestaurantLogo == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llCallUs;
      LinearLayout llCallUs = ViewBindings.findChildViewById(rootView, id);
      if (llCallUs == null) {
        break missingId;
      }

      id = R.id.llDeliveryFee;
      LinearLayout llDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryFee == null) {
        break missingId;
      }

      id = R.id.llDistance;
      LinearLayout llDistance = ViewBindings.findChildViewById(rootView, id);
      if (llDistance == null) {
        break missingId;
      }

      id = R.id.llDrinkService;
      LinearLayout llDrinkService = ViewBindings.findChildViewById(rootView, id);
      if (llDrinkService == null) {
        break missingId;
      }

      id = R.id.llEmailUs;
      LinearLayout llEmailUs = ViewBindings.findChildViewById(rootView, id);
      if (llEmailUs == null) {
        break missingId;
      }

      id = R.id.llFriday;
      LinearLayout llFriday = ViewBindings.findChildViewById(rootView, id);
      if (llFriday == null) {
        break missingId;
      }

      id = R.id.llMinOrder;
      LinearLayout llMinOrder = ViewBindings.findChildViewById(rootView, id);
      if (llMinOrder == null) {
        break missingId;
      }

      id = R.id.llMonday;
      LinearLayout llMonday = ViewBindings.findChildViewById(rootView, id);
      if (llMonday == null) {
        break missingId;
      }

      id = R.id.llOpeningTimes;
      LinearLayout llOpeningTimes = ViewBindings.findChildViewById(rootView, id);
      if (llOpeningTimes == null) {
        break missingId;
      }

      id = R.id.llOpeningTimesTab;
      LinearLayout llOpeningTimesTab = ViewBindings.findChildViewById(rootView, id);
      if (llOpeningTimesTab == null) {
        break missingId;
      }

      id = R.id.llPickupFriday;
      LinearLayout llPickupFriday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupFriday == null) {
        break missingId;
      }

      id = R.id.llPickupMonday;
      LinearLayout llPickupMonday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupMonday == null) {
        break missingId;
      }

      id = R.id.llPickupSaturday;
      LinearLayout llPickupSaturday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupSaturday == null) {
        break missingId;
      }

      id = R.id.llPickupSunday;
      LinearLayout llPickupSunday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupSunday == null) {
        break missingId;
      }

      id = R.id.llPickupThursday;
      LinearLayout llPickupThursday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupThursday == null) {
        break missingId;
      }

      id = R.id.llPickupTimes;
      LinearLayout llPickupTimes = ViewBindings.findChildViewById(rootView, id);
      if (llPickupTimes == null) {
        break missingId;
      }

      id = R.id.llPickupTimesTab;
      LinearLayout llPickupTimesTab = ViewBindings.findChildViewById(rootView, id);
      if (llPickupTimesTab == null) {
        break missingId;
      }

      id = R.id.llPickupTuesday;
      LinearLayout llPickupTuesday = ViewBindings.findChildViewById(rootView, id);
      if (llPickupTuesday == null) {
        break missingId;
      }

      id = R.id.llPickupWed;
      LinearLayout llPickupWed = ViewBindings.findChildViewById(rootView, id);
      if (llPickupWed == null) {
        break missingId;
      }

      id = R.id.llSaturday;
      LinearLayout llSaturday = ViewBindings.findChildViewById(rootView, id);
      if (llSaturday == null) {
        break missingId;
      }

      id = R.id.llSunday;
      LinearLayout llSunday = ViewBindings.findChildViewById(rootView, id);
      if (llSunday == null) {
        break missingId;
      }

      id = R.id.llThursday;
      LinearLayout llThursday = ViewBindings.findChildViewById(rootView, id);
      if (llThursday == null) {
        break missingId;
      }

      id = R.id.llTuesday;
      LinearLayout llTuesday = ViewBindings.findChildViewById(rootView, id);
      if (llTuesday == null) {
        break missingId;
      }

      id = R.id.llWed;
      LinearLayout llWed = ViewBindings.findChildViewById(rootView, id);
      if (llWed == null) {
        break missingId;
      }

      // The map lookup sits between the LinearLayouts and the TextViews. For example, a layout
      // lacking both tvAddress and map reports only map, because the search stops before tvAddress
      // is tried.
      id = R.id.map;
      AppMapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAlcohal;
      TextView tvAlcohal = ViewBindings.findChildViewById(rootView, id);
      if (tvAlcohal == null) {
        break missingId;
      }

      id = R.id.tvAlcohalNot;
      TextView tvAlcohalNot = ViewBindings.findChildViewById(rootView, id);
      if (tvAlcohalNot == null) {
        break missingId;
      }

      id = R.id.tvBringAlcohal;
      TextView tvBringAlcohal = ViewBindings.findChildViewById(rootView, id);
      if (tvBringAlcohal == null) {
        break missingId;
      }

      id = R.id.tvDeliveryFee;
      TextView tvDeliveryFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryFee == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvFridayTime;
      TextView tvFridayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFridayTime == null) {
        break missingId;
      }

      id = R.id.tvFridayTimeLabel;
      TextView tvFridayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFridayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvMinOrder;
      TextView tvMinOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMinOrder == null) {
        break missingId;
      }

      id = R.id.tvMondayTime;
      TextView tvMondayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMondayTime == null) {
        break missingId;
      }

      id = R.id.tvMondayTimeLabel;
      TextView tvMondayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMondayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvOpeningTimes;
      TextView tvOpeningTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvOpeningTimes == null) {
        break missingId;
      }

      id = R.id.tvPickupFridayTime;
      TextView tvPickupFridayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupFridayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupFridayTimeLabel;
      TextView tvPickupFridayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupFridayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupMondayTime;
      TextView tvPickupMondayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupMondayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupMondayTimeLabel;
      TextView tvPickupMondayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupMondayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupSaturdayTime;
      TextView tvPickupSaturdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupSaturdayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupSaturdayTimeLabel;
      TextView tvPickupSaturdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupSaturdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupSundayTime;
      TextView tvPickupSundayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupSundayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupSundayTimeLabel;
      TextView tvPickupSundayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupSundayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupThursdayTime;
      TextView tvPickupThursdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupThursdayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupThursdayTimeLabel;
      TextView tvPickupThursdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupThursdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupTimes;
      TextView tvPickupTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTimes == null) {
        break missingId;
      }

      id = R.id.tvPickupTuesdayTime;
      TextView tvPickupTuesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTuesdayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupTuesdayTimeLabel;
      TextView tvPickupTuesdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupTuesdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvPickupWednesdayTime;
      TextView tvPickupWednesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupWednesdayTime == null) {
        break missingId;
      }

      id = R.id.tvPickupWednesdayTimeLabel;
      TextView tvPickupWednesdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupWednesdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvRatingHeader;
      TextView tvRatingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingHeader == null) {
        break missingId;
      }

      id = R.id.tvRatingInfo;
      TextView tvRatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingInfo == null) {
        break missingId;
      }

      id = R.id.tvSaturdayTime;
      TextView tvSaturdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturdayTime == null) {
        break missingId;
      }

      id = R.id.tvSaturdayTimeLabel;
      TextView tvSaturdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSaturdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvSoftDrink;
      TextView tvSoftDrink = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftDrink == null) {
        break missingId;
      }

      id = R.id.tvSundayTime;
      TextView tvSundayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSundayTime == null) {
        break missingId;
      }

      id = R.id.tvSundayTimeLabel;
      TextView tvSundayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSundayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvThursdayTime;
      TextView tvThursdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvThursdayTime == null) {
        break missingId;
      }

      id = R.id.tvThursdayTimeLabel;
      TextView tvThursdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThursdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvTuesdayTime;
      TextView tvTuesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesdayTime == null) {
        break missingId;
      }

      id = R.id.tvTuesdayTimeLabel;
      TextView tvTuesdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTuesdayTimeLabel == null) {
        break missingId;
      }

      id = R.id.tvWednesdayTime;
      TextView tvWednesdayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesdayTime == null) {
        break missingId;
      }

      id = R.id.tvWednesdayTimeLabel;
      TextView tvWednesdayTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWednesdayTimeLabel == null) {
        break missingId;
      }

      // vDelivery is declared as View, so any view under R.id.vDelivery passes this check whatever
      // its class.
      id = R.id.vDelivery;
      View vDelivery = ViewBindings.findChildViewById(rootView, id);
      if (vDelivery == null) {
        break missingId;
      }

      id = R.id.vPickup;
      View vPickup = ViewBindings.findChildViewById(rootView, id);
      if (vPickup == null) {
        break missingId;
      }

      // The final lookup. When it succeeds, every local passed to the constructor is non-null.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast of rootView to CoordinatorLayout happens only here, after all children have been
      // found. A root of another type throws ClassCastException instead of the missing-view
      // exception. The argument order must match the constructor's parameter order exactly,
      // because several neighbouring parameters share a type and a swap would still compile.
      return new FragmentRestaurantInfoBinding((CoordinatorLayout) rootView, cvTimes, ivFavourite,
          ivRestaurantLogo, llAbout, llCallUs, llDeliveryFee, llDistance, llDrinkService, llEmailUs,
          llFriday, llMinOrder, llMonday, llOpeningTimes, llOpeningTimesTab, llPickupFriday,
          llPickupMonday, llPickupSaturday, llPickupSunday, llPickupThursday, llPickupTimes,
          llPickupTimesTab, llPickupTuesday, llPickupWed, llSaturday, llSunday, llThursday,
          llTuesday, llWed, map, tvAddress, tvAlcohal, tvAlcohalNot, tvBringAlcohal,
          tvDeliveryFee, tvDistance, tvFridayTime, tvFridayTimeLabel, tvInfo, tvMinOrder,
          tvMondayTime, tvMondayTimeLabel, tvOpeningTimes, tvPickupFridayTime,
          tvPickupFridayTimeLabel, tvPickupMondayTime, tvPickupMondayTimeLabel,
          tvPickupSaturdayTime, tvPickupSaturdayTimeLabel, tvPickupSundayTime,
          tvPickupSundayTimeLabel, tvPickupThursdayTime, tvPickupThursdayTimeLabel, tvPickupTimes,
          tvPickupTuesdayTime, tvPickupTuesdayTimeLabel, tvPickupWednesdayTime,
          tvPickupWednesdayTimeLabel, tvRatingHeader, tvRatingInfo, tvSaturdayTime,
          tvSaturdayTimeLabel, tvSoftDrink, tvSundayTime, tvSundayTimeLabel, tvThursdayTime,
          tvThursdayTimeLabel, tvTuesdayTime, tvTuesdayTimeLabel, tvWednesdayTime,
          tvWednesdayTimeLabel, vDelivery, vPickup, webView);
    }
    // Reached only through a break, with id set to the failed lookup. getResourceName turns the
    // numeric ID into its full resource name. For example, a missing tvInfo gives a name ending in
    // "id/tvInfo", which is easier to read in a crash report than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, so callers that catch it must tell this case apart from
    // other null errors by its message. Any views found before the failure are dropped along with
    // the unfinished binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
