/*
 * Shows a product's addon groups as collapsible rows, each with a nested grid of its sub-addons,
 * and tracks which sub-addons the customer has picked. A single expandedPosition decides which
 * group is open, and tapping a group's name or arrow toggles it and rebinds every row. Sub-addon
 * taps travel from the nested DineInSubAddonAdapter through the holder's subAddonListener, which
 * each bind replaces with a handler for that group. That handler keeps the group's
 * selectedQuantity and selectedOrderItemAddon list in step with each Addon's selected flag, holds
 * to max_quantity, and moves the open group on once a group is full.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.graphics.PorterDuff
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Addon
import com.alrovik.data.model.OrderItemAddon
import com.alrovik.data.model.ProductAddons
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.calculatedAddonPrice
import com.alrovik.utils.showToast

class DineinAddonsAdapter(
    private val activity: Activity,
    private val productAddons: ArrayList<ProductAddons>,
    val orderTypeId: String?,
    private val recyclerviewItemClickListener: RecyclerViewItemClickListener,
    private val subAddonClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<DineinAddonsAdapter.ViewHolder>() {

    /**
     * Index of the open group, or -1 when all groups are collapsed. Only one group can be open
     * because every change is followed by a full rebind.
     */
    var expandedPosition = -1
    /**
     * One pool shared by every nested sub-addon grid, so their item views can be reused across
     * groups.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_addon, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val productAddon = productAddons[position]
        val addon = productAddon.addon

        val context = holder.itemView.context

        // The open group shows its grid, turns its arrow to 270 degrees and tints its text and
        // arrow with the primary colour. Closed groups use 90 degrees and black.
        if (expandedPosition == position) {
            holder.rvSubAddons.visibility = View.VISIBLE
            holder.ivCollapseImage.rotation = 270f
            holder.tvAddonName.setTextColor(ContextCompat.getColor(context, R.color.restaurant_primary))

            holder.ivCollapseImage.setColorFilter(
                ContextCompat.getColor(context, R.color.restaurant_primary),
                PorterDuff.Mode.SRC_IN
            )
            holder.tvMaxQty.setTextColor(ContextCompat.getColor(context, R.color.restaurant_primary))
        } else {
            holder.rvSubAddons.visibility = View.GONE
            holder.ivCollapseImage.rotation = 90f
            holder.tvAddonName.setTextColor(context.let { ContextCompat.getColor(it, R.color.black) })

            holder.ivCollapseImage.setColorFilter(
                ContextCompat.getColor(context, R.color.black),
                PorterDuff.Mode.SRC_IN
            )
            holder.tvMaxQty.setTextColor(ContextCompat.getColor(context, R.color.black))
        }

        // Configure the parent
        productAddon.category = "header"

        // Set data
        if (addon != null) {

            // A group with min_quantity above zero is labelled Required and shows its
            // max_quantity. Otherwise it is Optional, and the max label is INVISIBLE, so it still
            // takes up space in the row.
            holder.tvAddonName.text =
                if (productAddon.min_quantity > 0) "${addon.name} (Required)" else  "${addon.name} (Optional)"
            if (productAddon.min_quantity > 0) {
                holder.tvMaxQty.text =
                    "Max. ${productAddon.max_quantity}"
                holder.tvMaxQty.visibility = View.VISIBLE

            } else {
                holder.tvMaxQty.visibility = View.INVISIBLE
            }
            // The holder's list is refilled in place because the nested adapter was built around
            // this same list object. A null or empty children list leaves the grid empty.
            holder.subAddons.clear()
            addon.children?.let {
                if (it.size > 0) {
                    holder.subAddons.addAll(addon.children!!)
                }
            }
            holder.subAddonAdapter.notifyDataSetChanged()
            holder.rvSubAddons.setRecycledViewPool(viewPool)
        } else {
            Log.e("Addon", " null")
        }


        // Set listeners
        holder.tvAddonName.setOnClickListener {
            // Tapping the open group closes it by setting -1, and tapping any other group opens
            // it. For example, with expandedPosition 2, a tap on row 4 gives 4.
            expandedPosition = if (expandedPosition == position) -1 else position
            notifyDataSetChanged()
        }

        holder.ivCollapseImage.setOnClickListener {
            expandedPosition = if (expandedPosition == position) -1 else position
            notifyDataSetChanged()
        }

        // Position of this addon group; the listener's own position is the sub-addon's
        val addonPosition = position
        // Replaced on every bind, so the nested adapter's fixed forwarding listener always acts on
        // the group this holder currently shows.
        holder.subAddonListener = object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                try {
                    var addon = data as Addon
                    // The selection is toggled first and undone if it would pass the limit. With
                    // max_quantity 3 and selectedQuantity 3, a fourth pick is turned back off, a
                    // toast is shown and the grid is redrawn with the counts unchanged.
                    addon.selected = !addon.selected
                    if (addon.selected && productAddon.selectedQuantity >= productAddon.max_quantity) {
                        addon.selected = false
                        showToast("You can select maximum ${productAddon.max_quantity} addons", context)
                        holder.subAddonAdapter.notifyDataSetChanged()
                        return
                    }
                    // Deselecting lowers the count and asks the list to remove an entry built from
                    // the addon_id alone.
                    if (!addon.selected) {
                        --productAddon.selectedQuantity
                        val orderItemAddon =
                            OrderItemAddon()
                        orderItemAddon.addon_id = addon.id
                        productAddon.selectedOrderItemAddon.remove(orderItemAddon)
                    } else {
                        ++productAddon.selectedQuantity
                        // Calculated Addon Selected Price
                        addon.selected_price = calculatedAddonPrice(orderTypeId, addon)

                        val orderItemAddon =
                            OrderItemAddon()
                        orderItemAddon.addon_id = addon.id
                        orderItemAddon.addon_name = addon.name
                        orderItemAddon.price = addon.selected_price
                        orderItemAddon.quantity = 1
                        orderItemAddon.total = orderItemAddon.price * orderItemAddon.quantity
                        orderItemAddon.updater_id = Application.myPreferences?.dineinUser!!.id
                        productAddon.selectedOrderItemAddon.add(orderItemAddon)

                        // When this pick fills the group and another group follows,
                        // expandedPosition is raised by one. For example, with max_quantity 2 and
                        // a second pick in group 1 of 3 groups, 2 < 3, so expandedPosition goes
                        // from 1 to 2.
                        if (productAddon.selectedQuantity == productAddon.max_quantity) {
                            if (addonPosition + 1 < itemCount) {
                                expandedPosition++
                            }
                        }
                    }
                    // Both adapters are refreshed: the outer one for expansion and the nested one
                    // for the toggled selection state.
                    notifyDataSetChanged()
                    holder.subAddonAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return productAddons.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvMainAddon: CardView = itemView.findViewById(R.id.cvMainAddon)
        val rvSubAddons: RecyclerView = itemView.findViewById(R.id.rvSubAddons)
        val tvAddonName: TextView = itemView.findViewById(R.id.tvAddonName)
        val ivCollapseImage: ImageView = itemView.findViewById(R.id.ivCollapseIcon)
        val tvMaxQty: TextView = itemView.findViewById(R.id.tvMax)
        val subAddons = ArrayList<Addon>()
        var subAddonListener: RecyclerViewItemClickListener? = null
        val subAddonAdapter: DineInSubAddonAdapter= DineInSubAddonAdapter(subAddons, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                subAddonListener?.onItemClick(position, data)
            }
        })

        init {
            rvSubAddons.adapter = subAddonAdapter
            rvSubAddons.layoutManager = GridLayoutManager(itemView.context, 4)
        }
    }
}
