/*
 * Shows the postcode entry screen: a three-page intro pager, a postcode field, and actions to
 * search, skip, or fill the postcode from the device location. A typed or located postcode has all
 * whitespace removed and, once it is at least three characters long, goes to the view model's
 * search. The view model's result LiveData then drives the progress dialog, stores the postcode in
 * preferences and navigates home. Opening the screen also requests the gallery and site settings,
 * whose results are only written to preferences. The location path first asks for fine location
 * permission and resumes in onRequestPermissionsResult once the user grants it.
 */
package com.alrovik.ui.postcode

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.EnterPostCodeViewPagerAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.PostcodeViewPager
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.databinding.FragmentEnterPostcodeBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import com.alrovik.utils.Validators

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import javax.inject.Inject

import kotlin.text.Regex

@AndroidEntryPoint(BaseFragment::class)
class EnterPostcode : Hilt_EnterPostcode<FragmentEnterPostcodeBinding, PostcodeViewModel>(), PostcodeNavigator {

    @Inject
    override lateinit var myPreferences: MyPreferences


    private var viewPagerAdapter: EnterPostCodeViewPagerAdapter? = null
    /**
     * Holds the intro pages shown in the view pager, filled by setUpData.
     */
    private val postcodearraylist = ArrayList<PostcodeViewPager>()
    /**
     * Reused for each gallery response: it is cleared before being refilled, so it only ever holds
     * the latest result.
     */
    var restaurantGallery:ArrayList<RestaurantGallery> = arrayListOf()
    private val postcodeViewModel: PostcodeViewModel by viewModels()

    /**
     * The fragment is set as navigator whenever the view model is handed out, so callbacks such as
     * skipClick, btnConfirm and ivSearch reach this class.
     */
    override fun getViewModel() = postcodeViewModel.apply {
        setNavigator(this@EnterPostcode)
    }

    override fun getBindingVariable(): Int = 30

    override fun getLayoutId(): Int = R.layout.fragment_enter_postcode

    /**
     * The pager and listeners are set up before the network requests start, so the screen is
     * usable while gallery and settings load.
     */
    override fun setupUI() {
        setUpData()
        setListeners()
        fetchGallary()
    }

    private fun fetchGallary() {
        postcodeViewModel.executeGetGalleryVideo(Application.RESTAURANT_ID.toNonNullString())
        postcodeViewModel.executeGetSiteSettings()
    }

    private fun setListeners() {

        viewDataBinding?.etPostcode?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Recomputed on every edit, so the confirm button stays enabled only while the
                // text passes isValid.
                viewDataBinding?.btnConfirm?.isEnabled = isValid()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        viewDataBinding?.etPostcode?.setOnKeyListener(View.OnKeyListener { _, keyCode, event ->

            if (event.action != KeyEvent.ACTION_DOWN) {
                return@OnKeyListener true
            }

            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().onBackPressed()
            }
            else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Whitespace is removed everywhere, not only at the ends: "AB 1" becomes "AB1"
                // (length 3, searched), while "A 1" becomes "A1" and is rejected as too short.
                val command = viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim()
                if (Validators.isNullOrEmpty(command)) {
                    "Please enter postcode".showToast(requireActivity())
                    return@OnKeyListener false
                }
                if (command.trim().length < 3) {
                    "Please valid postcode".showToast(requireActivity())
                    return@OnKeyListener false
                }
                searchPostcode(command)
            }
            else return@OnKeyListener false
            // BACK and ENTER are still reported as unhandled after acting, so the event can carry
            // on to other handlers.
            return@OnKeyListener false
        })

    }

    override fun setupObserver() {

        // Only SUCCESS is acted on; loading and error states for site settings are ignored
        // silently.
        postcodeViewModel.lvGetSiteSetting.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    myPreferences.saveSiteSettings(it.data)
                }
                else -> {
                }
            }
        }

        postcodeViewModel.lvGetGalleryVideo.observe(this){
            when (it.status) {
                Status.SUCCESS -> {
                    it.data!!.run {
                        restaurantGallery.clear()
                        // Images are stored as non-video entries, and only when the response marks
                        // them visible and the list is present; each image_url is expected to be
                        // non-null.
                        if (gallery_image_visible && images != null ) {
                            images!!.forEach { model ->
                                restaurantGallery.add(RestaurantGallery(false, model.image_url!!))
                            }
                        }

                        // Video links are appended after all images with the video flag set, under
                        // the same visibility and null rules.
                        if (gallery_video_visible && videos != null ) {
                            videos!!.forEach { model ->
                                restaurantGallery.add(RestaurantGallery(true, model.link!!))
                            }
                        }
                        // The list is rebuilt on every SUCCESS and saved whole, images and
                        // videos together.
                        myPreferences.saveGallery(restaurantGallery)
                    }
                }
                else -> {
                }
            }
        }

        // Drives the search flow: LOADING shows the progress dialog, SUCCESS stores the postcode
        // and leaves, ERROR shows the server message.
        postcodeViewModel.lvGetPostcode.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        progressDialog.show()
                    }
                }
                Status.SUCCESS -> {
                    viewDataBinding?.let {
                        CommonFunctions.hideKeyboard(requireActivity(), it.etPostcode)
                    }
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    // The postcode is stored before navigating, so the home screen can read it
                    // from preferences.
                    myPreferences.saveCurrentPostcode(postcode = it.data)
                    try {
                        // Any exception from navigate is swallowed, leaving the user on this
                        // screen.
                        findNavController().navigate(EnterPostcodeDirections.actionPostcodeToHome())
                    }catch (e:Exception){}
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                        it.message.showToast(requireActivity())
                        // The keyboard is hidden on error too, so the toast and the field are not
                        // covered.
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                    }
                }
                else -> {}
            }
        }

    }

    private fun setUpData() {

        var postcodeViewPager = PostcodeViewPager()

        postcodeViewPager = PostcodeViewPager().apply {
            image = R.drawable.info_icon_addmenu
            title = "CHOOSE YOUR MENU"
            subtitle = "Select your favourite dishes"
        }
        postcodearraylist.add(postcodeViewPager)

        postcodeViewPager = PostcodeViewPager().apply {
            image = R.drawable.info_icon_placeorder
            title = "PLACE ORDER"
            subtitle = "Pay by card or cash"
        }
        postcodearraylist.add(postcodeViewPager)

        postcodeViewPager = PostcodeViewPager().apply {
            image = R.drawable.info_icon_delivery
            title = "GET DELIVERED"
            subtitle = "And enjoy"
        }
        postcodearraylist.add(postcodeViewPager)
        viewPagerAdapter?.notifyDataSetChanged()

        // The adapter is built over the three pages; attaching the dots indicator makes the dots
        // follow the current page.
        viewPagerAdapter = EnterPostCodeViewPagerAdapter(requireActivity(), postcodearraylist)
        viewDataBinding!!.viewPager.adapter = viewPagerAdapter
        val dotsIndicator = viewDataBinding!!.dotsIndicator
        dotsIndicator.attachToPager(viewDataBinding!!.viewPager)

    }

    private fun searchPostcode(postcode: String) {
        postcodeViewModel.executeSearchPostcode(postcode)
    }

    /**
     * Applies the same rule as the ENTER key and ivSearch: after whitespace removal the text must
     * be non-empty and at least three characters.
     */
    private fun isValid(): Boolean {
        val command = viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim()
        return !(Validators.isNullOrEmpty(command) || command.trim().length < 3)

    }

    override fun skipClick() {
        // The skip flag is saved before routing, so later screens see that the postcode step was
        // skipped.
        myPreferences.postcodeSkipped(true)
        checkPostCodeAndOpenMainActivity()
    }

    override fun btnConfirm() {
        // Only emptiness is checked here; the three-character rule is applied through the button's
        // enabled state set from isValid.
        val command = viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim()
        if (!Validators.isNullOrEmpty(command)) searchPostcode(command)
        else "Please enter postcode".showToast(requireActivity())
    }

    override fun ivCurrentLocationClick() {
        if (checkLocationPermission()) {
            startLocationService()
        }
    }

    override fun ivSearch() {
        val command = viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim()
        if (!Validators.isNullOrEmpty(command)) {
            if (command.trim().length < 3) {
                "Please valid postcode".showToast(requireActivity())
            }
            else {
                searchPostcode(command)
            }
        }
        else "Please enter postcode".showToast(requireActivity())
    }

    /**
     * Routes after a skip: with no stored restaurant detail it goes to splash; otherwise to login
     * when login was not skipped and no user is stored, else to home.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        requireActivity().runOnUiThread {
            try {
                if (myPreferences.currentRestaurantDetail != null) {
                    if (myPreferences.isLoginSkipped.not() && myPreferences.loggedInUserDetails == null) findNavController().navigate(EnterPostcodeDirections.actionPostcodeToLogin())
                    else findNavController().navigate(EnterPostcodeDirections.actionPostcodeToHome())
                }
                else {
                    findNavController().navigate(EnterPostcodeDirections.actionPostcodeToSplash())
                }
            }catch (e:Exception){}

        }
    }

    /**
     * Returns true only when permission is already granted; every other path returns false after
     * asking, and location then starts from onRequestPermissionsResult instead.
     */
    private fun checkLocationPermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale should be shown, the request is made only after the
            // user taps ALLOW in the dialog; DENY just closes it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(requireActivity())
                        .setTitle("Location permission required")
                        .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                        .setPositiveButton(
                                "ALLOW"
                        ) { dialog, which ->
                            requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    Constants.PERMISSION_CODE_LOCATION
                            )
                        }
                        .setNegativeButton("DENY", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
                        .create().show()
            }
            else {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), Constants.PERMISSION_CODE_LOCATION)
            }
            return false
        }
        else {
            return true
        }
    }

    /**
     * The progress dialog is shown before the asynchronous lookup and dismissed only when a
     * location arrives.
     */
    private fun startLocationService() {
        val myLocation = MyLocation()
        progressDialog?.show()
        myLocation.getLocation(requireActivity(), object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location) {
                requireActivity().runOnUiThread {
                    progressDialog.dismiss()
                }
                // The location is turned into an address; a null address or an empty postalCode
                // leaves the field unchanged and starts no search.
                val address = CommonFunctions.getAddressByLocation(requireActivity(), location.latitude, location.longitude)
                address?.run {
                    if (!Validators.isNullOrEmpty(postalCode)) {
                        viewDataBinding!!.etPostcode.setText(postalCode)
                        viewDataBinding!!.btnConfirm.isEnabled = isValid()
                        // Clicking confirm programmatically sends the located postcode through the
                        // same path as a manual confirm.
                        viewDataBinding!!.btnConfirm.performClick()
                    }
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
            // A grant in the result array is checked again against the live permission state
            // before location starts.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    startLocationService()
                }
                else {
                    "Permission denied.".showToast(requireActivity())
                }
            }
            else if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),Manifest.permission.ACCESS_FINE_LOCATION)) {
                "Permission denied.".showToast(requireActivity())
            }
            else {
                // Permission permanently denied: send the user to the app's settings screen
                AlertDialog.Builder(requireActivity())
                        .setTitle("Location permission required")
                        .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                        .setPositiveButton("ALLOW") { dialog, which ->
                            val intent = Intent()
                            // Opens this app's details page in system settings, the only place a
                            // permission denied without a rationale can be turned back on.
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                        .setNegativeButton("DENY", DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                        .create().show()
            }
        }
    }

}
