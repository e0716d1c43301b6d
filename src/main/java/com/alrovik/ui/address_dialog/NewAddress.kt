/*
 * A form for adding a delivery address or editing an existing one, which reports back to its host
 * through the fragment result key "new_address". A postcode lookup goes through the view model,
 * and the lvGetPostcode observer stores the result in searchedPostcode. updateUi then fills the
 * street line and, if moveNext is set, calls saveAddress. saveAddress posts a form to the save or
 * update call of the view model, chosen by whether savedAddress exists. Their observers either
 * return the server's address at once (hideList mode) or first fetch the user's address list and
 * check whether the new entry is out of delivery, using the state shared in savedAddress,
 * searchedPostcode, responceSavedAddress and moveNext.
 */
package com.alrovik.ui.address_dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddnewAddressBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap

@AndroidEntryPoint(BaseFragment::class)
class NewAddress :
    Hilt_NewAddress<FragmentAddnewAddressBinding, NewAddressViewModel>(),
    AddressNavigator {

    /**
     * Last successful postcode lookup. The text watcher clears it when the typed postcode no
     * longer matches, which forces confirmClick to look the postcode up again for a new address.
     */
    private var searchedPostcode: Postcode? = null

    /**
     * Address being edited, parsed from the "savedAddress" argument. Null means the form is adding
     * a new address, and that null drives the add/edit choice in confirmClick, saveAddress and the
     * deliverability check.
     */
    private var savedAddress: Address? = null

    /**
     * Server's copy of the address after a save or update. The address-list observer compares its
     * id against the out-of-delivery entries and sends it back as the confirmed result.
     */
    private var responceSavedAddress: Address? = null

    /**
     * Marks a save that is waiting on a postcode lookup. updateUi consumes it on success and the
     * lookup's ERROR branch resets it.
     */
    private var moveNext = false

    private var loggedInUser: UserDetails? = null

    /**
     * Reused across list fetches: it is cleared and refilled each time the address list arrives.
     */
    private val addresses = ArrayList<Address>()

    /**
     * Sent to the server as "restaurant_id" with every save or update.
     */
    private var res_id: String? = null

    /**
     * Read from the "hideList" argument. When true, a successful save or update is returned to the
     * host immediately, with no deliverability check.
     */
    private var fromAddresses = false

    private val newAddressViewModel: NewAddressViewModel by viewModels()

    override fun getBindingVariable(): Int = 3

    override fun getLayoutId(): Int = R.layout.fragment_addnew_address

    override fun getViewModel(): NewAddressViewModel {
        // Registers this fragment as navigator each time the view model is handed out, so the view
        // model can reach the AddressNavigator methods overridden below.
        newAddressViewModel.setNavigator(this)
        return newAddressViewModel
    }

    override fun setupUI() {
        loggedInUser = myPreferences.loggedInUserDetails
        val gson = Gson()
        // A missing argument becomes the text "null" through toString, which Gson parses to null,
        // so the form falls into add mode.
        savedAddress = gson.fromJson(arguments?.getString("savedAddress").toString(), Address::class.java)
        // requireArguments throws when the fragment was created without arguments, so callers must
        // always supply a bundle.
        res_id = requireArguments().getString("res_id")
        fromAddresses = requireArguments().getBoolean("hideList")
        updateAddress()
        // Only a hardware-style key event with KEYCODE_ENTER starts a search. An IME action that
        // arrives with a null event is ignored, and false is returned on every path so default
        // editor handling still runs.
        viewDataBinding!!.etPostcode.setOnEditorActionListener { _, _, event ->
            if ((event != null) && (event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (activity != null) {
                    viewDataBinding!!.etPostcode.error = null
                    // All whitespace is removed before searching, so "AB1 2CD" is sent as
                    // "AB12CD".
                    val  postCode = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim()
                    if (!isNullOrEmpty(postCode)) {
                        searchPostcode(postCode)
                        return@setOnEditorActionListener false
                    } else viewDataBinding!!.etPostcode.error = "Please enter postcode"
                }
            }
            return@setOnEditorActionListener false
        }

        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (searchedPostcode != null) {
                    // The comparison ignores case, so a lookup result survives when updateUi
                    // writes post_code back into the field, but any real edit drops it.
                    if (!searchedPostcode!!.post_code.equals(s.toString(), true)) {
                        searchedPostcode = null
                    }
                }
            }

        })
    }

    private fun updateAddress() {
        if (savedAddress != null) {
            // Prefills the form from the address being edited and moves the cursor to the end of
            // the house number field.
            viewDataBinding!!.etPostcode.setText(savedAddress!!.zipcode)
            viewDataBinding!!.etFlatNo.setText(savedAddress!!.flat_no)
            viewDataBinding!!.etAddress.setText(savedAddress!!.address)
            viewDataBinding!!.etFlatNo.setSelection(viewDataBinding!!.etFlatNo.text.length)

            // Titles other than "home" or "work" (in any case) select the Other button, matching
            // the three titles saveAddress writes.
            if (savedAddress!!.title.equals("home", true)) {
                viewDataBinding!!.rbHome.isChecked = true
            } else if (savedAddress!!.title.equals("work", true)) {
                viewDataBinding!!.rbWork.isChecked = true
            } else viewDataBinding!!.rbOther.isChecked = true
        }
    }

    override fun setupObserver() {
        newAddressViewModel.lvGetPostcode.observe(
            this
        ) { addressResource ->
            val status = addressResource.status
            when (status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                    }
                    searchedPostcode = addressResource.data
                    // The looked-up postcode is also saved to preferences as the current postcode.
                    myPreferences.saveCurrentPostcode(searchedPostcode)
                    // In edit mode the new lookup overwrites the saved address's zipcode and
                    // coordinates, and saveAddress later sends those values.
                    if (savedAddress != null) {
                        savedAddress!!.zipcode = searchedPostcode?.post_code
                        savedAddress!!.latitude = searchedPostcode?.latitude
                        savedAddress!!.longitude = searchedPostcode?.longitude
                    }
                    updateUi()
                }
                Status.ERROR -> {
                    moveNext = false
                    showToast(addressResource.message, requireActivity())
                }
                else -> {
                }
            }
        }

        newAddressViewModel.lvSaveAddress.observe(
            this
        ) { addressResource ->
            when (addressResource.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                        // Unlike the update stream, this stream has no LOADING branch that shows
                        // the progress dialog, so here it is only dismissed.
                        progressDialog.dismiss()
                    }
                    responceSavedAddress = addressResource.data

                    if (!fromAddresses) {
                        // Outside hideList mode the result is not published yet; the address-list
                        // observer decides what the host receives.
                        addressResource.data?.let { checkWithDeliverableAddresses(it) }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("address", Gson().toJson(addressResource.data))
                        bundle.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                    }
                }
                Status.ERROR -> {
                    // Dismissal is posted to the UI thread from the error path.
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(addressResource.message, requireActivity())
                }
                else -> {
                }
            }
        }

        newAddressViewModel.lvUpdateAddress.observe(
            this
        ) { addressResource ->
            when (addressResource.status) {
                Status.LOADING -> {
                    // Only the update stream shows the progress dialog while the request is in
                    // flight.
                    requireActivity().runOnUiThread { progressDialog.show() }
                }
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                        progressDialog.dismiss()
                    }
                    responceSavedAddress = addressResource.data

                    if (!fromAddresses) {
                        addressResource.data?.let { checkWithDeliverableAddresses(it) }
                    } else {
                        val bundle = Bundle()
                        bundle.putString("address", Gson().toJson(addressResource.data))
                        bundle.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                    }
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(addressResource.message, requireActivity())
                }
                else -> {
                }
            }
        }

        newAddressViewModel.lvGetAddressList.observe(
            this
        ) { addressResource ->
            when (addressResource.status) {
                Status.SUCCESS -> {
                    if (viewDataBinding != null) {
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                    }
                    val outOfDeliveryAddress = ArrayList<Address>()
                    addresses.clear()
                    outOfDeliveryAddress.clear()
                    addresses.addAll(addressResource.data!!)
                    for (address in addresses) {
                        // Status is matched case-insensitively against "out_of_delivery". Every
                        // other status counts as deliverable.
                        if (address.delivery_status.equals("out_of_delivery", true)){
                            outOfDeliveryAddress.add(address)
                        }
                    }
                    if(outOfDeliveryAddress.size >0){
                        for (address in outOfDeliveryAddress){
                            // Only the address just saved or updated matters. Other
                            // out-of-delivery entries in the list are ignored.
                            if(address.id == responceSavedAddress!!.id) {
                                // A new undeliverable address produces a result bundle with no
                                // "action" or "address" plus a toast, while an edited one is still
                                // confirmed.
                                if (savedAddress == null && !fromAddresses) {
                                    val bundle = Bundle()
                                    requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                                    showToast("Sorry, entered address is not deliverable", requireActivity())
                                    return@observe
                                } else {
                                    val bundle = Bundle()
                                    bundle.putString("address", Gson().toJson(responceSavedAddress))
                                    bundle.putString("action", "confirm")
                                    requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
                                    return@observe
                                }
                            }
                        }
                    }
                    // Reached when the saved address is not among the out-of-delivery entries, so
                    // it is confirmed to the host.
                    val bundle = Bundle()
                    bundle.putString("address", Gson().toJson(responceSavedAddress))
                    bundle.putString("action", "confirm")
                    requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)

                    // When the fetched list is empty, the dialog's pager is moved to item 1.
                    if (addresses.size == 0) {
                        AddressDialog.viewPager!!.currentItem = 1
                    }
                }
                Status.ERROR -> {
                    showToast(addressResource.message, requireActivity())
                }
                else -> {
                }
            }
        }
    }

    /**
     * The parameter is not used to build the request. The user's whole address list for the app's
     * restaurant id is fetched, and the lvGetAddressList observer does the matching.
     */
    private fun checkWithDeliverableAddresses(address: Address) {
        newAddressViewModel.executeGetAddressList(loggedInUser!!.id.toString(), Application.RESTAURANT_ID.toString(), "1")
    }

    /**
     * Joins the lookup fields with ", " and skips an empty locality or town, so street "High St",
     * no locality and town "Leeds" give "High St, Leeds". Focus then moves to the house number
     * field.
     */
    private fun updateUi() {
        if (searchedPostcode != null) {
            val sb = StringBuilder()
            sb.append(searchedPostcode!!.street)
            if (!isNullOrEmpty(searchedPostcode!!.dependent_locality)) {
                sb.append(", ")
                sb.append(searchedPostcode!!.dependent_locality)
            }
            if (!isNullOrEmpty(searchedPostcode!!.post_town)) {
                sb.append(", ")
                sb.append(searchedPostcode!!.post_town)
            }
            viewDataBinding!!.etAddress.setText(sb.toString())
            viewDataBinding!!.etPostcode.setText(searchedPostcode!!.post_code)
            viewDataBinding!!.etFlatNo.requestFocus()

            // The flag is cleared before saving so a later lookup from the search button does not
            // save again.
            if (moveNext) {
                moveNext = false
                saveAddress()
            }
        }
    }

    private fun saveAddress() {
        val addressToSave = Address()
        // Edit mode keeps the stored postcode and coordinates, which the lookup observer may have
        // refreshed. Add mode needs searchedPostcode, which confirmClick ensures before calling
        // here.
        if (savedAddress != null) {
            addressToSave.page = "AddressBook"
            addressToSave.addressAction = "AddressBookEdit"
            addressToSave.addressBookId = savedAddress!!.id.toString()
            addressToSave.zipcode = savedAddress!!.zipcode
            addressToSave.latitude = savedAddress!!.latitude
            addressToSave.longitude = savedAddress!!.longitude
            if (res_id != null)  addressToSave.resid = savedAddress!!.resid
        } else {
            addressToSave.zipcode = searchedPostcode!!.post_code
            addressToSave.latitude = searchedPostcode!!.latitude
            addressToSave.longitude = searchedPostcode!!.longitude
        }
        // The address and house number are taken as typed, so edits made after the lookup filled
        // the field are kept.
        addressToSave.address = viewDataBinding!!.etAddress.text.toString()
        addressToSave.customer_id = loggedInUser?.id.toString()
        addressToSave.flat_no = viewDataBinding!!.etFlatNo.text.toString()
        // The radio group decides the title. With no button checked, the title stays unset and is
        // sent as null.
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbHome) addressToSave.title = "Home"
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbWork) addressToSave.title = "Work"
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbOther) addressToSave.title = "Other"

        // Only these eight keys reach the server. page, addressAction and addressBookId are not
        // part of the form; addressBookId only selects the update call below.
        val formBody = HashMap<String, String?>()
        formBody["address"] = addressToSave.address
        formBody["user_id"] = addressToSave.customer_id
        formBody["flat_no"] = addressToSave.flat_no
        formBody["title"] = addressToSave.title
        formBody["zipcode"] = addressToSave.zipcode
        formBody["latitude"] = addressToSave.latitude
        formBody["longitude"] = addressToSave.longitude
        formBody["restaurant_id"] = res_id

        if (savedAddress == null) {
            // With no address being edited, a new record is created. Otherwise the existing record
            // is updated by its id.
            newAddressViewModel.executeSaveAddress(formBody as HashMap<String, String>)
        } else {
            val addressBookId = addressToSave.addressBookId
            if (addressBookId != null) {
                newAddressViewModel.executeUpdateAddress(addressBookId, formBody as HashMap<String, String>)
            }
        }
    }

    /**
     * Returns only the "cancel" action under the same result key used for confirmations.
     */
    override fun cancelClick() {
        val bundle = Bundle()
        bundle.putString("action", "cancel")
        requireActivity().supportFragmentManager.setFragmentResult("new_address", bundle)
    }

    override fun addAddress() {

    }

    override fun confirmClick() {
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etAddress)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etFlatNo)

        if (isValid()) {
            // In edit mode, postcodes are compared with whitespace removed and case ignored. For
            // example, a stored "AB1 2CD" and a typed "ab12cd" match, so the address saves
            // directly with the stored coordinates. A null stored zipcode never matches, which
            // leads to a new lookup.
            if (savedAddress == null || savedAddress!!.zipcode?.replace("\\s+".toRegex(), "").equals( viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim(), true)) {
                // A new address needs a lookup first so saveAddress has a postcode and coordinates
                // to send.
                if (savedAddress == null && searchedPostcode == null) {
                    // moveNext is cleared once the lookup it waits for has finished, so only
                    // this lookup calls saveAddress.
                    moveNext = true
                    searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim())
                } else {
                    saveAddress()
                }
            } else {
                // An edited postcode is looked up again, and the lookup observer copies the new
                // coordinates into savedAddress before saving.
                moveNext = true
                searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim())
            }
        }
    }

    /**
     * Clears earlier errors, then stops at the first failure in the order postcode, address, house
     * number. A missing postcode shows a toast, and the other two show a field error and take
     * focus.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etFlatNo.error = null
        viewDataBinding!!.etPostcode.error = null
        viewDataBinding!!.etAddress.error = null
        val postCode = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim()
        if (isNullOrEmpty(postCode)) {
            showToast("Please enter postcode", requireActivity())
            return false
        } else if (isNullOrEmpty(viewDataBinding!!.etAddress.text.toString())) {
            viewDataBinding!!.etAddress.error = "Please enter address"
            viewDataBinding!!.etAddress.requestFocus()
            return false
        } else if (isNullOrEmpty(viewDataBinding!!.etFlatNo.text.toString())) {
            viewDataBinding!!.etFlatNo.error = "Please enter house number/name"
            viewDataBinding!!.etFlatNo.requestFocus()
            return false
        }
        return true
    }

    /**
     * Handler for the search button, with the same whitespace stripping and empty check as the
     * Enter key path. It never sets moveNext, so a lookup started here only fills the form.
     */
    override fun btnsearchPostcode() {
        viewDataBinding!!.etPostcode.error = null
        val  postCode = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim()
        if (!isNullOrEmpty(postCode)) {
            searchPostcode(postCode)
        } else viewDataBinding!!.etPostcode.error = "Please enter postcode"
    }

    private fun searchPostcode(postCode: String) {
        newAddressViewModel.executeSearchPostcode(postCode)
    }
}
