package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Variant
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

/**
 * Class: MenuVariantAdapter
 *
 * This adapter is used for displaying list of Variants.
 */
class MenuVariantAdapter(
    categories: ArrayList<Variant>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<MenuVariantAdapter.MenuItemAddOnViewHolder>() {

    //Variable to define the list of variants
    private var categories: ArrayList<Variant> = categories

    //Variable to behave the state of last checked variant
    private var lastCheckedPosition = -1
    private var checkedImage: ImageView? = null
    private val checkedPosition = -1

    /**
     * Kept in the companion, so the selection survives when the adapter is recreated and is shared
     * by every instance.
     */
    companion object {
        var selectedVariant = 0//selected variant id
    }

    /**
     * This method is used to create <i>ViewHolder</i> objects, which inflate an item view from XML.
     *
     * @param parent A viewGroup represents the component that contain the widgets of this layout.
     * @param viewType The view type of the item to create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemAddOnViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.menu_variant_item, parent, false)
        return MenuItemAddOnViewHolder(view)
    }

    /**
     * This method binds data to <i>ViewHolder</i> objects in the <i>RecyclerView</i>.
     *
     * @param holder A parameter represent the object that holds item views for the RecyclerView.
     * @param position A position represents the index of an item in the data set.
     */
    override fun onBindViewHolder(holder: MenuItemAddOnViewHolder, position: Int) {
        val variant = categories[position]

        //Set variant name in UI
        holder.tvTitle.text = variant.sub_name

        //Handle the selected menu variant
        if (variant.id == selectedVariant) {
            // Both branches set the checkbox and the image, because a recycled holder would
            // otherwise keep the previous item's selection mark.
            holder.cbSelect.isChecked = true//set variant selected on cbSelect
            holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)//set selected img
            lastCheckedPosition = position
            checkedImage = holder.ivSelect
        } else {
            holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)//set circle img
            holder.cbSelect.isChecked = false//pass false to set variant not selected
        }

        //Set onClickListener on holder view for selecting variants
        holder.view.setOnClickListener {
            selectedVariant = variant.id//set selected variant id

            // The previously marked image is reset to the grey circle so only one row shows the
            // done icon. The click changes images only, while cbSelect is updated on the next
            // bind.
            if (checkedImage != null) {
                checkedImage!!.setImageResource(R.drawable.dot_grey_circle)//set unselected circle img
            }
            holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)//set selected img
            checkedImage = holder.ivSelect
            lastCheckedPosition = position
            // The listener receives the Variant object itself along with its position, so callers
            // need not look it up again.
            recyclerViewItemClickListener?.onItemClick(position, variant)
        }
    }

    /**
     * This method returns the count of variants.
     */
    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * This class represent in view layout.
     */
    inner class MenuItemAddOnViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //Variable to define the widgets fields in view layout.
        val view: View = itemView
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }
}
