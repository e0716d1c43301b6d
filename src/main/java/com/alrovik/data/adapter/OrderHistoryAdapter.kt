/*
 * Binds order history items into item_order_history rows, deciding per row which action buttons
 * show from the adapter's type, the order's status and whether it has a review. Every bind resets
 * both visibility and click handlers, so a recycled row keeps nothing from the order it showed
 * before.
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

/**
 * Rows of the order history tabs. For [type] "previous" a row shows its receipt and reorder
 * buttons, and the rate button while a delivered or collected order has no review; "upcoming"
 * rows show none. A tap on the row itself goes to [itemClickListener].
 */
class OrderHistoryAdapter(
    private val type: String,
    private val feed: ArrayList<Any>,
    private val receiptClickListener: RecyclerViewItemClickListener,
    private val reorderClickListener: RecyclerViewItemClickListener,
    private val rateClickListener: RecyclerViewItemClickListener,
    private val itemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_history, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        // Every element of feed must be an OrderHistory, or this cast throws ClassCastException.
        val order = feed[position] as OrderHistory
        holder.tvOrderNumber.text = "Order #" + order.order_number
        // created is read as a UTC ("Zulu") timestamp and shown as day, short month name and
        // four-digit year, then "at" and a 12-hour time with AM or PM.
        holder.tvOrderDate.text = CommonFunctions.formatTimestampZulu(order.created, "dd MMM yyyy 'at' hh:mm a")
        holder.tvOrderStatus.text = order.status
        holder.tvOrderTotal.text = "Total: ${Application.currencySymbol}" + Application.format(order.order_grand_total)
        // The comparison ignores case, so "Previous" also counts. Any other type, "upcoming"
        // included, hides the receipt and reorder buttons.
        val previous = type.equals("previous", true)
        holder.tvReceipt.visibility = if (previous) View.VISIBLE else View.GONE
        holder.tvReorder.visibility = if (previous) View.VISIBLE else View.GONE
        val rateable = order.status.equals("delivered", true) || order.status.equals("collected", true)
        // For example, in the previous tab a "Delivered" order with reviews null shows the rate
        // button; once reviews is set, or when the status is "cancelled", it stays hidden.
        holder.tvRate.visibility = if (previous && rateable && order.reviews == null) View.VISIBLE else View.GONE
        // Listeners are attached even to hidden buttons, but a GONE view takes no taps, so only
        // the visible buttons can fire.
        holder.tvReceipt.setOnClickListener { receiptClickListener.onItemClick(position, order) }
        holder.tvReorder.setOnClickListener { reorderClickListener.onItemClick(position, order) }
        holder.tvRate.setOnClickListener { rateClickListener.onItemClick(position, order) }
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position, order) }
    }

    override fun getItemCount(): Int {
        return feed.size
    }

    /**
     * Each of the seven ids must exist in item_order_history as a TextView, since the fields are
     * non-null.
     */
    class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOrderNumber: TextView = itemView.findViewById(R.id.tvOrderNumber)
        val tvOrderDate: TextView = itemView.findViewById(R.id.tvOrderDate)
        val tvOrderStatus: TextView = itemView.findViewById(R.id.tvOrderStatus)
        val tvOrderTotal: TextView = itemView.findViewById(R.id.tvOrderTotal)
        val tvReceipt: TextView = itemView.findViewById(R.id.tvReceipt)
        val tvReorder: TextView = itemView.findViewById(R.id.tvReorder)
        val tvRate: TextView = itemView.findViewById(R.id.tvRate)
    }
}
