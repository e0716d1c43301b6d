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
import com.alrovik.databinding.FragmentSplashBindingImpl;
import com.alrovik.databinding.FragmentUpdateAppBindingImpl;
import com.alrovik.databinding.FragmentWelcomeBindingImpl;

/** Maps each data binding layout of the app to its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_splash) return new FragmentSplashBindingImpl(component, view);
        if (layoutId == R.layout.fragment_welcome) return new FragmentWelcomeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_update_app) return new FragmentUpdateAppBindingImpl(component, view);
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
        if (layoutId == R.layout.activity_webview) return new com.alrovik.databinding.ActivityWebviewBindingImpl(component, view);
        if (layoutId == R.layout.fragment_make_reservation) return new FragmentMakeReservationBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservation_history) return new FragmentReservationHistoryBindingImpl(component, view);
        if (layoutId == R.layout.fragment_reservations) return new FragmentReservationsBindingImpl(component, view);
        if (layoutId == R.layout.fragment_show_time) return new FragmentShowTimeBindingImpl(component, view);
        if (layoutId == R.layout.fragment_cart_checkout) return new FragmentCartCheckoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_voucher_list) return new FragmentVoucherListBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
