/*
 * Shows a bottom sheet where the user picks the free products for a multi-item offer and sends the
 * choice back to the rest of the app. setupUI reads the offer and its candidate products from JSON
 * string arguments, hands the product list to MultipleProductOfferAdapter and keeps the confirm
 * button enabled only while the adapter's checkedQty equals its maxQty. On confirm, the list is
 * attached to the offer, the sheet is dismissed and a local broadcast with action "free_item_data"
 * carries the offer as JSON together with the "navigate" flag.
 */
package com.alrovik.ui.multiple_free_item

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.data.adapter.MultipleProductOfferAdapter
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OfferProduct
import com.alrovik.databinding.FragmentMultipleOffersBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseBottomSheetFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MultipleFreeItemsOffer : Hilt_MultipleFreeItemsOffer<FragmentMultipleOffersBinding, MultipleFreeItemsViewModel>(),
    MultipleFreeItemsNavigator {
    /**
     * Read from the "navigate" argument and sent back unchanged in the result broadcast, so the
     * receiver decides what to do with it.
     */
    private var shouldNavigate: Boolean = false
    private val freeitemViewModel: MultipleFreeItemsViewModel by viewModels()
    private var multipleProductOfferAdapter: MultipleProductOfferAdapter? = null
    private var multiplePriceOffer: OfferCheckOrder? = null
    /**
     * The same list instance is given to the adapter and later assigned to the offer on confirm,
     * so whatever it holds at that moment is what gets serialized.
     */
    private val offerProducts = ArrayList<OfferProduct>()

    /**
     * Registers this fragment as the navigator every time the base class asks for the view model,
     * before returning it.
     */
    override fun getViewModel(): MultipleFreeItemsViewModel {
        freeitemViewModel.setNavigator(this)
        return freeitemViewModel
    }

    override fun getBindingVariable(): Int = 19

    override fun getLayoutId(): Int = R.layout.fragment_multiple_offers

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Once the dialog is shown, the Material bottom sheet container is looked up by its id and
        // forced to the expanded state; if the container is not found, the sheet keeps its default
        // state.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialog1 ->
            val d = dialog1 as BottomSheetDialog
            val bottomSheetInternal =
                d.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun setupObserver() {

    }

    override fun setupUI() {
        multiplePriceOffer = Gson().fromJson(arguments?.getString("multiplePriceOffer").toString(), OfferCheckOrder::class.java)

        val type1 = object : TypeToken<ArrayList<OfferProduct>>() {}.type
        // A TypeToken is needed because the generic element type is erased at runtime;
        // requireArguments throws if the fragment was created without arguments.
        offerProducts.addAll(Gson().fromJson(requireArguments().getString("offerProducts"), type1))
        shouldNavigate = requireArguments().getBoolean("navigate", false);
        // This value is provisional and is overwritten below once the initial checked total is
        // known.
        viewDataBinding!!.btnConfirm.isEnabled = true

        viewDataBinding!!.tvSubtitle.text =
            "Please select ${multiplePriceOffer!!.offerQuantity} quantity"

        multipleProductOfferAdapter =
            MultipleProductOfferAdapter(offerProducts, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, `object`: Any?) {
                    // Recomputes the button state after every adapter click from the adapter's own
                    // counters.
                    viewDataBinding!!.btnConfirm.isEnabled = multipleProductOfferAdapter!!.checkedQty == multipleProductOfferAdapter!!.maxQty
                }
            })

        multipleProductOfferAdapter!!.maxQty = multiplePriceOffer!!.offerQuantity
        // The starting total is the sum of the preset quantities: with offerQuantity 3, items at 1
        // and 2 give 3 and the button is enabled, while items at 1 and 1 give 2 and it stays
        // disabled.
        var checkedQyt = 0
        for (item in offerProducts) {
            checkedQyt += item.quantity
        }
        multipleProductOfferAdapter!!.checkedQty = checkedQyt
        viewDataBinding!!.btnConfirm.isEnabled = multipleProductOfferAdapter!!.checkedQty == multipleProductOfferAdapter!!.maxQty

        viewDataBinding!!.rvOffers.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvOffers.adapter = multipleProductOfferAdapter

        viewDataBinding!!.btnConfirm.setOnClickListener {
            // Disabled first so a second tap cannot send the broadcast twice while the sheet is
            // closing.
            viewDataBinding!!.btnConfirm.isEnabled = false
            multiplePriceOffer!!.offerProducts = offerProducts
            dismiss()

            // Receivers registered with LocalBroadcastManager for "free_item_data" get the offer
            // as JSON, not as an object, and must parse it themselves.
            val freeItemIntent = Intent("free_item_data")
            freeItemIntent.putExtra("from_freeitem", true)
            freeItemIntent.putExtra(
                "multiplePriceOffer",
                Gson().toJson(multiplePriceOffer)
            ).putExtra("navigate", shouldNavigate)

            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(freeItemIntent)
        }
    }

    override fun confirmClick() {
    }
}
