/*
 * Shows the logged-in user's saved addresses for the current restaurant and lets them pick a
 * default, edit, delete or add one, beside a card showing the user's current location. setupUI
 * starts the first fetch, builds the adapter over the shared addresses list and installs the
 * listeners. A fragment result keyed "deliverable_address" and a local broadcast on "address_data"
 * both save the incoming address as current and fetch again. The view model's list and delete
 * LiveData drive the loading animation, the empty state and list refills, and a successful delete
 * triggers another fetch. The location card comes from a stored postcode through Geocoder, a
 * stored location text, or a fresh location lookup once fine location permission is granted.
 */
package com.alrovik.ui.address_book

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.AddressBookAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.databinding.FragmentAddressesBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.address_dialog.AddressNavigator
import com.alrovik.ui.address_dialog.AddressViewModel
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class AddressBook :
    Hilt_AddressBook<FragmentAddressesBinding, AddressViewModel>(),
    AddressNavigator {
    /**
     * Built in setViewsAndAdapters; the observers dereference it with !!.
     */
    private var addressAdapter: AddressBookAdapter? = null

    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * The adapter is handed this exact list, so the observers refill it in place with clear and
     * add and then notify the adapter, rather than building a new list.
     */
    private val addresses: ArrayList<Address> = ArrayList()

    private val addressViewModel: AddressViewModel by viewModels()
    /**
     * Sets the navigator each time the base class asks for the view model, so AddressNavigator
     * callbacks such as addAddress reach this fragment.
     */
    override fun getViewModel(): AddressViewModel {
        addressViewModel.navigator = this
        return addressViewModel
    }

    override fun getBindingVariable() = 6

    override fun getLayoutId() = R.layout.fragment_addresses

    /**
     * Without a logged-in user it navigates to login instead of fetching. Any exception from
     * navigate, such as the current destination lacking that action, is swallowed. The location
     * card, list, result listener and receiver are set up in either case.
     */
    override fun setupUI() {
        viewDataBinding!!.tvAddAddress.isEnabled = true
        if (myPreferences.loggedInUserDetails != null) {
            fetchAddress()
        } else {
            try {
                findNavController().navigate(AddressBookDirections.actionAddressToLogin())
            } catch (_: Exception) {
            }
        }
        updateCurrentLocation()
        setViewsAndAdapters()
        getDialogResult()
        // The receiver is built here, after any earlier one is unregistered; onResume registers it
        // for "address_data" and onDestroy unregisters it, and both skip it while it is still null.
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
        }
        broadcastReceiver = object : BroadcastReceiver() {
            // A missing "address" extra becomes the text "null" through toString, which Gson
            // parses as a null Address before it is saved.
            override fun onReceive(context: Context, intent: Intent) {
                myPreferences.saveCurrentAddress(
                    Gson().fromJson(
                        intent.getStringExtra("address").toString(),
                        Address::class.java
                    )
                )
                fetchAddress()
            }
        }
    }

    private fun getDialogResult() {
        // Registered on the activity's fragment manager, so a result set there under
        // "deliverable_address" reaches this fragment. Tying it to viewLifecycleOwner removes the
        // listener when the view is destroyed. The result's "address" JSON becomes the current
        // address, then the list is fetched again.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "deliverable_address", viewLifecycleOwner
        ) { _, bundle ->
            showToast("Address added", requireActivity())
            myPreferences.saveCurrentAddress(
                Gson().fromJson(
                    bundle.getString("address"),
                    Address::class.java
                )
            )
            fetchAddress()
        }
    }

    private fun setViewsAndAdapters() {
        viewDataBinding!!.included.tvScreenTitle.text = "Address Book"
        viewDataBinding!!.included.tvScreenTitle.visibility = View.VISIBLE
        // KeyPath("**") matches every layer, so the whole loading animation is tinted with
        // restaurant_primary using SRC_ATOP.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER
        ) { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        // The first listener makes the tapped address current, the second opens the address dialog
        // to edit it, and the third asks to delete it.
        addressAdapter = AddressBookAdapter(addresses, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                myPreferences.saveCurrentAddress(data as Address)
                // Only redraws the rows after the current address changes; no new fetch is made.
                addressAdapter?.notifyDataSetChanged()
            }
        }, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // The dialog gets hideList true, the restaurant id, and the tapped address as JSON
                // under "saved_address". It is reached through MainActivity.navController rather
                // than this fragment's findNavController.
                val bundle = Bundle()
                bundle.putBoolean("hideList", true)
                bundle.putString("res_id", myPreferences.currentRestaurantDetail!!.id.toString())
                val gson = Gson()
                bundle.putString("saved_address", gson.toJson(data as Address))
                MainActivity.navController.navigate(R.id.address_dialog, bundle)
            }
        }, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                // Compared by id against the current address. For example, current id 7 and tapped
                // id 7 shows the toast, while tapped id 9 asks for confirmation. With no current
                // address, any address whose id is not null goes to confirmation.
                if ((data as Address?)?.id != myPreferences.currentAddress?.id) {
                    deleteConfirmation(data)
                } else {
                    showToast(
                        "Default address can't be deleted,please change default address first",
                        requireActivity()
                    )
                }
            }
        }
        )
        viewDataBinding!!.rvAddress.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL, false
        )
        viewDataBinding!!.rvAddress.adapter = addressAdapter
        viewDataBinding!!.included.llBackArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun deleteConfirmation(address: Address?) {
        // The window background is made transparent so only the custom layout's own shape shows,
        // and setCancelable(false) means only the two buttons close the dialog.
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_remove_card, null)
        val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)
        tvMessage.text = "Are you sure you want to remove this address?"
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.setOnClickListener {
            // The delete request is only sent here and its outcome arrives later through
            // lvDeleteAddress. The current address is cleared straight away when its id matches,
            // without waiting for that outcome.
            deleteCard(address)
            if (myPreferences.currentAddress != null) {
                if (myPreferences.currentAddress!!.id == address!!.id) {
                    myPreferences.saveCurrentAddress(null)
                }
            }
            alertDialog.dismiss()
        }
        tvCancel.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    private fun deleteCard(address: Address?) {
        // The id is sent as a string; success or failure comes back through the lvDeleteAddress
        // observer in setupObserver.
        addressViewModel.executeDeleteAddress((address!!.id).toString())
    }

    private fun fetchAddress() {
        // Needs both the logged-in user and the current restaurant detail to be non-null; the
        // third argument "1" is passed as it stands. The list arrives through lvGetAddressList.
        addressViewModel.executeGetAddressList(
            myPreferences.loggedInUserDetails!!.id.toString(),
            myPreferences.currentRestaurantDetail!!.id.toString(),
            "1"
        )
    }

    @SuppressLint("SetTextI18n")
    private fun updateCurrentLocation() {
        // Sources are tried in order: stored postcode coordinates, then the stored location text,
        // then a live lookup if permission is held, and otherwise the card is hidden. For example,
        // with no postcode but a stored location, that text is shown and no lookup runs.
        val geocoder = Geocoder(requireActivity(), Locale.getDefault())
        val currentPostcode = myPreferences.currentPostcode
        if (currentPostcode == null) {
            if (myPreferences.currentLocation != null) {
                Log.e("Current_location::", myPreferences.currentLocation!!)
                viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                viewDataBinding!!.tvCurrentLocation.text = myPreferences.currentLocation!!
            } else if (checkLocationPermission()) {
                startLocationService()
            } else {
                viewDataBinding!!.cvCurrentLocation.visibility = View.GONE
            }
        } else {
            try {
                // Asks for at most one result. When nothing is found or an IOException is thrown,
                // the card keeps whatever visibility it already had.
                val addresses = geocoder.getFromLocation(
                    currentPostcode.latitude!!.toDouble(),
                    currentPostcode.longitude!!.toDouble(),
                    1
                )
                if (!addresses.isNullOrEmpty()) {
                    viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                    viewDataBinding!!.tvCurrentLocation.text = "${addresses[0].getAddressLine(0)}"
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun setupObserver() {
        // Observed with the fragment itself as owner, not viewLifecycleOwner. LiveData delivers on
        // the main thread, so each runOnUiThread block here runs at once.
        addressViewModel.lvGetAddressList.observe(this) {
            when (it.status) {
                Status.LOADING -> requireActivity().runOnUiThread {
                    viewDataBinding!!.lodingView.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    }
                    addresses.clear()
                    // Keeps only items whose status is "true" or "1", ignoring case. For example,
                    // "TRUE" and "1" are kept, while "0", "false" or a null status are dropped.
                    // The data is assumed non-null on success.
                    for (address in it.data!!) {
                        if (address.status.equals("true", true) || address.status.equals(
                                "1",
                                true
                            )
                        ) {
                            addresses.add(address)
                        }
                    }
                    viewDataBinding!!.llAddAddress.visibility = View.VISIBLE
                    addressAdapter!!.notifyDataSetChanged()
                }
                // A failed fetch clears the list and shows the empty state. The no-internet notice
                // appears only when the device also reports no connection.
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                    }
                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                    addresses.clear()
                    addressAdapter!!.notifyDataSetChanged()
                    viewDataBinding!!.llAddAddress.visibility = View.INVISIBLE
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {}
            }
        }
        addressViewModel.lvDeleteAddress.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.VISIBLE
                    }
                }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                    }
                    // The list is fetched again rather than the item being removed locally, so the
                    // rows match what the server now holds.
                    fetchAddress()
                    showToast("Address deleted successfully", requireActivity())
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.lodingView.visibility = View.GONE
                    }
                    // After a failed delete the list keeps its old contents and is only redrawn,
                    // while the add-address row is hidden.
                    addressAdapter!!.notifyDataSetChanged()
                    viewDataBinding!!.llAddAddress.visibility = View.INVISIBLE
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * This and the next two navigator callbacks do nothing on this screen; among the navigator
     * methods here, only addAddress acts.
     */
    override fun cancelClick() {

    }

    override fun confirmClick() {

    }

    override fun btnsearchPostcode() {

    }

    override fun addAddress() {
        // The enabled flag guards navigation, so further taps are ignored until the delayed
        // coroutine turns the button back on. The restaurant id and the two flags are passed to
        // the dialog as they stand.
        if (viewDataBinding!!.tvAddAddress.isEnabled) {
            viewDataBinding!!.tvAddAddress.isEnabled = false
            try {
                findNavController().navigate(
                    AddressBookDirections.actionAddressToAddressDialog(
                        myPreferences.currentRestaurantDetail!!.id.toString(), false, true
                    )
                )
                // Re-enable the button after a short delay to avoid double navigation
                lifecycleScope.launch {
                    delay(2000)
                    viewDataBinding!!.tvAddAddress.isEnabled = true
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it either shows a
     * rationale dialog whose ALLOW button makes the request, or requests directly, and returns
     * false. The answer comes back to onRequestPermissionsResult under
     * Constants.PERMISSION_CODE_LOCATION.
     */
    private fun checkLocationPermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                android.app.AlertDialog.Builder(requireActivity())
                    .setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton("ALLOW") { _: DialogInterface?, _: Int ->
                        //Prompt the user once explanation has been shown
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The fragment's own requestPermissions routes the answer to this
                            // fragment's onRequestPermissionsResult. The request is only made on
                            // Android M and later, where permissions are asked for at run time.
                            requestPermissions(
                                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                Constants.PERMISSION_CODE_LOCATION
                            )
                        }
                    }
                    .setNegativeButton("DENY") { dialogInterface: DialogInterface, _: Int ->
                        dialogInterface.dismiss()
                    }
                    .create()
                    .show()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        Constants.PERMISSION_CODE_LOCATION
                    )
                }
            }
            false
        } else {
            true
        }
    }

    private fun startLocationService() {
        val myLocation = MyLocation()
        myLocation.getLocation(requireActivity(), object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location) {
                // The locality of the found address is shown and saved with saveCurrentLocation.
                // An empty or null locality hides the card, while a null address leaves the card
                // as it was.
                val address = CommonFunctions.getAddressByLocation(
                    requireActivity(),
                    location.latitude,
                    location.longitude
                )
                if (address != null) {
                    val zipcode = address.locality
                    Log.e("Location::", Gson().toJson(location))
                    Log.e("Address::", zipcode.toString())
                    if (!Validators.isNullOrEmpty(zipcode)) {
                        viewDataBinding!!.cvCurrentLocation.visibility = View.VISIBLE
                        viewDataBinding!!.tvCurrentLocation.text = zipcode
                        myPreferences.saveCurrentLocation(zipcode)
                    } else {
                        viewDataBinding!!.cvCurrentLocation.visibility = View.GONE
                    }
                }
            }
        })
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            Constants.PERMISSION_CODE_LOCATION -> {
                // Starts the lookup only if the first result is a grant and a fresh check agrees.
                // An empty grantResults array, as happens when the request is cancelled, falls
                // through to the denied branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startLocationService()
                    } else {
                        showToast("Permission denied.", requireActivity())
                    }
                } else {
                    // permission denied, explain to user
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        android.app.AlertDialog.Builder(requireActivity())
                            .setTitle("Location permission required")
                            .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                            .setPositiveButton("ALLOW") { _: DialogInterface?, _: Int ->
                                val intent = Intent()
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                val uri = Uri.fromParts(
                                    "package",
                                    requireActivity().packageName, null
                                )
                                intent.data = uri
                                startActivity(intent)
                            }
                            .setNegativeButton("DENY") { dialogInterface: DialogInterface, _: Int ->
                                dialogInterface.dismiss()
                            }
                            .create()
                            .show()
                    } else {
                        showToast("Permission denied.", requireActivity())
                    }
                }
                // Other request codes fall out of the when and are ignored.
                return
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Unregistering before registering keeps repeated resumes from registering the same
        // receiver twice. Nothing is registered until setupUI has built the receiver.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver as BroadcastReceiver)
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(broadcastReceiver as BroadcastReceiver, IntentFilter("address_data"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is removed here rather than on pause, so broadcasts still arrive while the
        // fragment is stopped but not yet destroyed.
        if (broadcastReceiver != null)
            LocalBroadcastManager
                .getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver as BroadcastReceiver)
    }
}
