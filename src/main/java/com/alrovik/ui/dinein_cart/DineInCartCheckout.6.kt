package com.alrovik.ui.dinein_cart

import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreateOrderAddonParmsItem
import com.alrovik.data.model.CreateOrderIngredientParamsItem
import com.alrovik.data.model.CreateOrderParamsItem
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.CustomerParams
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

// This file shows one part of the DineInCartCheckout class: the promo code, the
// voucher and split actions, the pay and place-order flows, and the building of
// the order create and update parameters. Members declared in other parts and
// used here:
//   private fun getArgs(): DineInCartCheckoutArgs
//   private fun getDineInCartViewModel(): DineInCartViewModel
//   private fun updateCartTotal()
//   private fun genrateOrderCreateParams(onlyCreateOrder: Boolean): Any
//   private fun isValidOrder(): Boolean
@AndroidEntryPoint
class DineInCartCheckout : BaseFragment<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {

    private var split = false
    private var updateOrCreateAction: String? = null

    private var restaurant: BusinessRestaurant? = null
    private var cartItems = ArrayList<DineInCartItem>()

    private var paidFull = true

    private var cartSubtotal = 0F
    private var cartTotal = 0F
    private var cartDiscount = 0F
    private var cartServiceFee = 0F
    private var cartGratuity = 0F


    /**
     * This throws if restaurant or its business is null.
     */
    private fun applyPromocode() {
        getDineInCartViewModel().executeApplyPromoCode(
            getViewDataBinding()!!.etPromocode.text.toString(),
            restaurant!!.id.toString(),
            "",
            restaurant!!.business!!.id.toString()
        )
    }

    override fun tvVoucherListClick() {
        try {
            // Navigation failures are caught and printed rather than crashing the fragment.
            findNavController().navigate(
                DineInCartCheckoutDirections.actionDineinCartToVoucherList(getArgs().restaurant, 0)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closing the split recomputes the totals and goes back to paying in full.
     */
    override fun ivCloseSplitClick() {
        try {
            updateCartTotal()
            getViewDataBinding()!!.llWalletSplit.visibility = View.GONE
            split = false
            paidFull = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun tvPayOrderClick() {
        try {
            if (getViewDataBinding()!!.tvPayOrder.isEnabled) {
                // The saved cart total is reset to 0 on every enabled tap, before validation runs.
                getMyPreferences().saveCartTotal(0F)

                if (createdOrder == null) {
                    if (isValidOrder()) {
                        // No order is created here; only the tables list is requested, and
                        // updateOrCreateAction records that the pay flow started it.
                        updateOrCreateAction = "create order before pay"
                        fetchTables()
                    }
                } else {
                    updateOrderItemBeforePay()
                }
                // The button is disabled after dispatch, so the isEnabled check above turns repeat
                // taps into no-ops until something enables it again.
                getViewDataBinding()!!.tvPayOrder.isEnabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateOrderItemBeforePay() {
        // The action is set before genrateOrderUpdateParams runs, because the order status is
        // chosen from it.
        updateOrCreateAction = "update order item before pay"
        getDineInCartViewModel().executeCreateOrder(
            "epos/orders/${createdOrder!!.id}",
            genrateOrderUpdateParams() as HashMap<String, String?>,
            getArgs().businessId
        )
    }


    private var createdOrder: CreatedOrder? = null
    private var orderCompleteSetting: DineinSiteSettings? = null
    private var shouldBack = false

    private fun createOrderBeforePay() {
        enableButton(false)
        updateOrCreateAction = "create order before pay"
        getDineInCartViewModel().executeCreateOrder(
            "epos/orders/",
            genrateOrderCreateParams(false) as HashMap<String, String?>,
            getArgs().businessId
        )
    }

    /**
     * The argument is assigned straight to isEnabled, so passing false disables all three
     * controls.
     */
    private fun enableButton(disable: Boolean) {
        getViewDataBinding()!!.llPlaceOrder.isEnabled = disable
        getViewDataBinding()!!.tvPayOrder.isEnabled = disable
        getViewDataBinding()!!.llPaymentMethod.isEnabled = disable
    }

    override fun llPlaceOrderClick() {
        if (getViewDataBinding()!!.llPlaceOrder.isEnabled) {
            if (createdOrder == null) {
                if (isValidOrder()) {
                    updateOrCreateAction = "create order item"
                    fetchTables()
                }
            } else {
                // Only the place-order update path sets shouldBack; the pay path leaves it
                // unchanged.
                shouldBack = true
                updateOrderItem()
            }
            enableButton(false)
        }
    }


    private fun fetchTables() {
        getDineInCartViewModel().executeGetTablesList("1", getArgs().businessId)
    }

    /**
     * This returns a HashMap<String, String?>, which the callers' casts depend on. It needs
     * createdOrder, restaurant and dineinUser to be non-null.
     */
    private fun genrateOrderUpdateParams(): Any {
        val orderMap = HashMap<String, String?>()
        orderMap["device_id"] = getMyPreferences().deviceId()
        orderMap["delivery_charge"] = "0"
        // Float.toString gives, for example, 12.5F as "12.5" and 10F as "10.0".
        orderMap["total"] = cartTotal.toString()
        orderMap["sub_total"] = cartSubtotal.toString()
        orderMap["tax"] = "0"
        orderMap["service_charge"] = cartServiceFee.toString()
        orderMap["order_action_id"] = "1"
        orderMap["no_guest"] = getArgs().guests.toString()
        orderMap["updater_id"] = getMyPreferences().dineinUser!!.id.toString()
        orderMap["discount"] = cartDiscount.toString()
        orderMap["distance"] = "0"
        orderMap["delivery_date"] = createdOrder!!.delivery_date
        orderMap["table_id"] = createdOrder!!.table_id.toString()
        orderMap["order_type_id"] = "1"

        // The status depends on updateOrCreateAction, so callers must set it before building these
        // params. The pay path sends 5 when the completion setting is "auto" (case-insensitive)
        // and 4 otherwise, and needs orderCompleteSetting to be non-null. Every other action sends
        // 2.
        if (updateOrCreateAction.equals("update order item before pay", true)) {
            if (orderCompleteSetting!!.value.equals("auto", true)) {
                orderMap["order_status_id"] = "5"
            } else {
                orderMap["order_status_id"] = "4"
            }
        } else {
            orderMap["order_status_id"] = "2"
        }

        orderMap["customer_id"] = createdOrder!!.customer_id
        orderMap["order_type"] = "Dine in"
        orderMap["gratuity"] = cartGratuity.toString()
        orderMap["comment"] = getViewDataBinding()!!.etOrderInstruction.text.toString()
        orderMap["is_archived"] = "0"
        orderMap["print"] = "1"

        val orderItems = ArrayList<CreateOrderParamsItem>()
        if (cartItems.size > 0) {
            cartItems.forEach { oit ->
                val oi = CreateOrderParamsItem()
                oi.addons_price = oit.addon_price
                oi.instruction_price = oit.instruction_price
                oi.ingredients_price = oit.ingredients_price
                oi.price = oit.menu_price
                oi.product_id = oit.menu_id.toString()
                oi.product_name = oit.menu_name
                oi.preparation_location_id = ""
                oi.quantity = oit.quantity
                oi.sent_to_kitchen = oit.sent_to_kitchen
                oi.updater_id = getMyPreferences().dineinUser!!.id.toString()
                oi.order_spilt_id = ""
                oi.total = oit.total
                oi.special_instruction = oit.instruction
                oi.sub_total = oit.total
                oi.order_id = createdOrder!!.id.toString()
                // Existing item ids are matched by product id, and the last server item with that
                // id wins. Cart items sharing a menu_id all get the same id, and an unmatched item
                // keeps the id it was built with. A null or non-numeric product_id throws.
                createdOrder!!.order_items.forEach { obs ->
                    if (obs.product_id!!.toInt() == oit.menu_id) {
                        oi.id = obs.id
                    }
                }

                oit.order_item_addons.forEach { ai ->
                    val addon = CreateOrderAddonParmsItem()
                    addon.addon_id = ai.addon_id
                    addon.updater_id = ai.updater_id
                    addon.price = ai.price
                    addon.quantity = ai.quantity
                    addon.id = ai.id
                    addon.total = ai.total
                    oi.order_item_addons.add(addon)
                }
                oit.order_item_ingredients.forEach { ei ->
                    val ingredient = CreateOrderIngredientParamsItem()
                    ingredient.id = ei.id
                    ingredient.product_ingredient_id = ei.product_ingredient_id
                    ingredient.updater_id = ei.updater_id
                    ingredient.quantity = ei.quantity
                    ingredient.with = ei.with
                    ingredient.without = ei.without
                    ingredient.price = ei.price
                    ingredient.total = ei.total
                    oi.order_item_ingredients.add(ingredient)
                }
                orderItems.add(oi)
            }
        }
        // Items are sent as one JSON string because the map only holds strings; an empty cart
        // gives "[]".
        val itemJson = Gson().toJson(orderItems)
        orderMap["order_items"] = itemJson

        // When there is no epos_customer, a default CustomerParams is still serialized and sent.
        val customer = CustomerParams()
        if (restaurant!!.epos_customer != null) {
            customer.id = restaurant!!.epos_customer!!.id
            customer.mobile = restaurant!!.epos_customer!!.mobile
            customer.name = restaurant!!.epos_customer!!.name
            customer.email = restaurant!!.epos_customer!!.email
            // A field whose toNonNullString() is empty is sent as "", and otherwise the original
            // value is sent.
            customer.street = if (restaurant!!.epos_customer!!.street.toNonNullString() != "") restaurant!!.epos_customer!!.street else ""
            customer.postcode = if (restaurant!!.epos_customer!!.postcode.toNonNullString() != "") restaurant!!.epos_customer!!.postcode else ""
            customer.house_no = if (restaurant!!.epos_customer!!.house_no.toNonNullString() != "") restaurant!!.epos_customer!!.house_no else ""
            customer.city = if (restaurant!!.epos_customer!!.city.toNonNullString() != "") restaurant!!.epos_customer!!.city else ""
            customer.distance = if (restaurant!!.epos_customer!!.distance.toNonNullString() != "") restaurant!!.epos_customer!!.distance else ""
            customer.news_letter = if (restaurant!!.epos_customer!!.news_letter.toNonNullString() != "") restaurant!!.epos_customer!!.news_letter else ""
        }
        orderMap["customer"] = Gson().toJson(customer)

        return orderMap
    }

    internal fun updateOrderItem() {
        // Both update paths use the same endpoint, and only this action string separates them in
        // the order status.
        updateOrCreateAction = "update order item"
        getDineInCartViewModel().executeCreateOrder(
            "epos/orders/${createdOrder!!.id}",
            genrateOrderUpdateParams() as HashMap<String, String?>,
            getArgs().businessId
        )
    }
}
