package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Both receivers may be null. Each lifecycle step skips a null receiver.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    private var freeItembroadcastReceiver: BroadcastReceiver? = null


    override fun onResume() {
        super.onResume()

        if (viewDataBinding != null) {
            // Re-enabled on every resume, so the change-location control is usable again after
            // returning to this screen.
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }

        // The address receiver stays registered until onDestroy so that it can
        // receive address updates while this screen is paused.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                broadcastReceiver!!, IntentFilter("cart_address")
            )
        }

        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                freeItembroadcastReceiver!!, IntentFilter("free_item_data")
            )
        }
    }


    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so free-item broadcasts are handled only while
        // this screen is in the foreground. Any sent while it is paused are not delivered here.
        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                freeItembroadcastReceiver!!
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }
    }

    companion object


}
