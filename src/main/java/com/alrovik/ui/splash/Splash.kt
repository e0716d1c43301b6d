/*
 * Drives the startup screen through a chain of ViewModel requests whose results arrive as LiveData
 * resources, each observed in setupObserver. setupUI starts the chain with a restaurant-details
 * request. Its success leads to the gallery request, which leads either to site settings or to an
 * update screen, and site settings lead to referrals, rewards and the user lookup. Every result is
 * written to MyPreferences, and the final routing in checkPostCodeAndOpenMainActivity reads only
 * those stored values to pick login, postcode, profile edit or home. Each observer hides the
 * loading animation first and shows it again only for LOADING, and errors while offline open
 * NoInternetActivity for a result.
 */
package com.alrovik.ui.splash

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.ButtonStates
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.databinding.FragmentSplashBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class Splash : Hilt_Splash<FragmentSplashBinding, SplashViewModel>(), SplashNavigator {

    /**
     * In-memory list rebuilt on each gallery success. It is cleared first so a repeated emission
     * does not duplicate entries, and images are added before videos.
     */
    var restaurantGallery: ArrayList<RestaurantGallery> = ArrayList()
    /**
     * Holds all state shared between the steps of the chain: the observers write to it and the
     * routing methods read from it, so it must be injected before setupObserver runs.
     */
    @Inject
    override lateinit var myPreferences: MyPreferences

    /**
     * Scoped to this fragment by viewModels(), so getViewModel returns the same instance that
     * setupObserver observes.
     */
    private val splashViewModel: SplashViewModel by viewModels()

    override fun getViewModel(): SplashViewModel {
        // Registering the navigator on every call keeps the ViewModel pointing at this fragment
        // rather than at an earlier instance.
        splashViewModel.setNavigator(this)
        return splashViewModel
    }
    override fun getBindingVariable(): Int = 45
    override fun getLayoutId(): Int = R.layout.fragment_splash

    /**
     * Only the restaurant-details request starts here; each later request is started from the
     * observer of the one before it.
     */
    override fun setupUI() {
        setUpLottiAnimation()
        getRestaurantsDetails()
    }

    private fun readFirebaseConfig() {
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetch(0)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    Log.e(
                        "is_in_maintenance",
                        remoteConfig.getBoolean("is_in_maintenance").toString()
                    )
                    Log.e(
                        "app_verion_individual",
                        remoteConfig.getDouble("app_verion_individual").toString()
                    )
                    val updatedTextWelcome = remoteConfig.getBoolean("is_in_maintenance")
                    if (updatedTextWelcome) {
                        if (remoteConfig.getBoolean("is_in_maintenance"))
                            findNavController().navigate(SplashDirections.actionSplashToMaintenance())
                        else {
                            getRestaurantsDetails()
                        }
                    } else {
                        getRestaurantsDetails()
                    }
                } else {
                    getRestaurantsDetails()
                }
            }
    }

    override fun setupObserver() {

        // Gallery result: stores the button visibility flags and gallery items, then chooses
        // between the update screen and fetching site settings.
        splashViewModel.lvGetGalleryVideo.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    viewDataBinding!!.loadingAnim.visibility = View.GONE
                    restaurantGallery.clear()
                    val buttonStates = ButtonStates()
                    // Flags are stored as the strings Show or Hide. For example,
                    // gallery_image_visible true and gallery_video_visible false give gallery Show
                    // and video Hide.
                    buttonStates.gallery = if (resource.data!!.gallery_image_visible) "Show" else "Hide"
                    buttonStates.video = if (resource.data!!.gallery_video_visible) "Show" else "Hide"
                    myPreferences.saveButtonStates(buttonStates)
                    var updateAppVersion: Boolean = false
                    // Any server version above 2.0 routes to the update screen instead of site
                    // settings. A version of 2.5 sets updateAppVersion, while exactly 2.0 does
                    // not.
                    if(resource.data!!.android_restaurant_app_version > "2.0".toFloat()) {
                        updateAppVersion = true
                    }
                    // Entries without a URL are skipped. The whole list is saved after each add,
                    // so the stored gallery ends with every image followed by every video. When
                    // both flags are false, saveGallery is not called here and the stored gallery
                    // is left as it was.
                    if(resource.data!!.gallery_image_visible){
                        resource.data!!.images?.forEach {
                            if (it.image_url != null) {
                                val data = RestaurantGallery(image_url = it.image_url!!)
                                restaurantGallery.add(data)
                                myPreferences.saveGallery(restaurantGallery)
                            }
                        }
                    }

                    if(resource.data!!.gallery_video_visible){
                        resource.data!!.videos?.forEach {
                            if (it.link != null) {
                                val data = RestaurantGallery(image_url = it.link!!, isVideo = true)
                                restaurantGallery.add(data)
                                myPreferences.saveGallery(restaurantGallery)
                            }
                        }
                    }

                    // The update screen replaces the rest of startup: site settings, referrals,
                    // rewards and routing are not requested from this path.
                    if (!updateAppVersion) {
                        fetchSiteSettings()
                    } else {
                        showUpdateVersion()
                    }
                }
                Status.ERROR -> {
                    showToast(resource.message, requireActivity())
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        // Request code 404 is used by every observer that opens
                        // NoInternetActivity.
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java), 404
                        )
                    } else {
                        // A gallery failure does not block startup. Site settings are still
                        // fetched after the toast while the device is online.
                        fetchSiteSettings()
                    }
                }
            }
        }

        // Site settings success fans out. Referrals and rewards are requested and only stored when
        // they return, while handleNavigation proceeds without waiting for them.
        splashViewModel.lvGetSiteSetting.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    myPreferences.saveSiteSettings(resource.data)
                    fetchReferrals()
                    fetchRewards()
                    handleNavigation()
                }
                Status.ERROR -> {
                    Log.e("Referrals Errors:::", resource.message.toString())
                    // While online this error only logs, and this branch makes no further request
                    // or navigation.
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java), 404
                        )
                    }
                }
            }
        }

        splashViewModel.lvGetReferral.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }

                // Referral and reward results are only persisted; neither of them decides
                // navigation.
                Status.SUCCESS -> {
                    myPreferences.saveReferral(resource.data)
                    Log.e("Referral Responcee:::::", Gson().toJson(myPreferences.referral))
                }

                else -> {
                    // The else branch covers ERROR and any other status, and it reacts only when a
                    // message is present.
                    resource.message?.let {
                        Log.e("Referral Error:::::", it)
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            startActivityForResult(
                                Intent(requireActivity(), NoInternetActivity::class.java), 404
                            )
                        }
                    }
                }
            }
        }

        splashViewModel.lvGetRewards.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {
                    myPreferences.saveRewardPoint(resource.data)
                    Log.e("Rewards Responcee:::::", Gson().toJson(resource.data))
                }

                else -> {
                    // As with referrals, a null message is ignored entirely.
                    resource.message?.let {
                        Log.e("Referral Error:::::", it)
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            startActivityForResult(
                                Intent(requireActivity(), NoInternetActivity::class.java), 404
                            )
                        }
                    }
                }
            }
        }

        // User lookup started by fetchProfile. The fresh user is stored before routing, so
        // checkPostCodeAndOpenMainActivity reads the current names.
        splashViewModel.lvGetUserDetails.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    myPreferences.saveLoggedInUserDetails(resource.data)
                    checkPostCodeAndOpenMainActivity()
                }
                else -> {
                    if (resource.message != null) {
                        if (!CommonFunctions.isConnected(requireActivity())) {
                            startActivityForResult(
                                Intent(requireActivity(), NoInternetActivity::class.java), 404
                            )
                        }
                    }
                }
            }
        }

        // First step of the chain. The restaurant is saved before anything else so that later
        // routing can find it.
        splashViewModel.lvGetRestaurantsDetails.observe(this) { resource ->
            viewDataBinding!!.loadingAnim.visibility = View.GONE
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.loadingAnim.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    resource.data?.let {
                        myPreferences.saveCurrentRestaurant(it)
                        // Not yet welcomed: go to the welcome screen and stop, so the gallery and
                        // later requests are not started from here.
                        if (!myPreferences.isWelcomed) {
                            // navigate throws when the current destination has no such action, for
                            // example after the fragment has already navigated away. The empty
                            // catch ignores that.
                            try {
                                findNavController().navigate(SplashDirections.actionSplashToWelcome())
                            } catch (_: Exception) {
                            }
                            return@observe
                        }
                        authenticateRestaurant()
                    }
                }
                else -> {
                    showToast(resource.message, requireActivity())
                    // On failure, a restaurant stored by an earlier run lets startup go straight
                    // to routing, skipping gallery and site settings. Without one, an offline
                    // device opens NoInternetActivity, and online nothing further happens.
                    if (myPreferences.currentRestaurantDetail != null) {
                        handleNavigation()
                        return@observe
                    }
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        startActivityForResult(
                            Intent(requireActivity(), NoInternetActivity::class.java), 404
                        )
                    }
                }
            }
        }
    }

    private fun showUpdateVersion() {
        // Navigation failures are swallowed here as elsewhere, so a second call after leaving the
        // splash has no effect.
        try {
            findNavController().navigate(SplashDirections.actionSplashToUpdateApp())
        } catch (_: Exception) {
        }

    }

    private fun handleNavigation() {
        // With no stored user, routing runs at once. A stored user is refreshed first, and routing
        // then runs from the user-details observer.
        if (myPreferences.loggedInUserDetails == null) {
            checkPostCodeAndOpenMainActivity()
        } else {
            fetchProfile()
        }
    }

    private fun fetchProfile() {
        splashViewModel.executeGetUser()
    }

    /**
     * Routing order, all read from preferences: no restaurant refetches it and restarts the chain;
     * no user goes to login; delivery set to yes in any letter case, with no postcode and postcode
     * not skipped, goes to the postcode screen; a user missing a first or last name goes to
     * profile edit with true; anything else goes home.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        try {
            if (myPreferences.currentRestaurantDetail != null) {
                if (myPreferences.loggedInUserDetails == null) {
                    try {
                        findNavController().navigate(SplashDirections.actionSplashToLogin())
                    } catch (_: Exception) {
                    }
                } else if (!myPreferences.isPostcodeSkipped
                    && myPreferences.currentRestaurantDetail!!.restaurant_delivery.equals("yes",true)
                    && myPreferences.currentPostcode == null
                ) {
                    try {
                        findNavController().navigate(SplashDirections.actionSplashToPostcode())
                    } catch (_: Exception) {
                    }
                    return
                } else if (myPreferences.isLoginSkipped || myPreferences.loggedInUserDetails != null) {
                    if (myPreferences.loggedInUserDetails != null) {
                        // A first_name that is null or empty sends the user to complete the
                        // profile before reaching home, and the same check follows for last_name.
                        if (Validators.isNullOrEmpty(myPreferences.loggedInUserDetails!!.first_name)) {
                            findNavController().navigate(SplashDirections.actionSplashToProfileEdit(true))

                            return
                        } else if (Validators.isNullOrEmpty(
                                myPreferences.loggedInUserDetails!!.last_name
                            )
                        ) {
                            findNavController().navigate(SplashDirections.actionSplashToProfileEdit(true))
                            return
                        }
                    }
                    findNavController().navigate(SplashDirections.actionSplashToHome())
                }
            } else {
                fetchRestaurant()
            }
        } catch (e: Exception) {
            // The outer catch also covers the unguarded profile-edit and home navigations,
            // printing the trace instead of crashing.
            e.printStackTrace()
        }

    }

    /**
     * Same request as getRestaurantsDetails. Calling it from routing restarts the chain at the
     * restaurant-details observer.
     */
    private fun fetchRestaurant() {
        splashViewModel.executeGetRestaurantsDetails(
            Application.RESTAURANT_ID.toNonNullString()
        )
    }

    private fun fetchReferrals() {
        splashViewModel.executeGetReferrals()
    }

    private fun fetchRewards() {
        splashViewModel.executeGetRewards()
    }

    private fun fetchSiteSettings() {
        splashViewModel.executeGetSiteSettings()
    }

    /**
     * Starts the gallery request for the configured restaurant id, and its observer continues the
     * chain.
     */
    private fun authenticateRestaurant() {
        splashViewModel.executeGetGalleryVideo(
            Application.RESTAURANT_ID.toNonNullString()
        )
    }

    private fun getRestaurantsDetails() {
        splashViewModel.executeGetRestaurantsDetails(
            Application.RESTAURANT_ID.toNonNullString()
        )
    }

    /**
     * Called from setupUI before the first request, so the tint is in place whenever LOADING shows
     * the animation.
     */
    private fun setUpLottiAnimation() {
        // Tint every layer of the loading animation with the restaurant's primary colour
        viewDataBinding!!.loadingAnim.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) { _ ->
            PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP
            )
        }
    }
}
