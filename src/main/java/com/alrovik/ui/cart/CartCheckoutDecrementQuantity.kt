/*
 * Pushes the full local cart to the server after a quantity decrement. Every row from cartDao is
 * mapped to an UploadCartItems for the logged-in user and collected in the shared
 * cartItemArrayList. That list is cleared first, so the upload holds only the current rows. The
 * list is sent as JSON through updateCartOnline, and DecrementQuantityRunnable is then queued on
 * the UI thread.
 */
package com.alrovik.ui.cart

import com.google.gson.Gson
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.UploadCartItems
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.ui.cart.CartCheckout.Companion.cartItemArrayList
import com.alrovik.ui.cart.CartCheckout.Companion.loggedInUser

fun CartCheckout.updateCartAfterDecrement() {
    val updateArray = ArrayList<CartItem>()
    cartItemArrayList.clear()
    val uploadArray = Application.appDatabase!!.cartDao()!!.all as ArrayList<CartItem>
    for (object1 in uploadArray) {
        val menuId = object1.menu_id
        val restaurantId = object1.res_id
        val orderDetail = object1.menu_name
        val menu_size = object1.menu_size
        val unitPrice = object1.menu_price
        val addonName = object1.addon_name
        val quantity = object1.quantity
        val totalPrice = object1.total
        val cartItem = UploadCartItems()
        // subaddons_name joins the size and the addon as "size,addon" when both are present, so
        // "Large" and "Cheese" give "Large,Cheese". A size alone is used as is. With neither,
        // addonName is copied unchanged.
        if (!Validators.isNullOrEmpty(addonName)) {
            val sb = StringBuilder()
            if (!Validators.isNullOrEmpty(menu_size)) {
                sb.append(menu_size)
                sb.append(",")
            }
            sb.append(addonName)
            cartItem.subaddons_name = sb.toString()
        } else {
            if (!Validators.isNullOrEmpty(menu_size)) {
                cartItem.subaddons_name = menu_size
            } else {
                cartItem.subaddons_name = addonName
            }
        }
        cartItem.menu_price = unitPrice
        cartItem.menu_id = menuId
        cartItem.menu_name = orderDetail
        cartItem.quantity = quantity
        cartItem.restaurant_id = restaurantId
        cartItem.total_price = totalPrice
        cartItem.customer_id = loggedInUser!!.id
        cartItemArrayList.add(cartItem)

    }
    updateCartOnline(loggedInUser!!.id.toString(), Gson().toJson(cartItemArrayList))

    requireActivity().runOnUiThread(DecrementQuantityRunnable(this@updateCartAfterDecrement))
}
