/*
 * Lets the user scan or type a restaurant code, optionally followed by a comma and a table number,
 * and asks the view model for that restaurant's details. If the restaurant matches the app's
 * configured one, the fragment starts a chain of loads: site settings, then payment methods, then
 * table statuses, then a user list, each saved to preferences. The decode callback and the submit
 * button both split the code into restQrNumber and tableNumber and call fetchDineInMenuDetails.
 * The restaurant observer then takes the returned vacant table, reuses one already chosen, or
 * opens the table picker, whose choice returns through the "select_table" fragment result. The
 * camera preview starts on resume and after each rejected scan, and is released on pause and after
 * each decode.
 */
package com.alrovik.ui.dinein_scan

import android.animation.Animator
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.DecodeCallback
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.databinding.FragmentDineinScanBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class DineInScan : Hilt_DineInScan<FragmentDineinScanBinding, DineInScanViewModel>(),
    DineInScanNavigator {
    private val dineinScanViewModel: DineInScanViewModel by viewModels()
    private var codeScanner: CodeScanner? = null
    /**
     * Holds the raw text of the last decoded code; restQrNumber holds the part before the first
     * comma and tableNumber the second part.
     */
    var codeResult: String? = null
    var restQrNumber: String? = null
    /**
     * A code without a comma does not reset this field, so a table number from an earlier code or
     * from the picker is still sent with the next lookup.
     */
    var tableNumber: String? = null
    private var selectedTable: Tables? = null
    private var restaurant: BusinessRestaurant? = null
    private var business_id: String? = null
    private var dinein_history = ""
    /**
     * Starts at 1; ivDecreaseClick never lets it fall below 1, and ivIncreaseClick sets no upper
     * limit.
     */
    private var guestCount = 1

    var siteSettings = ArrayList<DineinSiteSettings>()
    var tablesStatuses = ArrayList<TablesStatuses>()
    var userMini = ArrayList<UsersList>()

    override fun getBindingVariable(): Int = 15

    override fun getLayoutId(): Int = R.layout.fragment_dinein_scan

    override fun getViewModel(): DineInScanViewModel {
        // The navigator is assigned on every call, so view-model callbacks such as the click
        // handlers reach this fragment instance.
        dineinScanViewModel.navigator = this
        return dineinScanViewModel
    }

    override fun setupUI() {
        try {
            // Clear any leftover dine-in cart and order items
            Thread {
                // The thread is started and not joined, so these clears may still be running while
                // setup continues. Exceptions thrown inside the thread are not caught by the
                // surrounding try.
                Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
                Application.appDatabase!!.orderItemDao()!!.nukeTable()
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val formats = CodeScanner.ALL_FORMATS
        // The scanner is bound to scannerView but not started here. The preview starts in onResume
        // or when the loading animation ends.
        codeScanner = CodeScanner(requireActivity(), viewDataBinding!!.scannerView)

        setListeners()
        // The listener is registered on the activity's fragment manager with viewLifecycleOwner.
        // Results are therefore delivered only while the view is at least started, and the
        // listener is removed when the view is destroyed.
        getDialogResult()
    }

    private fun getDialogResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "select_table",
            viewLifecycleOwner
        ) { requestKey, result ->
            if (result.getString("selectedTable").toNonNullString() != "") {
                selectedTable = Gson().fromJson(
                    result.getString("selectedTable"),
                    Tables::class.java
                )
                tableNumber = selectedTable!!.number
                updateUi()
            }
        }
    }

    private fun setListeners() {
        // Example: "R12,7" gives restQrNumber "R12" and tableNumber "7"; "R12,7,9" ignores the
        // "9"; "R12" sets only restQrNumber. String.split keeps trailing empties here, so "R12,"
        // sets tableNumber to "".
        codeScanner!!.decodeCallback = DecodeCallback {
            try {
                codeResult = it.text
                if (it.text.contains(",")) {
                    val animalsArray: Array<String> = it.text.split(",").toTypedArray()
                    if (animalsArray.size > 1) {
                        tableNumber = animalsArray[1]
                    }
                    restQrNumber = animalsArray[0]
                } else {
                    restQrNumber = codeResult
                }
                // The camera is released before the lookup so no further decodes fire while it
                // runs. The observer restarts the preview if the code is rejected.
                codeScanner!!.releaseResources()
                fetchDineInMenuDetails(restQrNumber!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // The end of the loading animation hides the loading overlay and starts the preview; the
        // other callbacks do nothing.
        viewDataBinding!!.animationView.addAnimatorListener(object: Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {

            }
            override fun onAnimationEnd(animation: Animator) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                codeScanner!!.startPreview()
            }
            override fun onAnimationCancel(animation: Animator) {

            }
            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    override fun setupObserver() {
        dineinScanViewModel.lvGetDineinRestaurantsDetails.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { progressDialog.show() }
                }

                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    restaurant = it.data as BusinessRestaurant?
                    business_id = restaurant!!.business!!.id

                    // On a mismatch nothing is saved, and the preview restarts so the user can
                    // scan again.
                    if (restaurant!!.id.toString() != Application.RESTAURANT_ID) {
                        "It seems the QR code you are scanning is not for ${getString(R.string.app_name)}. Please try again with correct QR code.".showToast(
                            requireActivity()
                        )
                        codeScanner!!.startPreview()
                    } else {
                        // The restaurant and code are saved before the table check, so they
                        // persist even when the table turns out not to be vacant.
                        myPreferences.saveCurrentDineinRestaurant(it.data!! as BusinessRestaurant)
                        myPreferences.saveQrCode(restQrNumber)
                        if (restaurant!!.table != null) {
                            // The comparison ignores case, so "vacant" or "VACANT" also count as
                            // free.
                            if (restaurant!!.table!!.table_status!!.status.equals(
                                    "Vacant",
                                    true
                                )
                            ) {
                                selectedTable = restaurant!!.table
                                // This starts the chain settings → payments → statuses → users.
                                // Each step runs only on the previous step's SUCCESS, so any
                                // failure stops the rest.
                                fetchSiteSettings()
                                updateUi()
                            } else {
                                "Sorry!! It seems selected table is not vacant".showToast(requireActivity())
                                codeScanner!!.startPreview()
                            }
                        } else {
                            fetchSiteSettings()
                            // Both conditions must hold: a number from the code and a table
                            // already chosen in the picker. Otherwise the picker opens.
                            if (tableNumber.toNonNullString() != "" && selectedTable != null) {
                                updateUi()
                            } else {
                                // No table is known yet, or the code's number names none. The
                                // picker's choice comes back through the "select_table" result
                                // handled in getDialogResult.
                                openTablesDialog()
                            }
                        }
                    }
                }

                else -> {
                    // Shows the server's message and restarts the preview so another code can be
                    // tried.
                    it.message.showToast(requireActivity())
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    codeScanner!!.startPreview()
                }
            }
        })

        dineinScanViewModel.lvGetDineinSiteSettings.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    siteSettings.clear()
                    // The list is replaced, not appended. The same items are copied into
                    // Application.dineinSiteSettings so code reading that shared list sees the
                    // fresh values.
                    siteSettings.addAll(it.data as Collection<DineinSiteSettings>)
                    myPreferences.saveDineinSiteSettings(siteSettings)
                    Application.dineinSiteSettings.clear()
                    Application.dineinSiteSettings.addAll(siteSettings)
                    fetchPayments()
                }

                Status.LOADING -> {}
                else -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        })

        dineinScanViewModel.lvGetDineinPaymentMethods.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    // Saved to preferences, then mirrored into Application.paymentMethods before
                    // table statuses are requested.
                    myPreferences.saveDineinPaymentMethods(it.data!! as ArrayList<DineinPaymentMethods>)
                    Application.paymentMethods.clear()
                    Application.paymentMethods.addAll(it.data as Collection<DineinPaymentMethods>)
                    fetchTableStatuses()
                }

                Status.LOADING -> {}
                else -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        })

        dineinScanViewModel.lvGetDineinTableStatus.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    tablesStatuses.clear()
                    // The statuses are saved, then the user list is requested as the last step of
                    // the chain.
                    tablesStatuses.addAll(it.data as Collection<TablesStatuses>)
                    myPreferences.saveDineinTablesStatus(tablesStatuses)
                    fetchUserMini()
                }

                Status.LOADING -> {}
                else -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        })

        dineinScanViewModel.lvGetDineinUserMiniList.observe(this, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    userMini.clear()
                    userMini.addAll(it.data as Collection<UsersList>)
                    // Only the first user is kept; an empty list saves nothing and the chain ends
                    // here.
                    if (userMini.isNotEmpty()) {
                        myPreferences.saveDineinUser(userMini[0])
                    }
                }

                Status.LOADING -> {}
                else -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                }
            }
        })
    }

    private fun openTablesDialog() {
        try {
            // navigate throws IllegalArgumentException when the action is not valid from the
            // current destination, for example when the picker is already open. The catch swallows
            // that.
            findNavController().navigate(DineInScanDirections.actionScanToTable())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fetchUserMini() {
        // All four fetch helpers pass the literal "1" and the business id from
        // getCurrentRestaurantDetail. Each throws if that detail or its business is null.
        dineinScanViewModel.executeGetDineInUserMini("1", myPreferences.getCurrentRestaurantDetail()!!.business!!.id.toString())
    }

    private fun fetchTableStatuses() {
        dineinScanViewModel.executeGetTableStatus("1", myPreferences.getCurrentRestaurantDetail()!!.business!!.id.toString())
    }

    private fun fetchPayments() {
        dineinScanViewModel.executeGetPaymentMethods("1", myPreferences.getCurrentRestaurantDetail()!!.business!!.id.toString())
    }

    private fun fetchSiteSettings() {
        dineinScanViewModel.executeGetSiteSettings("1", myPreferences.getCurrentRestaurantDetail()!!.business!!.id.toString())
    }

    /**
     * Does nothing until a restaurant has loaded. With a table number, it shows the label and
     * hides the edit field but still fills it, so the empty check in btnConfirmClick passes.
     * Without one, it shows the edit field for manual entry.
     */
    private fun updateUi() {
        if (restaurant != null) {
            viewDataBinding!!.llAfterScan.visibility = View.VISIBLE
            viewDataBinding!!.llBeforeScan.visibility = View.GONE
            viewDataBinding!!.tvRestaurant.text = restaurant?.restaurant_name
            viewDataBinding!!.tvDineInInfo.text =
                "Would you like to dine in at ${restaurant?.restaurant_name}"
            if (tableNumber.toNonNullString() != "") {
                viewDataBinding!!.llTableNumber.visibility = View.VISIBLE
                viewDataBinding!!.etTableNumber.setText(tableNumber)
                viewDataBinding!!.etTableNumber.visibility = View.GONE
                viewDataBinding!!.tvTableNumber.text = tableNumber
            } else {
                viewDataBinding!!.llTableNumber.visibility = View.GONE
                viewDataBinding!!.etTableNumber.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Parses like the decode callback, but dropLastWhile removes trailing empty parts. So "R12,"
     * leaves tableNumber unchanged, while "R12,7" gives "R12" and "7".
     */
    override fun btnSubmitCodeClick() {
        try {
            codeScanner!!.releaseResources()
            if (viewDataBinding!!.etCode.text.toString().isNotEmpty()) {
                if (viewDataBinding!!.etCode.text.toString().contains(",")) {
                    val animalsArray: Array<String> =
                        viewDataBinding!!.etCode.text.toString().split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (animalsArray.size > 1) {
                        tableNumber = animalsArray[1]
                    }
                    restQrNumber = animalsArray[0]
                } else {
                    restQrNumber = viewDataBinding!!.etCode.text.toString()
                }
                fetchDineInMenuDetails(restQrNumber!!)
            } else {
                "Please enter restaurant code".showToast(requireActivity())
            }

            // The button is disabled for 2000 ms after every tap, even with empty input, so
            // repeated taps cannot start overlapping lookups.
            viewDataBinding!!.btnCodeSubmit.isEnabled = false
            lifecycleScope.launch {
                delay(2000)
                viewDataBinding!!.btnCodeSubmit.isEnabled = true
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When no table is known, an empty string is sent as the table argument. The user id comes
     * from the logged-in user's details.
     */
    private fun fetchDineInMenuDetails(restQrNumber: String) {
        dineinScanViewModel.executeGetRestaurantsDetails(
            myPreferences.getLoggedInUserDetails()!!.id.toString(),
            restQrNumber,
            if (tableNumber.toNonNullString() != "") tableNumber!! else "",
            myPreferences.getCurrentRestaurantDetail()!!.business!!.id.toString()
        )
    }

    override fun ivBackClick() {
        requireActivity().onBackPressed()
    }

    override fun ivIncreaseClick() {
        guestCount++
        viewDataBinding!!.tvGuestCount.text = guestCount.toString()
    }

    override fun ivDecreaseClick() {
        if (guestCount > 1) {
            guestCount--
            viewDataBinding!!.tvGuestCount.text = guestCount.toString()
        }
    }

    /**
     * Confirming clears the cart tables again. Validation reads the edit field, but navigation
     * takes the table label from tvTableNumber and the id from selectedTable. Any exception,
     * including a null selectedTable, lands in the catch without navigating.
     */
    override fun btnConfirmClick() {
        try {
            Thread {
                Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
                Application.appDatabase!!.orderItemDao()!!.nukeTable()
            }.start()
            if (viewDataBinding!!.etTableNumber.text.toString().toNonNullString() == "") {
                "Please enter table number".showToast(requireActivity())
            } else if (dinein_history.equals("", true)) {
                findNavController().navigate(
                    DineInScanDirections.actionScanToHome(
                        restQrNumber.toString(),
                        viewDataBinding!!.tvTableNumber.text.toString(),
                        selectedTable!!.id.toString(),
                        guestCount,
                        0,
                        false,
                        restaurant!!.id.toString()
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Paired with the release in onPause, so the camera is held only while the fragment is
            // resumed.
            codeScanner!!.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            codeScanner!!.releaseResources()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
