/*
 * Shows a flat list that mixes MainAddOn, SubAddOn and Header elements. It picks a row layout from
 * each element's class and uses that layout id as the view type, so creation and binding agree.
 * Tapping a MainAddOn or SubAddOn row flips its selected flag on the model object itself, redraws
 * that row and reports the position and object to the optional listener; this is how selections
 * leave the adapter. A SubAddOn also carries a selectedForView flag, which collapses its row to
 * zero height.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Header
import com.alrovik.data.model.MainAddOn
import com.alrovik.data.model.SubAddOn
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

class AddonsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val objects: java.util.ArrayList<Any>
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?

    constructor(objects: java.util.ArrayList<Any>, recyclerViewItemClickListener: RecyclerViewItemClickListener?) {
        this.objects = objects
        this.recyclerViewItemClickListener = recyclerViewItemClickListener
    }

    /**
     * The layout resource id doubles as the view type, so onCreateViewHolder inflates it directly
     * and picks the holder from the same id. Any element that is neither MainAddOn nor SubAddOn
     * must be a Header, because binding casts it to one.
     */
    override fun getItemViewType(position: Int): Int {
        return if (objects[position] is MainAddOn) {
            R.layout.menu_addon_item
        } else if (objects[position] is SubAddOn) {
            R.layout.menu_subaddon_item
        } else {
            R.layout.item_addon_header
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder: RecyclerView.ViewHolder = when (viewType) {
            R.layout.menu_addon_item -> {
                MenuItemAddOnViewHolder(view)
            }
            R.layout.menu_subaddon_item -> {
                SubAddOnViewHolder(view)
            }
            else -> {
                AddonHeaderViewHolder(view)
            }
        }
        return holder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        //region subaddons
        if (getItemViewType(position) == R.layout.menu_subaddon_item) {
            val subAddOn = objects[position] as SubAddOn
            val holder = viewHolder as SubAddOnViewHolder
            // Height 0 collapses the row while selectedForView is set. The other branch rebuilds
            // match-parent and wrap-content params so that a recycled, collapsed holder grows
            // back.
            if (subAddOn.selectedForView) {
                val params = holder.itemView.layoutParams
                params.height = 0
                holder.itemView.layoutParams = params
                holder.itemView.rootView.visibility = View.GONE
            } else {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                holder.itemView.layoutParams = params
                holder.itemView.rootView.visibility = View.VISIBLE
            }
            val addOnTitle = StringBuilder()
            addOnTitle.append(subAddOn.subaddons_name)
            // A price of 3 gives the name, then " (", the currency symbol, 3 and ")". A price of
            // zero or less shows " (Free)" instead.
            if (subAddOn.subaddons_price > 0) {
                addOnTitle.append(" (").append(Application.currencySymbol).append(subAddOn.subaddons_price).append(")")
            } else {
                addOnTitle.append(" (Free)")
            }
            holder.tvTitle.text = addOnTitle.toString()
            if (subAddOn.selected) {
                holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
            } else {
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }
            holder.view.setOnClickListener {
                // Flips the flags on the model object itself, so the change survives rebinding.
                // Both flags flip together, so if they start equal, a tap that selects the option
                // also collapses its row when notifyItemChanged rebinds it.
                subAddOn.selected = !subAddOn.selected
                subAddOn.selectedForView = !subAddOn.selectedForView
                notifyItemChanged(position)
                // A null listener just skips the callback. The position reported is the one
                // captured when this row was bound.
                recyclerViewItemClickListener?.onItemClick(position, subAddOn)
            }
        }
        //endregion
        if (getItemViewType(position) == R.layout.menu_addon_item) {
            val mainAddOn = objects[position] as MainAddOn
            val holder = viewHolder as MenuItemAddOnViewHolder
            holder.tvTitle.text = mainAddOn.mainaddons_name
            if (mainAddOn.selected) {
                holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
            } else {
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }
            holder.view.setOnClickListener {
                // The flag is stored on the MainAddOn object, so the check mark drawn above
                // follows it on the rebind that notifyItemChanged triggers.
                mainAddOn.selected = !mainAddOn.selected
                notifyItemChanged(position)
                recyclerViewItemClickListener?.onItemClick(position, mainAddOn)
            }
            // Replaces the title set above. A mainaddons_mini_count of 1 gives the name plus "
            // (required)", and 0 gives " (optional)".
            if (mainAddOn.mainaddons_mini_count > 0) {
                holder.tvTitle.text = mainAddOn.mainaddons_name + " (required)"
            } else {
                holder.tvTitle.text = mainAddOn.mainaddons_name + " (optional)"
            }
        }

        //region addons header
        if (getItemViewType(position) == R.layout.item_addon_header) {
            // Any element that reaches this branch is cast to Header, since getItemViewType sends
            // every other class here.
            val header = objects[position] as Header
            val holder = viewHolder as AddonHeaderViewHolder
            holder.tvTitle.text = header.title
        }
        //endregion
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    protected class MenuItemAddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val view = itemView

    }

    protected class SubAddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val view = itemView

    }

    private class AddonHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)

    }

}
