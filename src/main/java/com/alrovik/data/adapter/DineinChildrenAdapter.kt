/*
 * Lists category names as radio buttons and keeps one checked, chosen by matching each Children id
 * against selectedCategory. A tap first stores the new id and schedules a rebind of all rows. It
 * then unchecks the last remembered button, checks the tapped one and passes the position and
 * Children to onCuisineClick.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Children
import com.alrovik.interfaces.RecyclerViewItemClickListener

class DineinChildrenAdapter(
    private var categories: ArrayList<Children>,
    private val onCuisineClick: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<DineinChildrenAdapter.CategoryViewHolder>() {

    /**
     * Holds a category id, not a list position. It starts at 0, so no row is checked unless some
     * category has id 0.
     */
    var selectedCategory = 0
    private var lastCheckedPosition = -1
    private var checkedRadio: RadioButton? = null
    private val checkedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_category_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.rbTitle.text = category.name
        if (category.id == selectedCategory()) {
            holder.rbTitle.isChecked = true
            lastCheckedPosition = position
            // Remembered so that a later tap can uncheck this button directly, before the rebind
            // redraws every row.
            checkedRadio = holder.rbTitle
        } else {
            holder.rbTitle.isChecked = false
        }
        holder.rbTitle.setOnClickListener {
            setCategory(category.id)
            if (checkedRadio != null) {
                checkedRadio!!.isChecked = false
            }
            checkedRadio = it as RadioButton
            checkedRadio!!.isChecked = true
            lastCheckedPosition = position
            onCuisineClick?.onItemClick(position, category)

        }
    }

    override fun getItemCount() = categories.size

    fun selectedCategory(): Int {
        return selectedCategory
    }

    fun setCategory(catId: Int) {
        selectedCategory = catId
        notifyDataSetChanged()
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rbTitle: RadioButton = itemView.findViewById(R.id.rbTitle)
    }

}
