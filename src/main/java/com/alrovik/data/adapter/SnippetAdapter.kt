/*
 * Shows a mixed list in which OrderHistory objects become last-order cards and every other object
 * is treated as a RestaurantMiniSnippet cart total. getItemViewType picks the type from the
 * object's runtime class, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts both the holder and the object based on that type. The list must
 * therefore hold only those two classes, or the cast in bind fails. Taps reach the optional
 * listener with the position, plus the order for order rows.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.alrovik.R
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

import java.util.ArrayList

class SnippetAdapter : RecyclerView.Adapter<ViewHolder> {
    /**
     * These two values only tell the row layouts apart and appear nowhere outside this class.
     */
    private val RESTAURANT_CART_ITEM = 1
    private val LAST_ORDER = 2
    private var objects: ArrayList<Any>
    private var recyclerViewItemClickListener: RecyclerViewItemClickListener? = null

    /**
     * With this constructor the listener stays null, so rows ignore taps.
     */
    constructor(objects: ArrayList<Any>) {
        this.objects = objects
    }

    constructor(
        objects: ArrayList<Any>,
        recyclerViewItemClickListener: RecyclerViewItemClickListener?
    ) {
        this.objects = objects
        this.recyclerViewItemClickListener = recyclerViewItemClickListener
    }

    /**
     * Only OrderHistory is checked, so any other object falls into the cart-item type.
     */
    override fun getItemViewType(position: Int): Int {
        return if (objects[position] is OrderHistory) {
            LAST_ORDER
        } else RESTAURANT_CART_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_bottom_miniview, parent, false)
        val viewHolder: ViewHolder
        // Each view type gets its own layout, so the holder cast in onBindViewHolder matches what
        // was created here.
        if (viewType == LAST_ORDER) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_bottom_last_order, parent, false)
            viewHolder = LastOrderViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_bottom_miniview, parent, false)
            viewHolder = CartRestaurantViewHolder(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if (getItemViewType(position) == RESTAURANT_CART_ITEM) {
            val snippetViewHolder = holder as CartRestaurantViewHolder
            val restaurantMiniSnippet = objects[position] as RestaurantMiniSnippet
            // The total is the currency symbol followed by Application.format of the snippet's
            // total.
            snippetViewHolder.tvTotal.setText(
                Application.getCurrencySymbol() + Application.format(
                    restaurantMiniSnippet.total
                )
            )
            snippetViewHolder.itemView.setOnClickListener {
                if (recyclerViewItemClickListener != null) {
                    // Cart rows pass a null item, so the listener can only tell them apart by the
                    // null and the position.
                    recyclerViewItemClickListener!!.onItemClick(position, null)
                }
            }
        }
        if (getItemViewType(position) == LAST_ORDER) {
            val lastSnippetViewHolder = holder as LastOrderViewHolder
            val orderHistory = objects[position] as OrderHistory
            // A "delivery" type gives "Delivery Order". "pickup" and every other non-empty type
            // give "Pickup Order", and a null or empty type gives "Dine in Order". The status is
            // appended, so delivery with status "accepted" reads "Delivery Order accepted".
            if (!Validators.isNullOrEmpty(orderHistory.order_type)) {
                if (orderHistory.order_type.equals("delivery", ignoreCase = true)) {
                    lastSnippetViewHolder.tvOrderStatus.setText("Delivery Order " + orderHistory.status)
                } else if (orderHistory.order_type.equals("pickup", ignoreCase = true)) {
                    lastSnippetViewHolder.tvOrderStatus.setText("Pickup Order " + orderHistory.status)
                } else {
                    lastSnippetViewHolder.tvOrderStatus.setText("Pickup Order " + orderHistory.status)
                }
            } else {
                lastSnippetViewHolder.tvOrderStatus.setText("Dine in Order " + orderHistory.status)
            }
            // The order's restaurant must be non-null, because the !! throws otherwise.
            lastSnippetViewHolder.tvRestaurant.setText(orderHistory.restaurant!!.restaurant_name)
            // A preparation of "20 min" shows as "Est. arrival - 20 min".
            if (!Validators.isNullOrEmpty(orderHistory.preparation)) {
                lastSnippetViewHolder.tvTime.text = "Est. arrival - " + orderHistory.preparation
                lastSnippetViewHolder.tvTime.visibility = View.VISIBLE
            } else {
                lastSnippetViewHolder.tvTime.visibility = View.GONE
            }
            // The status sets tvTime's final visibility after the preparation check above.
            // "delivered" or "failed" hide it, and any other status shows it when a preparation time is present.
            if (orderHistory.status.equals("delivered", ignoreCase = true) || orderHistory.status.equals("failed", ignoreCase = true)) {
                lastSnippetViewHolder.tvTime.visibility = View.GONE
            } else if (!Validators.isNullOrEmpty(orderHistory.preparation)) {
                lastSnippetViewHolder.tvTime.visibility = View.VISIBLE
            }
            lastSnippetViewHolder.tvView.setText("View")
            // Order rows pass the OrderHistory itself along with the bound position.
            lastSnippetViewHolder.itemView.setOnClickListener {
                if (recyclerViewItemClickListener != null) {
                    recyclerViewItemClickListener!!.onItemClick(position, orderHistory)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    /**
     * Holds the total text view for a cart row, looked up once when the holder is created.
     */
    protected class CartRestaurantViewHolder(itemView: View) :
        ViewHolder(itemView) {
        val tvTotal: TextView

        init {
            tvTotal = itemView.findViewById(R.id.tvTotal)
        }
    }

    /**
     * Holds the four text views of a last-order row, looked up once when the holder is created.
     */
    private class LastOrderViewHolder(itemView: View) : ViewHolder(
        itemView
    ) {
        val tvOrderStatus: TextView
        val tvRestaurant: TextView
        val tvView: TextView
        val tvTime: TextView

        init {
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus)
            tvRestaurant = itemView.findViewById(R.id.tvRestaurant)
            tvView = itemView.findViewById(R.id.tvView)
            tvTime = itemView.findViewById(R.id.tvTime)
        }
    }
}
