/*
 * Shows the signed-in user's profile screen: a header with name, completion percentage, wallet
 * balance, points and photo, plus a menu list that opens other screens. On setup it sends the user
 * to login when no user is stored; otherwise it asks ProfileViewModel for the user, and the
 * LiveData observers in setupObserver react to each Resource status. A successful user fetch saves
 * the user, starts the referral fetch and redraws, and the referral result rebuilds the menu.
 * Changing the photo goes through a permission check, a camera-or-gallery chooser,
 * onActivityResult turning the result into a File, and an upload whose success fetches the user
 * again. The filePicker flag links these steps: while it is set onResume skips its fetch, and only
 * a successful upload clears it.
 */
package com.alrovik.ui.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.bumptech.glide.Glide
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.FileUtil
import com.alrovik.data.adapter.ProfileMenuAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ProfileMenu
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentProfileBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.nointernet.NoInternetActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.saveBitmapToFile
import com.alrovik.utils.showToast

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Marked for Hilt injection; getViewModel registers this fragment as the view model's
 * ProfileNavigator so the view model can call back into it.
 */
@AndroidEntryPoint(BaseFragment::class)
class ProfileFragment : Hilt_ProfileFragment<FragmentProfileBinding, ProfileViewModel>(), ProfileNavigator {

    /**
     * Built in setAdapters; setUpMenu dereferences it with !!, so the menu can only be rebuilt
     * after setAdapters has run.
     */
    private var adapter: ProfileMenuAdapter? = null
    /**
     * Set only by the SELECTED_PHOTOS branch of onActivityResult; fileUri is the first Uri of that
     * list.
     */
    var files: ArrayList<Uri>? = null
    var fileUri: Uri? = null
    /**
     * Holds the File produced by whichever result branch ran last; it is uploaded only when it
     * exists on disk.
     */
    var userImageFile: File? = null
    /**
     * The adapter keeps this same list instance, so setUpMenu clears and refills it in place and
     * then only needs notifyDataSetChanged.
     */
    private val profileMenus = ArrayList<ProfileMenu>()

    /**
     * Written by createImageFile before the camera starts and read back in the CODE_CAMERA_PICKER
     * branch, where the camera app has written the photo to this path.
     */
    var currentPhotoPath: String? = null

    /**
     * Permission set for API levels below 33: storage read and write plus camera.
     */
    private val storge_permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    )

    /**
     * From API 33 on, the storage permissions are replaced by READ_MEDIA_IMAGES; camera is asked
     * for in both sets.
     */
    var storge_permissions_33 = arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.CAMERA,
    )

    /**
     * For example, a device reporting SDK_INT 34 gets the two-entry array and one reporting 30
     * gets the three-entry array; both the pre-check and the request use this choice.
     */
    private fun requiredPermissions(): Array<String> {
        return if (Build.VERSION.SDK_INT >= 33) {
            storge_permissions_33
        } else {
            storge_permissions
        }
    }

    /**
     * Scoped to this fragment and created lazily on first access.
     */
    private val profileViewModel: ProfileViewModel by viewModels()
    private var loggedInUser: UserDetails? = null
    /**
     * Set to true when the user starts choosing a photo, so returning from the camera, the gallery
     * or the permission dialogs does not trigger a profile fetch in onResume; it is reset to false
     * only after an upload succeeds.
     */
    private var filePicker = false

    /**
     * The navigator is set each time the view model is handed out, before it is returned.
     */
    override fun getViewModel(): ProfileViewModel {
        profileViewModel.navigator = this
        return profileViewModel
    }

    override fun getBindingVariable(): Int = 31

    override fun getLayoutId(): Int = R.layout.fragment_profile

    /**
     * A missing stored user sends the screen to login; otherwise the user fetch starts and the
     * list is wired up. Any exception, such as a failed navigation, is printed and swallowed.
     */
    override fun setupUI() {
        try {
            if (myPreferences.loggedInUserDetails == null) findNavController().navigate(
                ProfileFragmentDirections.actionProfileToLogin()
            ) else {
                fetchProfile()
                setAdapters()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setAdapters() {
        // Item clicks pass the clicked ProfileMenu as data to manageProfileClick.
        adapter = ProfileMenuAdapter(profileMenus, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any) {
                manageProfileClick(data)
            }
        })
        viewDataBinding!!.rvProfile.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        viewDataBinding!!.rvProfile.isNestedScrollingEnabled = false
        viewDataBinding!!.rvProfile.adapter = adapter

        // KeyPath "**" matches every layer of the Lottie animation, so the whole loading animation
        // is tinted with the restaurant primary colour; SRC_ATOP keeps the animation's own alpha.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath(
                "**"
            ), LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }

        viewDataBinding!!.tvScreenTitle.visibility = View.VISIBLE
        viewDataBinding!!.tvScreenTitle.text = "Profile"

        // With no image yet, this goes straight to the picker; with one, it offers edit or remove.
        // Until loggedInUser is loaded, the tap does nothing.
        viewDataBinding!!.llEditProfile.setOnClickListener {
            val user = loggedInUser ?: return@setOnClickListener
            if (Validators.isNullOrEmpty(user.image_url)) {
                filePicker = true
                if (checkGallaryPermission()) {
                    pickImage()
                }
            } else {
                showEditRemoveProfile()
            }
        }

        // Opens the same edit destination as the "My Details" menu entry; navigation errors are
        // printed and ignored.
        viewDataBinding!!.tvCompleteProfile.setOnClickListener {
            try {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToProfileedit()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dispatches on the menu title, ignoring case, so each title built in setUpMenu must match one
     * of these strings or its tap does nothing. The cast sits outside the try, so data that is not
     * a ProfileMenu throws ClassCastException.
     */
    private fun manageProfileClick(data: Any) {
        val menu = data as ProfileMenu
        try {
            if (menu.title.equals("my details", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToProfileedit()
                )
            } else if (menu.title.equals("order history", true)) {
                // Order history and dine-in history share one destination; the boolean argument is
                // false here and true for "Dine in History".
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToOrderhistory(false)
                )
            } else if (menu.title.equals("dine in history", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToOrderhistory(true)
                )
            } else if (menu.title.equals("reservation history", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToReservationHistory()
                )
            } else if (menu.title.equals("address book", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToAddressBook()
                )
            } else if (menu.title.equals("rewards", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToRewards()
                )
            } else if (menu.title.equals("wallet", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToWallet()
                )
            } else if (menu.title.equals("credit", true)) {
                findNavController().navigate(
                    ProfileFragmentDirections.actionProfileToCredit()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when every permission from requiredPermissions() is already granted.
     * Otherwise it starts a request, possibly behind an explanation dialog, and returns false, and
     * the flow continues in onRequestPermissionsResult. Example: camera granted and
     * READ_MEDIA_IMAGES denied with no rationale gives one denied entry, no dialog, a direct
     * request for that one permission, and false.
     */
    private fun checkGallaryPermission(): Boolean {
        var permissions = false
        val deniedPermissions = ArrayList<String>()
        val rationalDeniedPermissions = ArrayList<String>()
        for (permission in requiredPermissions()) {
            if (ActivityCompat.checkSelfPermission(
                    requireActivity(), permission
                ) == PackageManager.PERMISSION_DENIED
            ) {
                deniedPermissions.add(permission)
                // The rationale flag is true after an earlier denial where the user could still be
                // asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)) {
                    rationalDeniedPermissions.add(permission)
                }
            }
        }
        // If any denied permission needs a rationale, the explanation comes first; ALLOW then
        // requests the whole denied list, not just the rationale ones. DENY only dismisses, and
        // filePicker stays true.
        if (rationalDeniedPermissions.size > 0) {
            AlertDialog.Builder(activity)
                .setTitle("Storage permission required")
                .setMessage("To access your photo we required storage permission, Please allow to continue.")
                .setPositiveButton(
                    "ALLOW"
                ) { dialog: DialogInterface?, which: Int ->
                    requestPermissions(
                        deniedPermissions.toTypedArray(),
                        Constants.PERMISSION_CODE_STORAGE
                    )
                }.setNegativeButton("DENY") { dialogInterface: DialogInterface, i: Int ->
                    dialogInterface.dismiss()
                }.create().show()
        } else if (deniedPermissions.size > 0) {
            // No rationale is needed (first request, or the user chose not to be asked again), so
            // the system request is made directly and the outcome is sorted out in
            // onRequestPermissionsResult.
            requestPermissions(deniedPermissions.toTypedArray(), Constants.PERMISSION_CODE_STORAGE)
        } else {
            permissions = true
        }
        return permissions
    }

    /**
     * The chosen item is matched by its label text, so the option strings and the comparisons must
     * stay identical. The gallery result returns under CODE_IMAGE_PICKER; the camera goes through
     * dispatchTakePictureIntent.
     */
    private fun pickImage() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setItems(options) { dialog: DialogInterface, item: Int ->
            if (options[item] == "Take Photo") {
                dispatchTakePictureIntent()
            } else if (options[item] == "Choose from Gallery") {
                val pickPhoto =
                    Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(pickPhoto, Constants.CODE_IMAGE_PICKER)
            } else if (options[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * The camera is started only when some activity resolves the intent and the target file could
     * be created; otherwise the tap silently does nothing.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireActivity().packageManager) != null
        ) {
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider turns the file into a content Uri the camera app can write to; the
                // authority must match a provider declared for this app. Because the photo goes to
                // that file, the camera result branch ignores the returned Intent.
                val photoURI = FileProvider.getUriForFile(
                    requireActivity(),
                    "com.alrovik.imontandoori.fileprovider", photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(takePictureIntent, Constants.CODE_CAMERA_PICKER)
            }
        }
    }

    /**
     * Builds a prefix such as "JPEG_" plus a yyyyMMdd_HHmmss stamp plus "_"; createTempFile
     * inserts a unique number before ".jpg", so two captures in the same second still get separate
     * files. If getExternalFilesDir returns null, createTempFile falls back to the default temp
     * directory. An IOException propagates to the caller, which then skips the camera.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */,
            storageDir /* directory */
        )

        // Remember the path so the captured photo can be read back
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * The dialog shows the items of the animals array, so which 0 is "Edit profile picture"
     * (permission check, then the chooser) and which 1 is "Remove profile picture".
     */
    private fun showEditRemoveProfile() {
        val builderSingle = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        val animals = arrayOf<CharSequence>("Edit profile picture", "Remove profile picture")
        val arrayAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.select_dialog_singlechoice)
        arrayAdapter.add("Remove profile picture")
        arrayAdapter.add("Edit profile picture")
        builderSingle.setItems(
            animals
        ) { dialog: DialogInterface?, which: Int ->
            when (which) {
                0 -> {
                    filePicker = true
                    if (checkGallaryPermission()) {
                        pickImage()
                    }
                }
                1 -> {
                    removeProfileImage()
                }
            }
        }
        builderSingle.show()
    }

    /**
     * Sends the user id as a string; the result arrives through lvRemoveProfileImage.
     */
    private fun removeProfileImage() {
        profileViewModel.executeRemoveImage(loggedInUser?.id.toString())
    }

    /**
     * The result arrives through lvGetUserDetails. This runs from setupUI, from onResume unless
     * filePicker is set, and after a successful upload.
     */
    private fun fetchProfile() {
        profileViewModel.executeGetUser()
    }

    /**
     * Every observer is tied to this fragment's lifecycle and switches on Resource status: LOADING
     * shows progress, SUCCESS updates state, and any other status is treated as an error. An error
     * opens NoInternetActivity with request code 404 only when it carries a message and the device
     * reports no connection.
     */
    override fun setupObserver() {
        profileViewModel.lvGetUserDetails.observe(this) { response: Resource<UserDetails?>? ->
            when (response!!.status) {
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    // The user is saved first and then read back from preferences, so loggedInUser
                    // is the stored copy. fetchRewards then leads to the referral observer, which
                    // calls setUpMenu again with fresh referral data after updateViews has built
                    // the menu from the earlier stored referral.
                    myPreferences.saveLoggedInUserDetails(response.data)
                    loggedInUser = myPreferences.loggedInUserDetails
                    fetchRewards()
                    updateViews()
                }
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                else -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    showToast(response!!.message, requireActivity())
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404)
                    }
                }
            }
        }

        // While an upload runs, the content area llData is hidden behind progressDialog; both
        // success and failure restore it. Success clears filePicker and fetches the user again so
        // the new image_url is shown.
        profileViewModel.lvUpdateProfile.observe(this) { response: Resource<UserDetails?>? ->
            when (response!!.status) {
                Status.SUCCESS -> {
                    if (activity != null) requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                        viewDataBinding!!.llData.visibility = View.VISIBLE
                    }
                    filePicker = false
                    showToast("Profile updated successfully", requireActivity())
                    fetchProfile()
                }
                Status.LOADING -> if (activity != null) requireActivity().runOnUiThread {
                    progressDialog.show()
                    viewDataBinding!!.llData.visibility = View.GONE
                }
                else -> {
                    showToast(response!!.message, requireActivity())
                    if (activity != null) requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                        viewDataBinding!!.llData.visibility = View.VISIBLE
                    }
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404)
                    }
                }
            }
        }

        // Success clears image_url locally and saves the user without a new fetch, so the redraw
        // shows the placeholder. LOADING shows nothing, and loggedInUser must already be loaded
        // for the !! to hold.
        profileViewModel.lvRemoveProfileImage.observe(this) { response: Resource<Any?>? ->
            when (response!!.status) {
                Status.SUCCESS -> {
                    showToast("Profile picture removed", requireActivity())
                    loggedInUser!!.image_url = null
                    myPreferences.saveLoggedInUserDetails(loggedInUser)
                    updateViews()
                }
                Status.LOADING -> {}
                else -> {
                    showToast(response!!.message, requireActivity())
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404)
                    }
                }
            }
        }

        // The menu is rebuilt on success and on failure alike; after a failure it uses whatever
        // referral was stored before. This error branch shows no toast.
        profileViewModel.lvGetReferral.observe(this) { response: Resource<Referral?>? ->
            when (response!!.status) {
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    myPreferences.saveReferral(response.data)
                    setUpMenu()
                }
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                else -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    if (response.message != null && !CommonFunctions.isConnected(requireActivity())) {
                        val intent = Intent(requireActivity(), NoInternetActivity::class.java)
                        startActivityForResult(intent, 404)
                    }
                    setUpMenu()
                }
            }
        }
    }

    private fun fetchRewards() {
        profileViewModel.executeGetReferrals()
    }

    /**
     * Fills the header from loggedInUser and then always rebuilds the menu. Example: a completion
     * percentage of 80 gives "Profile is 80% completed" and keeps the complete-profile link
     * visible; at 100 the link is hidden. Glide shows the placeholder while loading and on error.
     */
    private fun updateViews() {
        if (activity != null) requireActivity().runOnUiThread { viewDataBinding!!.llLoading.visibility = View.GONE }
        if (loggedInUser != null) {
            viewDataBinding!!.pbTime.progress = CommonFunctions.getProfilePercentage(loggedInUser!!)
            viewDataBinding!!.tvUserProfilename.text =
                "Hi, " + loggedInUser!!.first_name + " " + loggedInUser!!.last_name
            viewDataBinding!!.tvProfileCompletion.text =
                "Profile is ${CommonFunctions.getProfilePercentage(loggedInUser!!)}% completed"
            // The wallet text is Application.currencySymbol followed by Application.format applied
            // to wallet_amount.
            viewDataBinding!!.tvCurrency.text = Application.currencySymbol +
                    Application.format(loggedInUser!!.wallet_amount)
            viewDataBinding!!.tvPoints.text = loggedInUser!!.total_earn_point.toString()
            if (CommonFunctions.getProfilePercentage(loggedInUser!!) == 100) {
                viewDataBinding!!.tvCompleteProfile.visibility = View.GONE
            } else {
                viewDataBinding!!.tvCompleteProfile.visibility = View.VISIBLE
            }
            if (!Validators.isNullOrEmpty(loggedInUser!!.image_url)) {
                if (activity != null) Glide.with(requireActivity())
                    .load(loggedInUser!!.image_url)
                    .placeholder(R.drawable.user_profile_image_placeholder)
                    .error(R.drawable.user_profile_image_placeholder)
                    .into(viewDataBinding!!.ivUserImage)
            } else {
                viewDataBinding!!.ivUserImage.setImageResource(R.drawable.user_profile_image_placeholder)
            }
        }
        setUpMenu()
    }

    /**
     * Fixed entries are My Details, Order History, Address Book and Wallet; the others depend on
     * the opened restaurant, the stored referral and site settings, with "yes" matched ignoring
     * case. Example: dine_in true, restaurant_booktable "no", referral_option "YES",
     * wallet_available "yes" and only dinein_wallet_payment "yes" give My Details, Order History,
     * Dine in History, Address Book, Rewards, Wallet, Credit.
     */
    private fun setUpMenu() {
        profileMenus.clear()
        profileMenus.add(ProfileMenu("My Details", R.drawable.icon_profile))
        profileMenus.add(ProfileMenu("Order History", R.drawable.icon_order_history))
        if (Application.getOpenedRestaurantDetails() != null && Application.getOpenedRestaurantDetails()!!.dine_in) profileMenus.add(
            ProfileMenu("Dine in History", R.drawable.icon_dinein_history)
        )
        if (Application.getOpenedRestaurantDetails() != null && Application.getOpenedRestaurantDetails()!!.restaurant_booktable.equals(
                "yes",
                true
            )
        ) profileMenus.add(
            ProfileMenu("Reservation History", R.drawable.icon_reservation)
        )
        profileMenus.add(ProfileMenu("Address Book", R.drawable.icon_address_book))
        if (myPreferences.referral != null && myPreferences.referral!!.referral_option.equals(
                "yes",
                true
            )
        ) {
            profileMenus.add(ProfileMenu("Rewards", R.drawable.icon_rewards))
        }
        profileMenus.add(ProfileMenu("Wallet", R.drawable.icon_wallet))
        // Credit needs an opened restaurant, stored site settings, site-level wallet_available
        // "yes", and at least one of the restaurant's two wallet payment flags set to "yes".
        if (Application.getOpenedRestaurantDetails() != null && myPreferences.siteSettings != null) {
            if (myPreferences.siteSettings!!.wallet_available.equals(
                    "yes",
                    true
                )
            ) {
                if (Application.getOpenedRestaurantDetails()!!.wallet_payment.equals(
                        "yes",
                        true
                    ) || Application.getOpenedRestaurantDetails()!!.dinein_wallet_payment.equals(
                        "yes",
                        true
                    )
                ) {
                    profileMenus.add(ProfileMenu("Credit", R.drawable.ic_credit))
                }
            }
        }
        // Requires setAdapters to have run first, or the !! throws.
        adapter!!.notifyDataSetChanged()
    }

    /**
     * Hands the user id and the chosen file to executeUpdateProfile; the outcome is handled by the
     * lvUpdateProfile observer.
     */
    private fun updateProfile(userImageFile: File) {
        val user = loggedInUser
        profileViewModel.executeUpdateProfile(
            user?.id.toString(), userImageFile, userImageFile
        )
    }

    /**
     * Three separate request-code checks, each acting only on RESULT_OK; each one ends in an
     * upload only when the resulting file exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The SELECTED_PHOTOS branch resolves the first Uri to a filesystem path through getPath,
        // processes it with saveBitmapToFile, and shows the Uri as a preview before the upload
        // starts.
        if (requestCode == Constants.PERMISSION_CODE_STORAGE && resultCode == Activity.RESULT_OK && data != null) {
            val dataList = data.getParcelableArrayListExtra<Uri>("SELECTED_PHOTOS")
            if (dataList != null && dataList.size > 0) {
                files = ArrayList()
                files!!.addAll(dataList)
                fileUri = files!![0]
                userImageFile = saveBitmapToFile(File(getPath(fileUri)))
                viewDataBinding!!.ivUserImage.setImageURI(fileUri)
                if (userImageFile != null && userImageFile!!.exists()) {
                    updateProfile(userImageFile!!)
                }
            }
        }
        if (requestCode == Constants.CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            // The gallery branch copies the picked content Uri into a File through FileUtil.from.
            if (data == null) return
            val uri: Uri?
            uri = data.data
            userImageFile = FileUtil.from(requireActivity(), uri!!)
            if (userImageFile != null && userImageFile!!.exists()) {
                updateProfile(userImageFile!!)
            }
        }
        if (requestCode == Constants.CODE_CAMERA_PICKER && resultCode == Activity.RESULT_OK) {
            // The camera wrote the full-size photo to currentPhotoPath; it is announced to the
            // gallery, decoded, and written again as a scaled photo that becomes the upload.
            FileUtil.refreshGallery(requireActivity(), currentPhotoPath)
            val bitmap: Bitmap = BitmapFactory.decodeFile(currentPhotoPath)
            val photoFile =
                FileUtil.saveScaledPhotoToFile(activity, bitmap, currentPhotoPath)
            userImageFile = photoFile
            if (userImageFile != null && userImageFile!!.exists()) {
                updateProfile(userImageFile!!)
            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the Uri and returns the value from the first row; it
     * returns null when the resolver gives no cursor. The cursor is closed once the value is read.
     */
    fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor =
            requireActivity().contentResolver.query(uri!!, projection, null, null, null)
                ?: return null
        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        val s = cursor.getString(column_index)
        cursor.close()
        return s
    }

    /**
     * Each return to this screen fetches the user again, so edits made on other screens appear,
     * unless a photo pick is in progress.
     */
    override fun onResume() {
        super.onResume()
        if (!filePicker) {
            fetchProfile()
        }
    }

    /**
     * Checks the current state of each requested permission rather than grantResults. All granted
     * opens the chooser; any denial with no rationale (the user asked not to be asked again)
     * offers the settings screen; otherwise it only shows a toast. Example: images granted and
     * camera denied with a rationale still available gives "Permission denied".
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            // Make sure it's our storage permission request
            if (requestCode == Constants.PERMISSION_CODE_STORAGE) {
                val rationalDeniedPermissions = mutableListOf<String>()
                val nonRationalDeniedPermission = mutableListOf<String>()
                for (permission in permissions) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(), permission
                        ) == PackageManager.PERMISSION_DENIED
                    ) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(), permission
                            )
                        ) {
                            rationalDeniedPermissions.add(permission)
                        } else {
                            nonRationalDeniedPermission.add(permission)
                        }
                    }
                }
                if (nonRationalDeniedPermission.size == 0 && rationalDeniedPermissions.size == 0) {
                    pickImage()
                } else if (nonRationalDeniedPermission.size > 0) {
                    // Non rational permission found
                    AlertDialog.Builder(activity)
                        .setTitle("Some permissions required")
                        .setMessage(
                            "To access your photo we require storage and camera permission, " +
                                    "Please allow to continue."
                        )
                        .setPositiveButton(
                            "ALLOW"
                        ) { dialog, which ->
                            val intent = Intent()
                            // Opens this app's system details page through a package: Uri so the
                            // user can grant the permissions there; no result is awaited, and
                            // because filePicker is still true, returning does not fetch the
                            // profile.
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts(
                                "package",
                                requireActivity().packageName, null
                            )
                            intent.data = uri
                            startActivity(intent)
                        }.setNegativeButton("DENY") { dialogInterface, i ->
                            dialogInterface.dismiss()
                        }.create().show()
                } else {
                    showToast("Permission denied", requireActivity())
                }
            }
        } catch (e: Exception) {
            // Any failure while handling the result is printed and logged, and the pick flow
            // simply stops.
            e.printStackTrace()
            Log.e("Storage Error:::::", Unit.toString())
        }
    }
}
