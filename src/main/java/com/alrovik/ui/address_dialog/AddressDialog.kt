/*
 * Shows an address picker dialog with a tabbed pager holding an address list and a new-address
 * form, then reports the chosen address to the rest of the app through local broadcasts. setupUI
 * reads the navigation arguments and blocks cancelling. It then registers two activity-level
 * fragment result listeners and fills the pager. On a "confirm" action, either listener parses the
 * address JSON, dismisses the dialog and sends one broadcast, whose action depends on hideList.
 * getViewModel attaches this dialog to the view model as its navigator each time it is called.
 */
package com.alrovik.ui.address_dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.model.Address
import com.alrovik.databinding.DialogAddressBinding
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable

@AndroidEntryPoint(BaseDialogFragment::class)
class AddressDialog : Hilt_AddressDialog<DialogAddressBinding, AddressViewModel>(),
    AddressNavigator {

    private val addressViewModel: AddressViewModel by viewModels()
    private var res_id: String? = null
    private var cancellable: Boolean? = null
    private var hideList: Boolean = false
    private var selectedAddress: Address? = null
    private var savedAddress: Address? = null

    companion object {
        /**
         * This lives in the companion, so one pager reference is shared by every instance and can
         * be reached as AddressDialog.viewPager from other classes.
         */
        var viewPager: ViewPager? = null
    }

    override fun getViewModel(): AddressViewModel {
        // The navigator is reassigned on every call, so view-model callbacks reach the instance
        // that asked most recently.
        addressViewModel.navigator = this
        return addressViewModel
    }

    override fun getBindingVariable(): Int {
        return 6
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address
    }

    override fun setupUI() {
        if (requireActivity() != null) {
            // These keys match the ones packed by AddressBookDirections, and getBoolean returns
            // false for an absent key.
            res_id = requireArguments().getString("res_id")
            cancellable = requireArguments().getBoolean("cancellable")
            hideList = requireArguments().getBoolean("hideList")
            savedAddress = Gson().fromJson(requireArguments().getString("saved_address"), Address::class.java)
        }

        // Back press and outside taps cannot close the dialog; it closes only through dismiss in
        // the listeners or in cancelClick.
        dialog!!.setCancelable(false)
        viewPager = viewDataBinding!!.viewPager.findViewById(R.id.viewPager)

        // Registering on the activity's fragment manager means a result set under this key through
        // that manager arrives here; tying it to viewLifecycleOwner removes the listener when the
        // view is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener("selected_address", viewLifecycleOwner) { requestKey: String, bundle: Bundle ->
            val action = bundle.getString("action")
            // Only an action equal to "confirm", ignoring case, proceeds (so "CONFIRM" passes);
            // null, empty or any other action just dismisses.
            if(!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {
                selectedAddress = Gson().fromJson(bundle.getString("address").toString(), Address::class.java)
                val localAddressIntent = Intent("address_data")
                val localCartIntent = Intent("cart_address")
                localAddressIntent.putExtra("address", Gson().toJson(selectedAddress))
                localCartIntent.putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable as Serializable?)
                dismiss()
                // When hideList is false, receivers of cart_address get the address; when it is
                // true, receivers of address_data get it instead.
                if (!hideList) LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localCartIntent)
                else LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localAddressIntent)
            } else {
                dismiss()
            }
        }

        // This does the same work as the selected_address listener, but for results posted under
        // new_address, and it produces identical broadcasts.
        requireActivity().supportFragmentManager.setFragmentResultListener("new_address", viewLifecycleOwner) { _, bundle: Bundle ->
            val action = bundle.getString("action")
            if(!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {
                selectedAddress = Gson().fromJson(bundle.getString("address").toString(), Address::class.java)
                val localAddressIntent = Intent("address_data")
                val localCartIntent = Intent("cart_address")
                localAddressIntent.putExtra("address", Gson().toJson(selectedAddress))
                localCartIntent.putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable as Serializable?)
                dismiss()
                if (!hideList) LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localCartIntent)
                else LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localAddressIntent)
            } else {
                dismiss()
            }
        }

        if (isAdded) {
            val newAddress = NewAddress()
            val bundle = Bundle()
            // The new-address page gets the saved address as JSON, plus res_id and hideList, so it
            // can prefill the form and adapt its own layout.
            bundle.putString("savedAddress", Gson().toJson(savedAddress))
            bundle.putString("res_id", res_id)
            bundle.putBoolean("hideList", hideList)
            newAddress.arguments = bundle
            // Using the child fragment manager makes the pages belong to this dialog rather than
            // to the activity.
            val fragmentManager = childFragmentManager
            val adapter = ViewpagerAdapter(fragmentManager, 1)
            // Tab order: with hideList false, "Address book" is page 0 and "New address" is page
            // 1; with it true, "New address" is the only page.
            if (!hideList) adapter.addFragment(DeliverableAddresses(), "Address book")
            adapter.addFragment(newAddress, "New address")
            viewPager!!.adapter = adapter
            viewDataBinding!!.tabLayout.setupWithViewPager(viewPager)
            // With a single page the tab bar is pointless, so the app bar is hidden and a plain
            // title is shown instead.
            if (hideList) {
                viewDataBinding!!.appBarLayout.visibility = View.GONE
                viewDataBinding!!.tvTitle.visibility = View.VISIBLE
            }
        }
    }

    override fun setupObserver() {
    }

    /**
     * Closing here sends no broadcast, so listeners receive nothing when the user cancels.
     */
    override fun cancelClick() {
        dismiss()
    }

    override fun confirmClick() {

    }

    override fun btnsearchPostcode() {

    }

    override fun addAddress() {

    }
}
