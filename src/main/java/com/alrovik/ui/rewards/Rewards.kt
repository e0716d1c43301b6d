/*
 * Shows the signed-in user's referral code and loyalty point progress. The referral message can be
 * shared through the Facebook share dialog, a messaging app or the system chooser. setupUI loads
 * the user from preferences, creates the CallbackManager and ShareDialog, fills the views and
 * builds the message, so the click handlers depend on it having run first. Activity results are
 * passed to the CallbackManager. Navigation to the referral history and to an in-app web page goes
 * through RewardsDirections.
 */
package com.alrovik.ui.rewards

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.facebook.CallbackManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.alrovik.BuildConfig
import com.alrovik.R
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentRewardsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Rewards : Hilt_Rewards<FragmentRewardsBinding, RewardsViewModel>(), RewardsNavigator {

    private val rewardsViewModel: RewardsViewModel by viewModels()
    private var callbackManager: CallbackManager? = null
    private var loggedInUser: UserDetails? = null
    /**
     * The three share actions all use this referral text. It stays null when no user is stored,
     * and the shares then carry no text.
     */
    var message: String? = null

    private var shareDialog: ShareDialog? = null

    override fun getViewModel(): RewardsViewModel {
        rewardsViewModel.setNavigator(this)
        return rewardsViewModel
    }

    override fun getBindingVariable() = 40
    override fun getLayoutId() = R.layout.fragment_rewards

    override fun setupUI() {

        // This is read before updateViews and before the message is built, because both use it.
        loggedInUser = myPreferences.loggedInUserDetails
        callbackManager = CallbackManager.Factory.create(); // Create the CallbackManager object.
        shareDialog = ShareDialog(activity as Activity)
        updateViews()
        // The message embeds the user's referral code, followed by store links for both mobile
        // platforms.
        message = loggedInUser?.let { "Signup with my referral code ${it.referral_code}" +
                " on App.\n iOS: https://apps.apple.com/in/app/app-name/id0000000000\n Android: https://play.google.com/store/apps/details?id=com.example.shopapp" }
        viewDataBinding!!.llReferralHistory.setOnClickListener {
            try {
                findNavController().navigate(RewardsDirections.actionRewardsToRewardsHistory())
            } catch (e: Exception) {
            }
        }
    }

    private fun updateViews() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvReferralCode.text = "Use code: ${loggedInUser!!.referral_code}"
            viewDataBinding!!.tvRewardPoints.text = "You have ${loggedInUser!!.total_earn_point} points"
            if (!Validators.isNullOrEmpty(loggedInUser!!.total_earn_point.toString())) {
                // Progress is capped at 100. With 40 points the bar shows 40 and the text reads
                // "Earn 60 points more". With 150 points the bar is set to 100 and the discount
                // text is shown.
                if (loggedInUser!!.total_earn_point >= 100) {
                    viewDataBinding!!.pbPoints.progress = 100
                    viewDataBinding!!.tvRewardPointsInfo.text = "Get 10% off on loyalty points redemption"
                } else {
                    viewDataBinding!!.pbPoints.progress = loggedInUser!!.total_earn_point
                    viewDataBinding!!.tvRewardPointsInfo.text = "Earn ${100 - loggedInUser!!.total_earn_point} points more to get 10% off"
                }
            } else {
                viewDataBinding!!.pbPoints.progress = 0
            }
        }
    }

    override fun setupObserver() {}

    override fun llReferralHistoryClick() {
    }

    override fun tvWebsiteClick() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.complete_website))))
    }

    override fun fabFacebookClick() {
        // The dialog is shown only when it can present link content; otherwise the click does
        // nothing.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val linkContent = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.shopapp"))
                .setQuote(message)
                .build()
            shareDialog!!.show(linkContent)
        }
    }

    override fun fabWhatsappClick() {
        val whatsappIntent = Intent(Intent.ACTION_SEND)
        whatsappIntent.setType("text/plain")
        // Restricting the intent to this package makes startActivity throw
        // ActivityNotFoundException when the app is absent, and that is turned into a toast.
        whatsappIntent.setPackage("com.whatsapp")
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message)
        try {
            startActivity(whatsappIntent)
        } catch (ex: ActivityNotFoundException) {
            showToast("WhatsApp is not installed.", requireActivity())
        }

    }

    override fun fabShareClick() {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_TEXT, message)
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(share, "Share using"))
    }

    override fun llReferralWorksClick() {
        try {
            // Debug builds open the referral page on the test host and release builds open the
            // production one. The address is passed as the url argument of the web view action.
            if (BuildConfig.DEBUG) {
                findNavController().navigate(RewardsDirections.actionRewardsToWebview("https://www.foodshop-test.example/users/referralWorks"))
            } else {
                findNavController().navigate(RewardsDirections.actionRewardsToWebview("https://www.foodshop.example/users/referralWorks"))

            }

        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded so the Facebook share flow receives them. callbackManager is only
        // set in setupUI.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)

    }

}
