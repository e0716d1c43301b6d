package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

/**
 * Class: GuestCountAdapter
 *
 * This adapter is used for displaying list of Guest.
 */
class GuestCountAdapter(
    guest: ArrayList<String>,
    private val onCountClick: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<GuestCountAdapter.CategoryViewHolder>() {

    //Variable to define the list of Guest
    private var guest_count: ArrayList<String> = guest

    //Variable to behave the state of last checked Guest
    private var lastCheckedPosition = -1
    /**
     * Holds the button checked most recently so a click can uncheck it directly without rebinding
     * the whole list.
     */
    private var checkedRadio: RadioButton? = null
    private val checkedPosition = -1

    /**
     * Companion fields outlive any single adapter, so the chosen guest count stays selected when a
     * new adapter is built.
     */
    companion object {
        var selectedCategory = 0//selected guest count
        var selectedDineinCategory = 0
    }

    /**
     * This method is used to create <i>ViewHolder</i> objects, which inflate an item view from XML.
     *
     * @param parent A viewGroup represents the component that contain the widgets of this layout.
     * @param viewType The view type of the item to create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.guest_item, parent, false)
        return CategoryViewHolder(view)
    }

    /**
     * This method binds data to <i>ViewHolder</i> objects in the <i>RecyclerView</i>.
     *
     * @param holder A parameter represent the object that holds item views for the RecyclerView.
     * @param position A position represents the index of an item in the data set.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Every entry must parse as an integer, because toInt throws NumberFormatException
        // otherwise, both here and in the click listener.
        val categories = guest_count[position]

        //Set Guest in UI
        holder.rbTitle.text = categories.toString()

        //Handle the selected Guest
        if (categories.toInt() == selectedCategory) {
            // Checked state is set in both branches because a recycled holder keeps the state of
            // the item it showed before.
            holder.rbTitle.isChecked = true
            lastCheckedPosition = position
            checkedRadio = holder.rbTitle
        } else {
            holder.rbTitle.isChecked = false
        }

        //Set clickListener on radio buttons for selecting Guest
        holder.rbTitle.setOnClickListener { v: View ->
            selectedCategory = categories.toInt()
            // The previously checked button is unchecked first, so only one row shows as checked
            // after the click.
            if (checkedRadio != null) {
                checkedRadio!!.isChecked = false
            }
            checkedRadio = v as RadioButton
            (v as RadioButton).isChecked = true
            lastCheckedPosition = position
            onCountClick?.onItemClick(position, categories)
        }
    }

    /**
     * This method returns the count of Guest.
     */
    override fun getItemCount(): Int {
        return guest_count.size
    }

    /**
     * This method represent in view layout.
     *
     * @param itemView A View represents the item view in layout.
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //Variable to define the widgets fields in view layout.
        val rbTitle: RadioButton =
            itemView.findViewById(R.id.rbGuest) as RadioButton
    }
}
