/*
 * Shows the user's saved addresses for the current restaurant in a dialog list and reports the
 * chosen one through the fragment result key "selected_address". Deliverable addresses come first,
 * then a Header, then out-of-delivery ones. setupUI builds the adapter over the shared feed list
 * and, when a user is logged in, asks DeliverableViewModel for the list. setupObserver rebuilds
 * feed in place whenever that LiveData changes. Tapping a row or confirming saves the address to
 * preferences and posts it as JSON with action "confirm", while cancelling posts action "cancel".
 */
package com.alrovik.ui.address_dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.databinding.FragmentAddresslistBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class DeliverableAddresses : Hilt_DeliverableAddresses<FragmentAddresslistBinding, DeliverableViewModel>(),
    AddressNavigator {
    private val addressListViewModel: DeliverableViewModel by viewModels()
    private var addressAdapter: CheckoutEligibleAddressAdapter? = null
    /**
     * Starts as the stored current address, so confirm works without any tap, and is replaced by
     * each tapped row.
     */
    private var selectedAddress: Address? = null
    /**
     * Holds the last successful server list and is kept across errors, so the ERROR branch can
     * tell whether anything has ever loaded.
     */
    private val addresses = ArrayList<Address>()
    private var deliverableAddress = ArrayList<Address>()
    private var nonDeliverableAddress = ArrayList<Address>()
    /**
     * Rows the adapter draws, mixing Address items and at most one Header. The adapter holds this
     * same list instance, so it is cleared and refilled in place rather than reassigned.
     */
    private val feed = ArrayList<Any?>()

    override fun getViewModel(): DeliverableViewModel {
        // Registers this fragment as the navigator before handing the model over, so
        // AddressNavigator callbacks reach this instance.
        addressListViewModel.setNavigator(this)
        return addressListViewModel
    }

    override fun getBindingVariable(): Int = 5

    override fun getLayoutId(): Int = R.layout.fragment_addresslist

    override fun setupUI() {
        if (myPreferences.currentAddress != null)
            selectedAddress = myPreferences.currentAddress
        addressAdapter = CheckoutEligibleAddressAdapter(feed,
            if (myPreferences.currentAddress != null) myPreferences.currentAddress else null,
            true,
            object : RecyclerViewItemClickListener {
                // A tap confirms at once, doing the same steps as confirmClick: it saves the
                // address to preferences and posts it as JSON without waiting for the confirm
                // button.
                override fun onItemClick(position: Int, `object`: Any?) {
                    selectedAddress = `object` as Address
                    myPreferences?.saveCurrentAddress(selectedAddress)
                    val result = Bundle()
                    result.putString("address", Gson().toJson(selectedAddress))
                    result.putString("action", "confirm")
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "selected_address",
                        result
                    )
                }
            })
        (viewDataBinding as FragmentAddresslistBinding).rvAddress.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        (viewDataBinding as FragmentAddresslistBinding).rvAddress.adapter = addressAdapter
        // Without a logged-in user no request is made and the list stays empty.
        if (myPreferences.loggedInUserDetails != null) {
            fetchAddress()
        } else {
            showToast("Please login first", requireActivity())
        }
    }

    private fun fetchAddress() {

        // Nothing is requested when no restaurant is stored. The user id is read with !! because
        // setupUI only calls this after checking the logged-in user.
        myPreferences.currentRestaurantDetail?.let {
            val rid = it.id
            val uid = myPreferences.loggedInUserDetails!!.id
            val status = "1"
            val customerId = uid.toString()
            val restaurantId = rid.toString()

            addressListViewModel.executeGetAddressList(
                customerId,
                restaurantId,
                status
            )
        }
    }

    override fun setupObserver() {
        addressListViewModel.lvGetAddressList.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    addresses.clear()
                    addresses.addAll(resource.data!!)
                    deliverableAddress.clear()
                    nonDeliverableAddress.clear()
                    // Only active rows (status "true" or "1", in any case) are kept, and among
                    // those, "out_of_delivery" goes to the second group. For A (status "1"), B
                    // (status "TRUE", delivery_status "out_of_delivery") and C (status "0"), the
                    // feed becomes [A, Header, B] and C is dropped.
                    for (deliveryAddresses in addresses) {
                        if (deliveryAddresses.status.equals("true", ignoreCase = true) || deliveryAddresses.status.equals(
                                "1", ignoreCase = true
                            )
                        ) {
                            if (deliveryAddresses.delivery_status.equals(
                                    "out_of_delivery",
                                    ignoreCase = true
                                )
                            )
                                nonDeliverableAddress.add(deliveryAddresses)
                            else
                                deliverableAddress.add(deliveryAddresses)
                        }
                    }
                    feed.clear()
                    if (deliverableAddress.size > 0)
                        feed.addAll(deliverableAddress)
                    // The Header is added only when at least one out-of-delivery row exists, so an
                    // all-deliverable list shows no header.
                    if (nonDeliverableAddress.size > 0) {
                        feed.add(Header())
                        feed.addAll(nonDeliverableAddress)
                    }
                    addressAdapter!!.notifyDataSetChanged()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(resource.message, requireActivity())
                    // The shared AddressDialog pager moves to index 1 only when no list has ever
                    // loaded. A later failure leaves the earlier rows on screen.
                    if (addresses.size == 0) {
                        AddressDialog.viewPager?.currentItem = 1
                    }
                }
            }
        }

    }

    /**
     * Posts action "cancel" with shouldGoBack set, under the same result key that both confirm
     * paths use.
     */
    override fun cancelClick() {
        val result = Bundle()
        result.putBoolean("shouldGoBack", true)
        result.putString("action", "cancel")
        requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
    }

    override fun confirmClick() {
        // selectedAddress may still be the preloaded current address, so confirm can succeed
        // without any tap.
        if (selectedAddress != null) {
            myPreferences?.saveCurrentAddress(selectedAddress)
            val result = Bundle()
            result.putString("address", Gson().toJson(selectedAddress))
            result.putString("action", "confirm")
            requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
        } else {
            showToast("Please select address!", requireActivity())
        }
    }

    override fun btnsearchPostcode() {
    }

    override fun addAddress() {
    }
}
