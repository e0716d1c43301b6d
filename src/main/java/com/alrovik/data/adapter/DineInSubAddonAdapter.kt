/*
 * Renders sub-addons as cards showing the name and a currency-prefixed price formatted by
 * Application.format. A card's colours follow the item's selected field. Tapping a card does not
 * change selected. It only forwards the position and addon to the listener, so the caller must
 * update the selection and notify the adapter before the new colours appear.
 */
package com.alrovik.data.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Addon
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

import java.util.ArrayList

class DineInSubAddonAdapter(
    private val subAddons: ArrayList<Addon>,
    private val itemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<DineInSubAddonAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSubAddon: TextView = itemView.findViewById(R.id.tvSubAddon)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val cvSubAddon: CardView = itemView.findViewById(R.id.cvSubAddon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subaddon, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subAddon = subAddons[position]
        val context: Context = holder.itemView.context

        holder.tvSubAddon.text = subAddon.name
        holder.tvPrice.text = Application.getCurrencySymbol() + Application.format(subAddon.price)

        // Both branches set the card background and both text colours. A recycled holder therefore
        // never keeps the colours of a row it showed earlier.
        if (subAddon.selected) {
            holder.cvSubAddon.setCardBackgroundColor(ContextCompat.getColor(context, R.color.restaurant_primary))
            holder.tvSubAddon.setTextColor(ContextCompat.getColor(context, R.color.white))
            holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.cvSubAddon.setCardBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.light_grey))
            holder.tvSubAddon.setTextColor(ContextCompat.getColor(context, R.color.black))
            holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        // No state is changed here. The position comes from bind time and the listener is
        // optional, so with a null listener a tap does nothing.
        holder.cvSubAddon.setOnClickListener {
            itemClickListener?.onItemClick(position, subAddon)
        }
    }

    /**
     * The count is read live from the list, so changes the caller makes to it show up after a
     * notify call.
     */
    override fun getItemCount(): Int = subAddons.size
}
