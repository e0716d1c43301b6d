package com.alrovik.ui.dinein_cart

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.OrderItem
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.OrderItemIngredient
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application.Companion.appDatabase
import com.alrovik.ui.base.Application.Companion.format
import com.alrovik.ui.base.Application.Companion.getCurrencySymbol
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Dialog for the dine-in checkout. Cart amounts are kept as Float fields and written to the views
 * by updateCartTotal.
 */
@AndroidEntryPoint
class DineInCartCheckout :
    BaseDialogFragment<FragmentDineinCheckoutBinding, DineInCartViewModel>(),
    DineInCartNavigator {

    private var voucherApplied: Boolean = false
    private var appliedVoucher: RestaurantVoucher? = null
    private var offerPercentage: Float = 0f
    private var cartTotal: Float = 0f
    private var cartServiceFee: Float = 0f
    private var cartSubtotal: Float = 0f
    private var cartGratuity: Float = 0f
    private var cartCharity: Float = 0f
    private var cartDiscount: Float = 0f
    private var cartItems: ArrayList<DineInCartItem> = java.util.ArrayList()
    private val orderItems: ArrayList<OrderItem> = java.util.ArrayList()
    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null


    /**
     * Touches views, so it must run on the UI thread. The service and discount rows are hidden
     * when their amount is not positive.
     */
    private fun updateCartTotal() {

        if (this.cartServiceFee > 0) {
            viewDataBinding!!.llServiceCharge.visibility = VISIBLE
        } else {
            viewDataBinding!!.llServiceCharge.visibility = GONE
        }

        if (this.cartDiscount > 0) {

            viewDataBinding!!.llDiscount.visibility = VISIBLE
            viewDataBinding!!.tvDiscount.text =
                "-" + getCurrencySymbol() + format(
                    this.cartDiscount
                )

            // Needs appliedVoucher to be non-null whenever voucherApplied is true.
            // btnPromoApplyClick clears both together.
            if (voucherApplied) {
                viewDataBinding!!.tvDiscountTitle.text = String.format(
                    "Voucher Discount (%s%%)",
                    if (appliedVoucher!!.offer_mode
                            .equals(
                                "percentage", ignoreCase = true
                            )
                    ) appliedVoucher!!.offer_value.toString() else ""
                )

            } else {
                viewDataBinding!!.tvDiscountTitle.text = String.format(
                    "Discount",
                    this.offerPercentage
                )

            }
        } else {
            // The row is hidden, but its text still gets the amount, with no minus sign.
            viewDataBinding!!.llDiscount.visibility = GONE
            viewDataBinding!!.tvDiscount.text =
                getCurrencySymbol() + format(
                    this.cartDiscount
                )
        }

        viewDataBinding!!.tvSubtotal.text = getCurrencySymbol() + format(this.cartSubtotal)
        viewDataBinding!!.tvServiceFee.text = getCurrencySymbol() + format(this.cartServiceFee)
        // tvTotal shows the stored cartTotal, while tvOrderTotal is recomputed from the parts by
        // getCartTotal, so the two can differ.
        viewDataBinding!!.tvTotal.text = getCurrencySymbol() + format(this.cartTotal)
        viewDataBinding!!.tvOrderTotal.text =
            "Total: " + getCurrencySymbol() + format(getCartTotal())

        if (voucherApplied) {
            viewDataBinding!!.etPromocode.isEnabled = false
            viewDataBinding!!.btnPromoApply
                .setBackground(
                    ContextCompat.getDrawable(
                        requireActivity(), R.drawable.rounded_button_red_filled
                    )
                )
            viewDataBinding!!.btnPromoApply
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.white))
            viewDataBinding!!.btnPromoApply.text = "Remove"
            viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code

            // Runs on every refresh while a voucher with a positive discount is applied. The
            // discount is sent as Float.toString, e.g. "2.5".
            if (isValidOrder() && appliedVoucher != null) {
                if (this.cartDiscount > 0) {
                    payOrder(
                        "5",
                        this.cartDiscount.toString()
                    )
                }
            }
        } else {

            viewDataBinding!!.etPromocode.isEnabled = true
            viewDataBinding!!.etPromocode.setText("")
            viewDataBinding!!.btnPromoApply.setBackground(
                ContextCompat
                    .getDrawable(
                        requireActivity(), R.drawable.rounded_button_white_filled
                    )
            )
            viewDataBinding!!.btnPromoApply.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.black
                )
            )
            viewDataBinding!!.btnPromoApply.text = "Apply"
            viewDataBinding!!.etPromocode.hint = "Promo code... "
        }
    }

    /**
     * Cart total: subtotal plus service fee, gratuity and charity, minus the discount
     */
    private fun getCartTotal(): Float {
        // Example: subtotal 20 + fee 2 + gratuity 1.5 - discount 3 + charity 0.5 = 21.0.
        return (cartSubtotal + cartServiceFee + cartGratuity - cartDiscount + cartCharity)
    }

    /**
     * Saves the items of the created order into the dine-in cart on a background thread
     */
    private fun addOrupdateItemToDineInCart(createdOrder: CreatedOrder) {
        try {
            val cartItems: ArrayList<DineInCartItem?> = ArrayList<DineInCartItem?>()
            Thread {
                // Positional destructuring depends on the component order of the order item class.
                // Reordering its properties silently binds the wrong values here.
                for ((_, _, _, id, menu_id, menu_name, menu_size, _, _, _, _, _,
                    special_instruction, _, menu_price, _, _, _, instruction_price, _, _, _, _, _,
                    menu_qty, _, _, _, _, _, _, _, _, orderAddons, orderIngredients)
                in createdOrder.order_items) {

                    val selectedAddons: ArrayList<OrderItemAddon> = ArrayList()
                    val selectedIngnedients: ArrayList<OrderItemIngredient> =
                        ArrayList<OrderItemIngredient>()

                    val dineInCartItem = DineInCartItem()
                    dineInCartItem.quantity = menu_qty
                    dineInCartItem.menu_price = menu_price
                    // menu_id and id must be non-null. They become the Int keys used for the
                    // database lookup below.
                    dineInCartItem.menu_id = menu_id!!.toInt()
                    dineInCartItem.id = id!!.toInt()
                    dineInCartItem.menu_name = menu_name
                    // A size equal to the item name, ignoring case, is stored as an empty string.
                    dineInCartItem.menu_size =
                        if (menu_name.equals(menu_size, ignoreCase = true)) "" else menu_size
                    dineInCartItem.res_id = myPreferences.currentRestaurantDetail!!.id

                    val selectedProductAddons = StringBuilder()
                    var total_amount = 0.0f

                    //region Addons
                    if ((orderAddons != null) && orderAddons.size > 0) {
                        selectedAddons.addAll(orderAddons)
                    }

                    //endregion

                    //region Ingredients
                    if ((orderIngredients != null) && orderIngredients.size > 0) {
                        selectedIngnedients.addAll(orderIngredients)
                    }

                    //endregion

                    //region Add variance of applicable addons
                    if (selectedAddons.size > 0) {
                        // Each addon gets its own parentheses inside an outer pair, e.g. "((A:
                        // …)(B: …))".
                        selectedProductAddons.append("(")
                        for ((_, _, _, _, _, _, addon_name, _, _, _, price, total) in selectedAddons) {
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(
                                "("
                            )
                            selectedProductAddons.append(addon_name)
                            selectedProductAddons.append(": ")
                            selectedProductAddons.append(getCurrencySymbol())
                            selectedProductAddons.append(
                                format(
                                    price
                                )
                            )
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(")")
                            // The sum uses each addon's total, while the label shows its price.
                            total_amount += total
                        }
                        selectedProductAddons.append(")")
                    }

                    //endregion

                    //region Add variance of applicable ingredients
                    if (selectedIngnedients.size > 0) {
                        // A comma separates the addon group from the ingredient group when both
                        // exist.
                        if (selectedAddons.size > 0) selectedProductAddons.append(",")
                        selectedProductAddons.append("(")

                        for ((_, _, _, _, _, _, _, ingredient_name, _, _, price, quantity, extra, no)
                        in selectedIngnedients) {
                            if (selectedProductAddons.length > 0) selectedProductAddons.append(
                                "("
                            )

                            // Gives labels like "Extra 2 Onion: …" or "No Onion: …".
                            if (extra) {
                                selectedProductAddons.append("Extra ")
                                selectedProductAddons.append(quantity).append(" ")
                            }
                            if (no) selectedProductAddons.append("No ")

                            selectedProductAddons.append(ingredient_name)
                            selectedProductAddons.append(": ")
                            selectedProductAddons.append(getCurrencySymbol())
                            selectedProductAddons.append(format(price))

                            if (selectedProductAddons.length > 0) selectedProductAddons.append(")")
                            // The ingredient price is added once, not multiplied by its quantity.
                            total_amount += price
                        }
                        selectedProductAddons.append(")")
                    }

                    //endregion

                    var selectedInstruction: String? = null
                    var selectedInstruction_price = 0f

                    if (toNonNullString(special_instruction) != null &&
                        instruction_price > 0
                    ) {
                        selectedInstruction = orderItems[0].special_instruction
                        selectedInstruction_price = orderItems[0].instruction_price
                    }

                    dineInCartItem.addon_name = selectedProductAddons.toString()
                    dineInCartItem.addon_price = total_amount
                    dineInCartItem.instruction = selectedInstruction
                    dineInCartItem.instruction_price = selectedInstruction_price
                    // Example: quantity 2, menu price 8, addons 1.5, instruction 0.5 gives 2 × 10
                    // = 20.
                    dineInCartItem.total = (dineInCartItem.quantity *
                            (dineInCartItem.menu_price +
                                    dineInCartItem.addon_price +
                                    selectedInstruction_price))
                    dineInCartItem.order_item_addons.addAll(orderAddons!!)
                    dineInCartItem.order_item_ingredients.addAll(orderIngredients!!)
                    cartItems.add(dineInCartItem)

                    //region Add item to app database
                    val dbDineInCartItemExist = appDatabase!!.dineinCartItemDao()!!
                        .getDineinCartItemFromOrderItemId(id.toInt())

                    // Upsert keyed by the order item id. An existing row is replaced and a new one
                    // is inserted.
                    if (dbDineInCartItemExist != null) {
                        appDatabase!!.dineinCartItemDao()!!
                            .updateAndReplace(dineInCartItem)
                    } else {
                        appDatabase!!.dineinCartItemDao()!!
                            .insertAll(dineInCartItem)
                    }
                    //endregion
                    fetchCartSummary()

                    // The fragment may be detached by the time the thread gets here.
                    // requireActivity would throw then, so the null check comes first.
                    if (activity != null) {
                        requireActivity().runOnUiThread(Runnable {
                            viewDataBinding!!.animationCartItemLoading.visibility =
                                GONE
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        })
                    }
                }
            }.start()
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Toggles the promo state: removes the applied voucher or validates the entered code.
     */
    override fun btnPromoApplyClick() {
        try {
            if (voucherApplied) {

                //Remove applied promo code from variable
                voucherApplied = false
                // Cleared together with the flag so updateCartTotal never sees the flag set
                // without a voucher.
                appliedVoucher = null
                validateVoucher(false)
                showToast("Promo code removed", requireActivity())
                viewDataBinding!!.etPromocode.setHint("Enter promo code")
            } else {

                //Verify entered promo code
                if (toNonNullString(viewDataBinding!!.etPromocode.text.toString())
                    != ""
                ) {
                    // applyPromocode runs on its own background thread. Only non-empty input
                    // reaches it.
                    Thread(Runnable { applyPromocode() }).start()
                } else {
                    showToast("Please enter promo code first", requireActivity())
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }



}
