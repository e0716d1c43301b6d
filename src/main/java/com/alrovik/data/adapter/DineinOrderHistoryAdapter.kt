/*
 * Renders dine-in orders into item_dinein_order_history rows. Each bind writes the order number,
 * the table and guest count, the status and the formatted total, then re-attaches three click
 * handlers that hand back the bound position and order.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.CreatedOrder
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * Rows of the dine-in history tabs: the view button goes to [viewClickListener], the order-more
 * button to [orderMoreClickListener] and a tap on the row to [itemClickListener].
 */
class DineinOrderHistoryAdapter(
    private val feed: ArrayList<Any>,
    private val viewClickListener: RecyclerViewItemClickListener,
    private val orderMoreClickListener: RecyclerViewItemClickListener,
    private val itemClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<DineinOrderHistoryAdapter.DineinOrderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DineinOrderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dinein_order_history, parent, false)
        return DineinOrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: DineinOrderViewHolder, position: Int) {
        // feed is typed Any, so every element must be a CreatedOrder or this cast throws
        // ClassCastException. The list is stored as passed in, so the caller must notify the
        // adapter after changing it.
        val order = feed[position] as CreatedOrder
        holder.tvOrderNumber.text = "Order #" + order.id
        holder.tvTable.text = "Table ${order.table_number}, guests: ${order.no_guest}"
        holder.tvOrderStatus.text = order.status
        // If the currency symbol is "£" and Application.format returns "12.50", the row reads
        // "Total: £12.50".
        holder.tvOrderTotal.text = "Total: ${Application.currencySymbol}" + Application.format(order.total)
        // Handlers are replaced on every bind, so a recycled row only ever reports the order it
        // currently shows.
        holder.tvViewOrder.setOnClickListener { viewClickListener.onItemClick(position, order) }
        holder.tvOrderMore.setOnClickListener { orderMoreClickListener.onItemClick(position, order) }
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(position, order) }
    }

    override fun getItemCount(): Int {
        return feed.size
    }

    /**
     * Views are looked up once per holder. Each id must exist in the layout as a TextView, or
     * creating the holder fails.
     */
    class DineinOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvOrderNumber: TextView = itemView.findViewById(R.id.tvOrderNumber)
        val tvTable: TextView = itemView.findViewById(R.id.tvTable)
        val tvOrderStatus: TextView = itemView.findViewById(R.id.tvOrderStatus)
        val tvOrderTotal: TextView = itemView.findViewById(R.id.tvOrderTotal)
        val tvViewOrder: TextView = itemView.findViewById(R.id.tvViewOrder)
        val tvOrderMore: TextView = itemView.findViewById(R.id.tvOrderMore)
    }
}
