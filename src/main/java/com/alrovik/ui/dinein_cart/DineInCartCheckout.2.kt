package com.alrovik.ui.dinein_cart

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.Menu
import com.alrovik.data.model.TablesStatuses
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.findPaymentEnabled
import com.alrovik.utils.findSetting
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DineInCartCheckout : Hilt_DineInCartCheckout<FragmentDineinCheckoutBinding, DineInCartViewModel>() ,
    DineInCartNavigator {


    private val feed = arrayListOf<Any>()
    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    private var cashPayment: DineinPaymentMethods?=null
    private var cardPayment: DineinPaymentMethods?=null
    private var voucherPayment: DineinPaymentMethods?=null

    private var createdOrder: CreatedOrder?=null

    lateinit var handler: Handler
    private var runnable: Runnable? = null
    private var TIME_TO_WAIT: Int = 0;

    private var countDownTimer: CountDownTimer? = null


    /**
     * Runs on a background thread so the Room calls stay off the main thread. Only the first
     * variant is used. A menu with no variants is never added to the cart.
     */
    private fun addItemToCart(it: Menu, i: Int) {
        try {
            Thread {
                var previousCartItem: DineInCartItem? = null
                var variantName: String? = null
                var productPercentage: Float = 0F
                if(it.variants!=null && it.variants!!.size>0){
                    variantName = it.variants!![0].sub_name
                    // productPercentage is a discount amount, not a rate. A price of 10 at 20
                    // percent gives 2, so menu_price becomes 8.
                    productPercentage = (it.variants!![0].orginal_price) * (it.productPercentage) / 100
                }
                // Looks up an existing row by menu id and variant name, so a repeat tap merges
                // into that row instead of adding a duplicate.
                previousCartItem = Application.appDatabase!!.dineinCartItemDao().getCartMenuItem(it.id,variantName)
                if(previousCartItem==null) {
                    val item = DineInCartItem()
                    if(it.variants!=null && it.variants!!.size>0) {
                        val variant = it.variants!![0]
                        item.quantity = 1
                        item.menu_price = (variant.orginal_price) - productPercentage
                        item.menu_id = variant.menu_id
                        item.id = variant.id
                        item.menu_name = it.menu_name
                        item.menu_size = variant.sub_name
                        item.res_id = it.restaurant_id
                        item.menu_type = it.menu_type
                        item.addon_name = ""
                        item.addon_price = 0f
                        // The total is the quantity times the unit price plus the addon price.
                        // With quantity 1, price 8 and addon 0, the total is 8.
                        item.total =
                            (item.quantity).toFloat() * ((item.menu_price) + (item.addon_price))
                        Application.appDatabase!!.dineinCartItemDao().insertAll(item)
                        // The fragment can detach while the thread runs, and requireActivity would
                        // then throw.
                        if(activity!=null){
                            requireActivity().runOnUiThread{
                                setUpAdapters()
                            }
                        }
                    }
                }else{
                    if(it.variants!=null && it.variants!!.size>0) {
                        val variant = it.variants!![0]
                        // Re-prices the row from the current variant price before recomputing the
                        // total. With quantity 3, price 8 and addon 0.5, the total is 25.5.
                        previousCartItem.quantity += 1
                        previousCartItem.menu_price = (variant.orginal_price) - productPercentage
                        previousCartItem.total =
                            previousCartItem.quantity.toFloat() * ((previousCartItem.menu_price) + (previousCartItem.addon_price))
                        Application.appDatabase!!.dineinCartItemDao().update(previousCartItem)
                    }
                }
                if(activity!=null){
                    requireActivity().runOnUiThread{
                        fetchCartSummary()
                    }
                }
            }.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun decrementQuantity(i: Int, it: Any) {
        try {
            val selectedItem = it as DineInCartItem
            Thread {
                // Re-reads the row by id because the item held by the adapter may already have
                // been removed.
                var previousCartItem = Application.appDatabase!!.dineinCartItemDao().getDineinCartItemFromOrderItemId(selectedItem.id)
                var isDeleted = false
                if(previousCartItem==null){
                    showToast("Item already removed",requireActivity())
                    isDeleted = true
                }else{
                    // A quantity of 1 or less deletes the row rather than dropping it to zero.
                    if (selectedItem.quantity <= 1) {
                       Application.appDatabase!!.dineinCartItemDao().delete(selectedItem)
                       showToast("Item removed",requireActivity())
                       isDeleted = true
                    } else {
                       selectedItem.quantity -= 1
                       selectedItem.total =
                           (selectedItem.quantity).toFloat() * ((selectedItem.menu_price) + (selectedItem.addon_price))
                       Application.appDatabase!!.dineinCartItemDao().update(selectedItem)
                    }
                }
                if(activity!=null){
                    // Copies the flag into a val so the UI-thread lambda captures a fixed value.
                    val finalIsDeleted: Boolean = isDeleted
                    requireActivity().runOnUiThread{
                        if(finalIsDeleted){
                            setUpAdapters()
                        }
                        cartBasketItemsAdapter!!.notifyDataSetChanged()
                        fetchCartSummary()
                        // The countdown is restarted only once an order has been created.
                        if(createdOrder!=null) {
                            // Restart the order countdown after the cart changed
                            TIME_TO_WAIT = 20000
                            handler.removeCallbacks(runnable)
                            if(countDownTimer!=null) {
                                countDownTimer!!.cancel()
                            }
                            startTimer()
                        }
                    }
                }
            }.start()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }



    private fun startTimer() {
            try {
                // Posting to the main looper makes the CountDownTimer start on the main thread
                // even when this is called from a worker thread.
                Handler(Looper.getMainLooper()).post {
                    countDownTimer = CartCountdown(this).start()

                }
            }catch (e: Exception){
                e.printStackTrace()
            }
    }


    private var gratuitySettings: DineinSiteSettings?=null
    private var serviceChargeEnableSetting: DineinSiteSettings?=null
    private var serviceChargeSetting: DineinSiteSettings?=null
    private var orderCompleteSetting: DineinSiteSettings?=null
    private var serviceChargeOptionSetting: DineinSiteSettings?=null
    private var serviceChargeTypeSetting: DineinSiteSettings?=null

    private var serviceChargeEnabled = false
    private var serviceChargeAutoMode = true
    private var tablesStatuses = ArrayList<TablesStatuses>()

    private fun loadSettings() {
        try{
            gratuitySettings = findSetting("gratuity")
            serviceChargeEnableSetting = findSetting("is_service_charge")
            serviceChargeSetting = findSetting("service_charge")
            serviceChargeOptionSetting = findSetting("service_charge_type_option")
            serviceChargeTypeSetting = findSetting("service_charge_type")
            cashPayment =  findPaymentEnabled("Cash")
            cardPayment =  findPaymentEnabled("Credit Card Manual")
            voucherPayment =  findPaymentEnabled("Voucher")
            orderCompleteSetting = findSetting("order_complete_mode")
            // Service charge counts as enabled only for the exact values "true" or "1". A missing
            // setting leaves it disabled.
            if(serviceChargeEnableSetting?.value.equals("true") || serviceChargeEnableSetting?.value.equals("1")) {
                serviceChargeEnabled = true
            }
            // Auto mode stays on unless the option is "manual", ignoring case.
            if(serviceChargeEnabled && serviceChargeOptionSetting!=null && serviceChargeOptionSetting!!.value.equals("manual",true)){
                serviceChargeAutoMode = false
            }
            // If either cash or card is missing, the pay button keeps its current visibility.
            if(cashPayment!=null && cardPayment!=null) {
                // A payment method counts as enabled only when disabled is "false", ignoring case.
                if(cashPayment!!.disabled.equals("false",true)
                    && cardPayment!!.disabled.equals("false",true)) {
                    viewDataBinding!!.tvPayOrder.visibility = View.VISIBLE
                }else{
                    viewDataBinding!!.tvPayOrder.visibility = View.GONE
                }
            }
            // A missing voucher method hides the promo code row.
            if(voucherPayment!=null && voucherPayment!!.disabled.equals("false",true)){
                viewDataBinding!!.llPromocode.visibility = View.VISIBLE
            }else{
                viewDataBinding!!.llPromocode.visibility = View.GONE
            }
            tablesStatuses.clear()
            // A failing cast is caught below, and tablesStatuses then keeps the list that was just
            // cleared.
            tablesStatuses = myPreferences.getDineinTablesStatus() as ArrayList<TablesStatuses>
       }catch (e: java.lang.Exception){
           e.printStackTrace()
       }
    }

}
