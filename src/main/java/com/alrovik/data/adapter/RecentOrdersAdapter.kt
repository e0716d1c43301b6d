/*
 * Shows past orders as rows with the restaurant name, a readable payment label, the grand total
 * after the app's currency symbol and a formatted date. Tapping a row sends the position and order
 * from the last bind to the optional listener. The order number is written to its view, but that
 * view is hidden on every bind.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.OrderHistory
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

import java.util.ArrayList

class RecentOrdersAdapter(
    private val restaurantChatMessages: ArrayList<OrderHistory>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<RecentOrdersAdapter.RestaurantViewHolder>() {

    /**
     * Holds no click handling; the listener is attached in onBindViewHolder instead.
     */
    class RestaurantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOrderId: TextView = itemView.findViewById(R.id.tvOrderNumber)
        val tvOrderTotal: TextView = itemView.findViewById(R.id.tvOrderTotal)
        val tvOrderDate: TextView = itemView.findViewById(R.id.tvOrderDate)
        val tvRestaurant: TextView = itemView.findViewById(R.id.tvRestaurant)
        val tvPaymentMode: TextView = itemView.findViewById(R.id.tvPaymentType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recent_orders, parent, false)
        return RestaurantViewHolder(view)
    }

    override fun onBindViewHolder(holder: RestaurantViewHolder, position: Int) {
        val orderHistory = restaurantChatMessages[position]
        // A missing restaurant passes null, which leaves the view showing no text.
        holder.tvRestaurant.text = orderHistory.restaurant?.restaurant_name
        holder.tvOrderId.text = "Order #" + orderHistory.id
        // Compared ignoring case: "credit" and "wallet" both read "Credit", and any other
        // non-empty value reads "Cash on delivery". A null or empty method clears the label.
        if (!Validators.isNullOrEmpty(orderHistory.payment_method)) {
            if (orderHistory.payment_method.equals("stripe", true)) {
                holder.tvPaymentMode.text = "Credit/Debit Card"
            } else if (orderHistory.payment_method.equals("paypal", true)) {
                holder.tvPaymentMode.text = "PayPal"
            } else if (orderHistory.payment_method.equals("credit", true)
                || orderHistory.payment_method.equals("wallet", true)){
                holder.tvPaymentMode.text = "Credit"
            } else {
                holder.tvPaymentMode.text = "Cash on delivery"
            }
        } else {
            // Cleared explicitly because a recycled holder could still show the label of an
            // earlier order.
            holder.tvPaymentMode.text = ""
        }
        // The grand total is appended as it is, with no rounding or number formatting.
        holder.tvOrderTotal.text = "Total: ${Application.currencySymbol}" + orderHistory.order_grand_total
        // Uses the order's modified timestamp rather than a creation time, with the day-name, day
        // and short-month pattern.
        holder.tvOrderDate.text = CommonFunctions.formatTimestampZulu(orderHistory.modified, "EEE dd, MMM")
        holder.tvOrderId.visibility = View.GONE

        // Reattached on each bind so that the captured position and order belong to the row now
        // shown.
        holder.itemView.setOnClickListener { recyclerViewItemClickListener?.onItemClick(position, orderHistory) }
    }

    override fun getItemCount(): Int {
        return restaurantChatMessages.size
    }
}
