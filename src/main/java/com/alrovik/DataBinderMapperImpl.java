/*
 * Turns a layout resource id and its inflated root view into the matching binding object for this
 * app's data binding layouts. The androidx DataBinderMapperImpl registers it with
 * MergedDataBinderMapper, which asks each registered mapper in turn and uses the first non-null
 * answer, so a null return here means the layout is not handled by this class. Only the
 * single-view getDataBinder does any mapping; the array, tag and BR-name lookups answer null or 0
 * for every input. Adding a data binding layout means adding one comparison to the single-view
 * chain, with its binding class either imported or written with its full package.
 */
package com.alrovik;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrovik.databinding.FragmentMakeReservationBindingImpl;
import com.alrovik.databinding.FragmentReservationHistoryBindingImpl;
import com.alrovik.databinding.FragmentReservationsBindingImpl;
import com.alrovik.databinding.FragmentShowTimeBindingImpl;
import com.alrovik.databinding.FragmentCartCheckoutBindingImpl;
import com.alrovik.databinding.FragmentVoucherListBindingImpl;
import com.alrovik.databinding.DialogAddressBindingImpl;
import com.alrovik.databinding.FragmentAddnewAddressBindingImpl;
import com.alrovik.databinding.FragmentAddressesBindingImpl;
import com.alrovik.databinding.FragmentAddresslistBindingImpl;
import com.alrovik.databinding.FragmentEnterPostcodeBindingImpl;
import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.FragmentLoginBindingImpl;
import com.alrovik.databinding.FragmentSettingBindingImpl;
import com.alrovik.databinding.FragmentSignupBindingImpl;
import com.alrovik.databinding.FragmentVerifyPhoneEmailBindingImpl;
import com.alrovik.databinding.DialogRestaurantClosedBindingImpl;
import com.alrovik.databinding.FragmentHomeBindingImpl;
import com.alrovik.databinding.FragmentMenuaddonIngrediantBottomfragmentBindingImpl;
import com.alrovik.databinding.FragmentMenuitemViewBindingImpl;
import com.alrovik.databinding.FragmentMultipleOffersBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentUpdateAppBindingImpl;
import com.alrovik.databinding.FragmentWelcomeBindingImpl;
import com.alrovik.databinding.FragmentReviewsBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentTabsBindingImpl;
import com.alrovik.databinding.FragmentOrderHistoryBindingImpl;
import com.alrovik.databinding.FragmentOrderReceiptBindingImpl;
import com.alrovik.databinding.FragmentOrderTabsBindingImpl;
import com.alrovik.databinding.FragmentRecentOrdersBindingImpl;
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentTrackOrderBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId with each layout constant from top to bottom and returns on the first
     * match. Every match builds a new binding over the given root view and passes component
     * through unchanged. Nothing is cached, so two calls for the same view yield two separate
     * binding objects. For example, R.layout.fragment_home fails every earlier comparison and
     * returns a FragmentHomeBindingImpl.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The first group holds sign-in, verification and start-up screens. On each line the
        // layout constant and the binding class must come from the same layout file, because a
        // binding class name is derived from its layout file name.
        if (layoutId == R.layout.bottomsheet_verify_phone_email) return new BottomsheetVerifyPhoneEmailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_login) return new FragmentLoginBindingImpl(component, view);
        if (layoutId == R.layout.fragment_setting) return new FragmentSettingBindingImpl(component, view);
        if (layoutId == R.layout.fragment_signup) return new FragmentSignupBindingImpl(component, view);
        if (layoutId == R.layout.fragment_verify_phone_email) return new FragmentVerifyPhoneEmailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_welcome) return new FragmentWelcomeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_update_app) return new FragmentUpdateAppBindingImpl(component, view);
        // From here several binding classes are written with their full package because they are
        // not among the imports. Either form names the same class in com.alrovik.databinding, and
        // a new line may use either.
        if (layoutId == R.layout.fragment_profile) return new com.alrovik.databinding.FragmentProfileBindingImpl(component, view);
        if (layoutId == R.layout.fragment_profile_edit) return new com.alrovik.databinding.FragmentProfileEditBindingImpl(component, view);
        if (layoutId == R.layout.fragment_change_password) return new com.alrovik.databinding.FragmentChangePasswordBindingImpl(component, view);
        if (layoutId == R.layout.fragment_rewards) return new com.alrovik.databinding.FragmentRewardsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_referral_history) return new com.alrovik.databinding.FragmentReferralHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_feedback) return new com.alrovik.databinding.FragmentFeedbackBindingImpl(component, view);
        if (layoutId == R.layout.fragment_feedback_subject) return new com.alrovik.databinding.FragmentFeedbackSubjectBindingImpl(component, view);
        if (layoutId == R.layout.fragment_help_main) return new com.alrovik.databinding.FragmentHelpMainBindingImpl(component, view);
        if (layoutId == R.layout.fragment_question_answer) return new com.alrovik.databinding.FragmentQuestionAnswerBindingImpl(component, view);
        if (layoutId == R.layout.fragment_deeplink_process) return new com.alrovik.databinding.FragmentDeeplinkProcessBindingImpl(component, view);
        if (layoutId == R.layout.fragment_tabs) return new com.alrovik.databinding.FragmentTabsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_notification_settings) return new com.alrovik.databinding.FragmentNotificationSettingsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_about_webview) return new com.alrovik.databinding.FragmentAboutWebviewBindingImpl(component, view);
        // activity_webview is an activity layout rather than a fragment one, yet it goes through
        // the same lookup, since the mapper does not care which kind of screen inflates the view.
        if (layoutId == R.layout.activity_webview) return new com.alrovik.databinding.ActivityWebviewBindingImpl(component, view);
        if (layoutId == R.layout.fragment_make_reservation) return new FragmentMakeReservationBindingImpl(component, view);
        // A dialog or bottom-sheet layout needs its own entry just like a fragment layout, or this
        // mapper returns null for it.
        if (layoutId == R.layout.dialog_change_reservation_detail) return new com.alrovik.databinding.DialogChangeReservationDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservation_history) return new FragmentReservationHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservations) return new FragmentReservationsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_show_time) return new FragmentShowTimeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_cart_checkout) return new FragmentCartCheckoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_voucher_list) return new FragmentVoucherListBindingImpl(component, view);
        if (layoutId == R.layout.fragment_tabs) return new FragmentTabsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reviews) return new FragmentReviewsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_history) return new FragmentOrderHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_receipt) return new FragmentOrderReceiptBindingImpl(component, view);
        if (layoutId == R.layout.fragment_order_tabs) return new FragmentOrderTabsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_recent_orders) return new FragmentRecentOrdersBindingImpl(component, view);
        if (layoutId == R.layout.fragment_track_order) return new FragmentTrackOrderBindingImpl(component, view);
        // Dine-in layouts appear both here and at the end of the chain. Each comparison stands on
        // its own, so the grouping only helps reading.
        if (layoutId == R.layout.fragment_dinein_order_view) return new com.alrovik.databinding.FragmentDineinOrderViewBindingImpl(component, view);
        if (layoutId == R.layout.fragment_dinein_checkout) return new com.alrovik.databinding.FragmentDineinCheckoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_enter_postcode) return new FragmentEnterPostcodeBindingImpl(component, view);
        if (layoutId == R.layout.dialog_address) return new DialogAddressBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addresslist) return new FragmentAddresslistBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addnew_address) return new FragmentAddnewAddressBindingImpl(component, view);
        if (layoutId == R.layout.fragment_addresses) return new FragmentAddressesBindingImpl(component, view);
        if (layoutId == R.layout.fragment_restaurant_chat_window) return new com.alrovik.databinding.FragmentRestaurantChatWindowBindingImpl(component, view);
        if (layoutId == R.layout.fragment_alrovik_chat_window) return new com.alrovik.databinding.FragmentAlrovikChatWindowBindingImpl(component, view);
        if (layoutId == R.layout.fragment_home) return new FragmentHomeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_menuitem_view) return new FragmentMenuitemViewBindingImpl(component, view);
        if (layoutId == R.layout.dialog_restaurant_closed) return new DialogRestaurantClosedBindingImpl(component, view);
        if (layoutId == R.layout.fragment_multiple_offers) return new FragmentMultipleOffersBindingImpl(component, view);
        // The binding class name follows the layout file name word for word, spelling included, so
        // renaming the layout file also renames the class used here.
        if (layoutId == R.layout.fragment_menuaddon_ingrediant_bottomfragment) return new FragmentMenuaddonIngrediantBottomfragmentBindingImpl(component, view);
        if (layoutId == R.layout.fragment_wallet) return new com.alrovik.databinding.FragmentWalletBindingImpl(component, view);
        if (layoutId == R.layout.bottomsheet_select_card) return new com.alrovik.databinding.BottomsheetSelectCardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_payment_method) return new com.alrovik.databinding.FragmentPaymentMethodBindingImpl(component, view);
        if (layoutId == R.layout.fragment_add_card) return new com.alrovik.databinding.FragmentAddCardBindingImpl(component, view);
        if (layoutId == R.layout.fragment_credits) return new com.alrovik.databinding.FragmentCreditsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_dinein_scan) return new com.alrovik.databinding.FragmentDineinScanBindingImpl(component, view);
        if (layoutId == R.layout.dialog_select_tables) return new com.alrovik.databinding.DialogSelectTablesBindingImpl(component, view);
        if (layoutId == R.layout.fragment_dinein_home) return new com.alrovik.databinding.FragmentDineinHomeBindingImpl(component, view);
        // Reached for any id not listed above, including layouts without a data binding root. The
        // caller then gets null from this mapper rather than an exception.
        return null;
    }

    /**
     * DataBindingUtil uses this overload when an inflated layout has several root views, as with a
     * merge root. It yields null for every id, so no such layout is mapped by this class.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's layout tag to a layout id when binding an already inflated view. 0 is
     * never a valid resource id, and every tag gets 0 here, so the layout id has to come from the
     * caller instead.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Translates a BR property id into its property name. Every id gives null, so no BR id has a
     * name through this mapper.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
