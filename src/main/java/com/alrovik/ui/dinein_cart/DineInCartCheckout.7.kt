package com.alrovik.ui.dinein_cart

import android.util.Log
import com.google.gson.Gson
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreateOrderAddonParmsItem
import com.alrovik.data.model.CreateOrderIngredientParamsItem
import com.alrovik.data.model.CreateOrderParamsItem
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.CustomerParams
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.MultiplePriceOffer
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application.Companion.format
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class DineInCartCheckout: BaseFragment<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {


    private var cartItems: ArrayList<DineInCartItem> = ArrayList()
    private var loggedInUser: UserDetails? = null


    private var txn_id: String? = null
    private var cc_number: String? = null
    private var voucher_id: String? = null
    private var createdOrder: CreatedOrder? = null

    private var split: Boolean = false
    private var cartTotal: Float = 0f
    private var cartSubtotal: Float = 0f
    private var cartDeliveryFee: Float = 0f
    private var cartServiceFee: Float = 0f
    private var cartDiscount: Float = 0f
    private var cartGratuity: Float = 0f
    private var cartCharity: Float = 0f
    private var tableId: String? = null
    private var restaurant: BusinessRestaurant? = null
    private var paymentMethod: PaymentMethod? = null

    private var orderCompleteSetting: DineinSiteSettings? = null
    private var multiplePriceOfferApplied: Boolean = false
    private var multiplPriceOfferApplicable: Boolean = false
    private var appliedPriceOffer: MultiplePriceOffer? = null

    /**
     * Always returns a HashMap of strings, and callers cast it back. It needs a dine-in user,
     * tableId and restaurant.epos_customer to be set, plus orderCompleteSetting when
     * onlyCreateOrder is false; a missing one throws NullPointerException at its `!!`.
     */
    private fun genrateOrderCreateParams(onlyCreateOrder: Boolean): Any {
        val params: HashMap<String, String?> = hashMapOf()
        params["device_id"] = getMyPreferences().deviceId()
        params["delivery_charge"] = cartDeliveryFee.toString()
        params["total"] = cartTotal.toString()
        params["sub_total"] = cartSubtotal.toString()
        params["tax"] = "0"
        params["service_charge"] = cartServiceFee.toString()
        params["order_action_id"] = "1"
        params["no_guest"] = getArgs().guests.toString()
        params["updater_id"] = getMyPreferences().getDineinUser()!!.id.toString()
        params["discount"] = cartDiscount.toString()
        params["distance"] = "0"

        // The delivery date is the device's current time in its default locale, as "yyyy-MM-dd
        // HH:mm:ss".
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        params["delivery_date"] = sdf.format(Date())
        params["table_id"] = tableId!!
        params["order_type_id"] = "1"
        // onlyCreateOrder always sends status "2". Otherwise a site setting of "auto"
        // (case-insensitive) sends "5", and any other value sends "4".
        if (onlyCreateOrder)
            params["order_status_id"] = "2"
        else {
            if (orderCompleteSetting!!.value.equals("auto", true))
                params["order_status_id"] = "5"
            else
                params["order_status_id"] = "4"
        }
        // With charity ticked, the charity amount is taken out of the grand total: a cart total of
        // 25.0 with 1.0 charity sends 24.0 before formatting. Unticked, it sends an empty message
        // and an amount of "0".
        if (getViewDataBinding()!!.cbCharity.isChecked) {
            params["charity_message"] = getViewDataBinding()!!.cbCharity.text.toString()
            params["charity_amount"] = cartCharity.format()
            params["order_grand_total"] = (getCartTotal() - cartCharity).format()
        } else {
            params["order_grand_total"] = getCartTotal().format()
            params["charity_message"] = ""
            params["charity_amount"] = "0"
        }
        params["customer_id"] = restaurant!!.epos_customer!!.id
        params["order_type"] = "Dine in"
        params["gratuity"] = cartGratuity.toString()
        params["comment"] = getViewDataBinding()!!.etOrderInstruction.text.toString()
        params["is_archived"] = "0"
        params["print"] = "1"

        //order items
        var orderItems = ArrayList<CreateOrderParamsItem>()
        if (cartItems.size > 0) {
            cartItems.forEach { item ->
                var orderItem = CreateOrderParamsItem()
                orderItem.id = item.id.toString()
                orderItem.updater_id = item.updater_id
                orderItem.product_id = item.menu_id.toString()
                orderItem.product_name = item.menu_name
                orderItem.addons_price = item.addon_price
                orderItem.sent_to_kitchen = item.sent_to_kitchen
                orderItem.instruction_price = item.instruction_price
                orderItem.ingredients_price = item.ingredients_price
                orderItem.special_instruction = item.instruction
                orderItem.price = item.menu_price
                orderItem.quantity = item.quantity

                // Addons and ingredients are copied field by field into request objects and
                // appended to this item's own lists.
                item.order_item_addons.forEach { addon ->
                    val itemAddon = CreateOrderAddonParmsItem()
                    itemAddon.addon_id = addon.addon_id
                    itemAddon.updater_id = addon.updater_id
                    itemAddon.price = addon.price
                    itemAddon.quantity = addon.quantity
                    itemAddon.id = addon.id
                    itemAddon.total = addon.total
                    orderItem.order_item_addons.add(itemAddon)
                }
                item.order_item_ingredients.forEach { ingredient ->
                    val itemIngredient = CreateOrderIngredientParamsItem()
                    itemIngredient.id = ingredient.id.toString()
                    itemIngredient.product_ingredient_id = ingredient.product_ingredient_id
                    itemIngredient.updater_id = ingredient.updater_id
                    itemIngredient.quantity = ingredient.quantity
                    itemIngredient.with = ingredient.with
                    itemIngredient.without = ingredient.without
                    itemIngredient.price = ingredient.price
                    itemIngredient.total = ingredient.total
                    orderItem.order_item_ingredients.add(itemIngredient)
                }
                orderItems.add(orderItem)
            }
        }
        // Items are nested as a JSON string, so every map value stays a String. An empty cart
        // sends "[]".
        params["order_items"] = Gson().toJson(orderItems)

        val customer = CustomerParams()
        if (restaurant!!.epos_customer != null) {
            customer.id = restaurant!!.epos_customer!!.id
            customer.mobile = restaurant!!.epos_customer!!.mobile
            customer.name = restaurant!!.epos_customer!!.name
            customer.email = restaurant!!.epos_customer!!.email
            // Each address field is sent as stored only when toNonNullString gives a non-empty
            // value, otherwise as "".
            customer.street = if (toNonNullString(restaurant!!.epos_customer!!.street) != "") {
                restaurant!!.epos_customer!!.street
            } else ""
            customer.postcode = if (toNonNullString(restaurant!!.epos_customer!!.postcode) != "") {
                restaurant!!.epos_customer!!.postcode
            } else ""
            customer.house_no = if (toNonNullString(restaurant!!.epos_customer!!.house_no) != "") {
                restaurant!!.epos_customer!!.house_no
            } else ""
            customer.city = if (toNonNullString(restaurant!!.epos_customer!!.city) != "") {
                restaurant!!.epos_customer!!.city
            } else ""
            customer.distance = if (toNonNullString(restaurant!!.epos_customer!!.distance) != "") {
                restaurant!!.epos_customer!!.distance
            } else ""
            customer.news_letter = if (toNonNullString(restaurant!!.epos_customer!!.news_letter) != "") {
                restaurant!!.epos_customer!!.news_letter
            } else ""
        }
        // The customer goes in as a JSON string too, and all its fields stay at their defaults
        // when there is no epos_customer.
        params["customer"] = Gson().toJson(customer)

        Log.e("orderitems_params::", Gson().toJson(params))

        return params
    }

    private fun createOrder(onlyCreateOrder: Boolean) {
        getDineInCartViewModel().executeCreateOrder("epos/orders/", genrateOrderCreateParams(true) as HashMap<String, String?>, getArgs().businessId)
    }

    /**
     * An applied offer that is no longer applicable must have exactly offer_qty products picked.
     * For example, offer_qty 3 with picks of 1 and 1 sums to 2, so the product picker opens and
     * checkout stops.
     */
    private fun isValidOrder(): Boolean {
        try {
            if (multiplePriceOfferApplied && !multiplPriceOfferApplicable) {
                if (appliedPriceOffer != null) {
                    var checkedQty = 0
                    for (product in appliedPriceOffer!!.products) {
                        checkedQty += product.quantity
                    }
                    if (checkedQty != appliedPriceOffer!!.offer_qty) {
                        getViewDataBinding()!!.llSelectProducts.performClick()
                        return false
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return true
    }

    private fun selectPaymentMethod() {
        try {
            // The button is disabled before dispatch. A payment type other than stripe or cod does
            // nothing further.
            enableButton(false)
            // The stripe path goes straight to a payment intent and never calls isValidOrder.
            if (paymentMethod!!.type.equals("stripe", true)) {
                createPaymentIntent()
            } else if (paymentMethod!!.type.equals("cod", true)) {
                if (isValidOrder()) {
                    // Cash on delivery pays with method id "1" for the full cart total.
                    payOrder("1", getCartTotal().toString())
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getVoucher_id(): String? {
        return voucher_id
    }

    fun setVoucher_id(voucher_id: String?) {
        this.voucher_id = voucher_id
    }

    fun getCc_number(): String? {
        return cc_number
    }

    fun setCc_number(cc_number: String?) {
        this.cc_number = cc_number
    }

    fun getTxn_id(): String? {
        return txn_id
    }

    fun setTxn_id(txn_id: String?) {
        this.txn_id = txn_id
    }

    /**
     * createdOrder must already exist, since its id is required here.
     */
    private fun payOrder(payment_method_id: String, amount: String) {
        enableButton(false)
        val params = HashMap<String, String>()

        params["order_id"] = createdOrder!!.id.toString()
        params["payment_method_id"] = payment_method_id
        params["amount"] = amount
        params["updater_id"] = getMyPreferences().getDineinUser()!!.id.toString()

        // Optional fields are sent only when non-empty; null and "" are both left out.
        if (toNonNullString(voucher_id) != "")
            params["voucher_id"] = voucher_id!!

        if (toNonNullString(cc_number) != "")
            params["cc_number"] = cc_number!!

        if (toNonNullString(txn_id) != "")
            params["txn_id"] = txn_id!!

        getDineInCartViewModel().executeCallPayOrder(params, getArgs().businessId)
    }

    // A split payment only charges the part of the total not covered by the wallet.
    private fun createPaymentIntent()  {
        // Needs the payment method's stripe token and customer ids. connect_service picks
        // "connect" or "normal". With split on, a total of 30.0 and a wallet of 12.5 charges 17.5.
        getDineInCartViewModel().executeCreatePaymentIntent(restaurant!!.id.toString(), loggedInUser!!.id.toString(), paymentMethod!!.stripe_token_id!!, paymentMethod!!.stripe_customer_id!!, if (restaurant!!.business!!.connect_service) "connect" else "normal", if (split) (getCartTotal() - loggedInUser!!.wallet_amount).format() else getCartTotal().format())
    }
}
