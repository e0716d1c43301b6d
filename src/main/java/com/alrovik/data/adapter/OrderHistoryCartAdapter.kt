/*
 * Shows the lines of a placed order's cart in one of two row layouts chosen once for the whole
 * adapter. Add-on names go in a separate text that is hidden when empty.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.HistoryCart
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * Cart lines of a placed order. [isTrackOrder] picks the tracking screen's row (name and price in
 * two columns); otherwise the receipt's row (one line of text).
 */
class OrderHistoryCartAdapter(
    private val carts: ArrayList<HistoryCart>,
    private val isTrackOrder: Boolean = false
) : RecyclerView.Adapter<OrderHistoryCartAdapter.CartViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        // viewType is ignored, so every row in one adapter uses the same layout.
        val layout = if (isTrackOrder) R.layout.item_trackorder_cart else R.layout.item_receipt_cart
        return CartViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val cart = carts[position]
        val price = Application.currencySymbol + Application.format(cart.total_price)
        if (isTrackOrder) {
            holder.tvMenuName.text = "${cart.quantity} x ${cart.menu_name}"
            // tvPrice is nullable in the holder, and the !! relies on the tracking layout
            // containing tvPrice.
            holder.tvPrice!!.text = price
        } else {
            // For example, quantity 2, menu_name "Burger" and a formatted price of "£9.00" give "2
            // x Burger: £9.00".
            holder.tvMenuName.text = "${cart.quantity} x ${cart.menu_name}: $price"
        }
        // Visibility is set on both branches so a recycled row does not keep an earlier line's
        // add-ons.
        if (Validators.isNullOrEmpty(cart.subaddons_name)) {
            holder.tvAddons.visibility = View.GONE
        } else {
            holder.tvAddons.visibility = View.VISIBLE
            holder.tvAddons.text = cart.subaddons_name
        }
    }

    override fun getItemCount(): Int {
        return carts.size
    }

    class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvMenuName: TextView = itemView.findViewById(R.id.tvMenuName)
        val tvAddons: TextView = itemView.findViewById(R.id.tvAddons)
        val tvPrice: TextView? = itemView.findViewById(R.id.tvPrice)
    }
}
