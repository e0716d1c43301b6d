/*
 * Lists a user's orders inside the chat. Every row comes from one layout and shows the restaurant
 * name, the order status and the formatted delivery date. A tap hands the row position and its
 * ChatOrder to the optional listener. The list passed in is read directly, so the owner must
 * notify the adapter after changing it.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.ChatOrder
import com.alrovik.interfaces.RecyclerViewItemClickListener

class ChatOrdersAdapter(
    private val chatOrders: ArrayList<ChatOrder>?,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<ChatOrdersAdapter.ChatOrderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatOrderViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            R.layout.item_chat_order,
            parent, false
        )
        return ChatOrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChatOrderViewHolder, position: Int) {
        val chatOrder = chatOrders?.get(position) as ChatOrder
        holder.tvTitle.setText("Order from ${chatOrder.restaurant?.restaurant_name}")
        holder.tvOrderStatus.setText("Your order is ${chatOrder.status}")
        // The pattern prints the short weekday, the day of the month, the short month name, the
        // literal word "at", then the 12-hour time with its AM/PM marker.
        holder.tvOrderDate.setText(
            "Placed on ${
                CommonFunctions.formatDate(
                    chatOrder.delivery_date,
                    "EEE dd, MMM 'at' hh:mm aa"
                )
            }"
        )
        // The position is captured when the row is bound, and the listener receives it together
        // with the order object.
        holder.itemView.setOnClickListener {
            recyclerViewItemClickListener?.onItemClick(position, chatOrder)
        }
    }

    override fun getItemCount(): Int {
        return chatOrders!!.size
    }

    class ChatOrderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvOrderDate: TextView = itemView.findViewById(R.id.tvOrderDate)
        val tvOrderStatus: TextView = itemView.findViewById(R.id.tvOrderStatus)
    }
}
