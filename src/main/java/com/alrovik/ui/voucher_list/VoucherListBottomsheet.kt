/*
 * Shows a bottom sheet of vouchers for the current order type and passes the chosen or typed
 * voucher back through the activity's fragment manager under the "restaurant_voucher" result key.
 * setupUI reads the order type, picks the restaurant and starts the fetch, then builds the list
 * over the shared feed. The observers in setupObserver fill feed from either the dine-in voucher
 * response or the all-offers response and refresh the list. Tapping an item sends it with callApi
 * true and closes the sheet; a promo code sends the view model's result with callApi false, and
 * this class does not dismiss the sheet on that path.
 */
package com.alrovik.ui.voucher_list

import android.annotation.SuppressLint
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alrovik.R
import com.alrovik.data.adapter.VoucherListAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentVoucherListBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.getCurrentDate
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Type

@AndroidEntryPoint(BaseBottomSheetFragment::class)
class VoucherListBottomsheet : Hilt_VoucherListBottomsheet<FragmentVoucherListBinding,
        VoucherListViewModel>(), VoucherListNavigator {
    private val voucherViewModel by viewModels<VoucherListViewModel>()
    private var restaurant: BusinessRestaurant? = null
    private var voucherListAdapter: VoucherListAdapter? = null
    /**
     * Holds the rows the adapter shows, as Any because both the all-offers and the dine-in
     * responses feed it; the dine-in observer clears it first, the all-offers observer only
     * appends.
     */
    private val feed: ArrayList<Any> = arrayListOf()
    /**
     * Text label derived from order_type in setupUI; only 0, 1 and 2 set it, so any other value
     * leaves it null.
     */
    private var orderType: String? = null
    private var order_type: Int = 0
    override fun getViewModel(): VoucherListViewModel {
        // Registers this sheet as the view model's navigator on every call, which is the interface
        // whose applyPromoCode this class implements.
        voucherViewModel.navigator = this
        return voucherViewModel
    }

    override fun getBindingVariable(): Int = 53

    override fun getLayoutId(): Int = R.layout.fragment_voucher_list

    override fun setupUI() {
        // Bundle.getInt returns 0 for a missing key, so a sheet opened without "order_type"
        // behaves as dine-in.
        order_type = requireArguments().getInt("order_type")
        when (order_type) {
            0 -> {
                orderType = "dine in"
            }
            1 -> {
                orderType = "delivery"
            }
            2 -> {
                orderType = "pickup"
            }
        }
        // Dine-in passes the restaurant as JSON; other order types use the stored current restaurant
        restaurant = if (order_type == 0) Gson().fromJson(
            requireArguments().getString("restaurant"),
            BusinessRestaurant::class.java
        ) else myPreferences.currentRestaurantDetail
        // Starts the request before the adapter exists; the observers later fill feed and notify
        // the adapter.
        fetchVouchers()

        voucherListAdapter = VoucherListAdapter(feed, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any) {
                val bundle = Bundle()
                // The tapped row is serialized whatever its model type, so the receiver gets
                // either a user or restaurant voucher or a dine-in voucher entry as JSON.
                bundle.putString("restaurantVoucher", Gson().toJson(data))
                // true here for a list pick, against false from the promo-code success path.
                bundle.putBoolean("callApi", true)
                requireActivity().supportFragmentManager.setFragmentResult(
                    "restaurant_voucher",
                    bundle
                )
                dismiss()
            }

        })
        viewDataBinding!!.rvVouchers.adapter = voucherListAdapter
        viewDataBinding!!.rvVouchers.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL,
                false )

        // KeyPath("**") matches every layer of the loading animation, so all of it is tinted with
        // restaurant_primary using SRC_ATOP.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            SimpleLottieValueCallback<ColorFilter> { PorterDuffColorFilter(ContextCompat.getColor(requireActivity(), R.color.restaurant_primary), PorterDuff.Mode.SRC_ATOP) }
        )
    }

    private fun fetchVouchers() {
        if (order_type == 0) {
            // A restaurant with no epos_customer sends an empty customer id instead of failing.
            val id: String = if (restaurant!!.epos_customer != null)
                restaurant!!.epos_customer!!.id!!
            else
                ""
            // Date and time both come from the same getCurrentDate call.
            val currnetDate = getCurrentDate()!!
            val currnetTime = getCurrentDate()!!
            val serviceType = orderType!!
            val businessId = restaurant!!.business!!.id!!
            voucherViewModel.executeDineInVoucherList(id,"0",serviceType,
                currnetDate,currnetTime,businessId)
        } else {
            // Non-dine-in fetches by the global Application.RESTAURANT_ID, not by the restaurant
            // loaded in setupUI.
            val id: String = Application.RESTAURANT_ID!!
            voucherViewModel.executeGetAllOffer(id)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun setupObserver() {
        voucherViewModel.lvGetVouchers.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.lodingView.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    val pastVouchers: Type =
                        object : TypeToken<List<RestaurantVoucher?>?>() {}.type
                    val availableVouchers: Type =
                        object : TypeToken<List<RestaurantVoucher?>?>() {}.type

                    viewDataBinding!!.lodingView.visibility = View.GONE
                    // User vouchers are added before restaurant vouchers, so they appear first in
                    // the list; feed is not cleared, so each success appends to what is there.
                    val allOffers = it.data as AllOffers

                    if (allOffers.user_vouchers != null) {
                        feed.addAll(allOffers.user_vouchers!!)
                    }

                    if (allOffers.restaurant_vouchers != null) {
                        feed.addAll(allOffers.restaurant_vouchers!!)
                    }
                    // With nothing from either list, the empty-state block replaces the list and
                    // the "available vouchers" heading is hidden.
                    if (feed.size > 0) {
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        voucherListAdapter!!.notifyDataSetChanged()
                    } else {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.tvAvailableVouchers.visibility = View.GONE
                        viewDataBinding!!.tvMessage.text = "Seems like you don't have any voucher yet."
                    }

                }
                // A failed fetch keeps whatever feed already holds; the empty message shows only
                // when feed is empty.
                Status.ERROR -> {
                    viewDataBinding!!.lodingView.visibility = View.GONE
                    if (feed.size > 0) {
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    } else {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.tvAvailableVouchers.visibility = View.GONE
                        viewDataBinding!!.tvMessage.text = "Seems like you don't have any voucher yet."
                    }
                }
            }
        }
        // Tracks the promo-code request started by applyPromoCode; a blocking progress dialog
        // covers it while it runs.
        voucherViewModel.lvApplyVoucherCode.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    val bundle = Bundle()
                    bundle.putString(
                        "restaurantVoucher",
                        Gson().toJson(it.data)
                    )
                    // The result sent is the view model's response for the code, not a list row.
                    bundle.putBoolean("callApi", false)
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "restaurant_voucher",
                        bundle
                    )
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    // Clears the typed code so the user can enter it again after the error toast.
                    viewDataBinding!!.etPromocode.setText("")
                    showToast(it.message, requireActivity())
                }
            }


        }
        voucherViewModel.lvGetDineInVouchers.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    viewDataBinding!!.lodingView.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    viewDataBinding!!.lodingView.visibility = View.GONE
                    // Cleared first so a repeated dine-in success replaces the list instead of
                    // duplicating it.
                    feed.clear()
                    // it.data is forced non-null and cast, so a success without a
                    // DineinVoucherListResponce payload throws here.
                    feed.addAll((it.data!! as DineinVoucherListResponce).voucherList)
                    if (feed.size > 0) {
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        voucherListAdapter!!.notifyDataSetChanged()
                    } else {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.tvAvailableVouchers.visibility = View.GONE
                        viewDataBinding!!.tvMessage.text = "Seems like you don't have any voucher yet."
                    }
                }
                Status.ERROR -> {
                    viewDataBinding!!.lodingView.visibility = View.GONE
                    // Same handling as the all-offers error branch: earlier rows stay visible.
                    if (feed.size > 0) {
                        viewDataBinding!!.llNoData.visibility = View.GONE
                    } else {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.tvAvailableVouchers.visibility = View.GONE
                        viewDataBinding!!.tvMessage.text = "Seems like you don't have any voucher yet."
                    }
                }
            }
        }
    }


    override fun applyPromoCode() {
        // Blank input sends nothing; otherwise the code goes out with the restaurant id as text
        // and the order type label from setupUI.
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString())) {
            voucherViewModel.executeApplyVoucherCode(
                viewDataBinding!!.etPromocode.text.toString(),
                restaurant!!.id.toString(), orderType!!
            )
        }

    }
}
