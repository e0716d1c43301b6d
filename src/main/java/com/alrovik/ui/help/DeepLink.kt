/*
 * Turns a URL string passed in the fragment arguments into at most one navigation action. setupUI
 * reads the "url" argument and parses it into data, then calls handleNavigation. handleNavigation
 * picks a DeepLinkDirections action from the URI host and its first one or two path segments and
 * hands it to the NavController. Profile links, and some settings links, first check
 * Application.isLoggedIn and send a signed-out user to login instead. The fragment registers no
 * observers, and url and data are its only state.
 */
package com.alrovik.ui.help

import android.net.Uri
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.R
import com.alrovik.databinding.FragmentDeeplinkProcessBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class DeepLink : Hilt_DeepLink<FragmentDeeplinkProcessBinding, HelpViewModel>(), HelpNavigator {
    private val deepViewModel: HelpViewModel by viewModels()
    var url: String?=null
    var data: Uri?=null

    override fun getViewModel(): HelpViewModel {
        deepViewModel.setNavigator(this)
        return deepViewModel
    }

    override fun getBindingVariable(): Int {
        return 20
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_deeplink_process
    }

    override fun setupUI() {
        val bundle=arguments
        // The "url" key is the one FAQQuestionAnswerDirections puts in its Bundle, so links tapped
        // in an FAQ answer arrive here.
        url=bundle?.getString("url")
        // When this check rejects url, data stays null, so the data!! in handleNavigation throws
        // and the catch absorbs it, leaving the screen without navigation.
        if(!Validators.isNullOrEmpty(url)){
            data = Uri.parse(url)
        }
        // Must run after data is assigned, since handleNavigation reads only data and never url.
        handleNavigation()
    }

    override fun setupObserver() {

    }

    // Routes the link by its host and path segments; any failure leaves the screen as it is.
    private fun handleNavigation() {
        try {
            val urlString = data!!.host
            val pathSegments = data!!.pathSegments
            // The host is trimmed and compared case-insensitively here, while the home and
            // settings checks below compare it untrimmed. A null host makes the nullable equals
            // return false, so it falls to the non-profile branch.
            when (urlString?.trim().equals("profile", ignoreCase = true)) {
                true -> if (Application.isLoggedIn()) {
                    // With no path segments a signed-in user goes to the profile screen itself.
                    // Otherwise the first segment selects the screen, and the second is only read
                    // as an optional order id.
                    if(pathSegments.isNotEmpty()){
                        val firstItem = pathSegments[0]
                        val secondItem = if(pathSegments.size>1){
                            pathSegments[1]
                        }
                        else null
                        // Several aliases share one target, all matched ignoring case; a first
                        // segment that matches none of them navigates nowhere.
                        when {
                            firstItem.equals("orders", ignoreCase = true) || firstItem.equals("orderhistory", ignoreCase = true) -> {
                                if (!Validators.isNullOrEmpty(secondItem)) {
                                    findNavController().navigate(DeepLinkDirections.linkToOrderReciept(secondItem.toString()))
                                } else {
                                    findNavController().navigate(DeepLinkDirections.linkToOrderHistory(false))
                                }
                            }
                            firstItem.equals("rewards", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToRewards())
                            }
                            firstItem.equals("alrovik-credit", ignoreCase = true) || firstItem.equals("credits", ignoreCase = true)
                                    || firstItem.equals("alrovik-credits", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToCredits())
                            }
                            firstItem.equals("wallet", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToWallet())
                            }
                            firstItem.equals("edit", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToProfileEdit())
                            }
                            firstItem.equals("addresses", ignoreCase = true) || firstItem.equals("address-book", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToAddressBook())
                            }
                            firstItem.equals("reservations", ignoreCase = true) || firstItem.equals("reservation-history", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToReservationHistory())
                            }
                            firstItem.equals("restaurants", ignoreCase = true) -> {
                                findNavController().navigate(DeepLinkDirections.linkToHome())
                            }
                        }
                    }
                    else{
                        findNavController().navigate(DeepLinkDirections.linkToProfile())
                    }
                }
                else {
                    // Every profile link sends a signed-out user to login, whatever its path.
                    findNavController().navigate(DeepLinkDirections.linkToLogin())
                }
                // Among the other hosts only home and setting/settings are handled; any other
                // host, including a null one, navigates nowhere.
                false -> when {
                    urlString.equals("home", ignoreCase = true) -> {
                        // A bare home link opens home. Under home only a first segment of
                        // restaurants is acted on, and only when a second segment is present; that
                        // segment itself is not passed on.
                        if(pathSegments.isNotEmpty()){
                            val firstItem = pathSegments[0]
                            val secondItem = if(pathSegments.size>1){
                                pathSegments[1]
                            }
                            else null
                            when {
                                firstItem.equals("restaurants", ignoreCase = true) -> {
                                    if(!Validators.isNullOrEmpty(secondItem)){
                                        findNavController().navigate(DeepLinkDirections.linkToHome())
                                    }
                                }
                            }
                        }
                        else{
                            findNavController().navigate(DeepLinkDirections.linkToHome())
                        }
                    }
                    urlString.equals("setting", ignoreCase = true) || urlString.equals("settings", ignoreCase = true) -> {
                        // A bare settings link opens the settings screen. Notifications opens for
                        // a signed-in user and login otherwise; feedback sends only signed-out
                        // users to login; contact-us matches but navigates nowhere.
                        if(pathSegments.isNotEmpty()){
                            val firstItem = pathSegments[0]
                            val secondItem = if(pathSegments.size>1) pathSegments[1] else null
                            when {
                                firstItem.equals("feedback", ignoreCase = true) -> {
                                    if(!Application.isLoggedIn()){
                                        findNavController().navigate(DeepLinkDirections.linkToLogin())
                                    }

                                }
                                firstItem.equals("notifications", ignoreCase = true) || firstItem.equals("notification", ignoreCase = true) -> {
                                    if(Application.isLoggedIn()){
                                        findNavController().navigate(DeepLinkDirections.linkToNotification())
                                    }
                                    else{
                                        findNavController().navigate(DeepLinkDirections.linkToLogin())
                                    }
                                }
                                firstItem.equals("contact-us", ignoreCase = true) || firstItem.equals("contactus", ignoreCase = true) -> {

                                }
                            }
                        }
                        else{
                            findNavController().navigate(DeepLinkDirections.linkToSettings())
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
