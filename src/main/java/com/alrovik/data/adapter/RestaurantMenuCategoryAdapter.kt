/*
 * Lists menu categories as radio buttons in a RecyclerView and keeps one checked, using one of two
 * selection modes fixed by isDinein. In the first mode a tap checks its button, unchecks the
 * previously checked one, stores the category id and reports the choice. In dine-in mode a
 * check-change listener records the row's position, rebinds the old row and stores the id through
 * setDineInCategory. Both setters store an id and post a full refresh, so rows rebind against it
 * later. Every selection reaches the caller as onItemClick with the position and Category.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Category
import com.alrovik.interfaces.RecyclerViewItemClickListener

@SuppressLint("NotifyDataSetChanged")
class RestaurantMenuCategoryAdapter(private val isDinein: Boolean,
                                    private val categories: List<Category>, private val itemClickListener: RecyclerViewItemClickListener) :
    RecyclerView.Adapter<RestaurantMenuCategoryAdapter.ViewHolder>() {
    /**
     * Category id, not a position, checked outside dine-in mode; 0 until set.
     */
    private var selectedCategory:Int = 0
    /**
     * Category id checked in dine-in mode. It is public, so a caller can assign it without the
     * refresh that setDineInCategory posts.
     */
    var selectedDineinCategory:Int = 0
    /**
     * Adapter position of the checked dine-in row. The value -1 means none is recorded yet, which
     * lets the bind treat the first match as a selection.
     */
    var selectedRadioButtonIndex:Int = -1
    fun selectedCategory():Int{
        return selectedCategory
    }

    fun setCategory(catId:Int){
        this.selectedCategory = catId
        // Posting defers the refresh to a later turn of this thread's looper. That way a call made
        // from a listener during binding does not redo the list mid-layout.
        Handler().post(Runnable {
            notifyDataSetChanged()
        })
    }

    fun selectedDineInCategory():Int{
        return selectedDineinCategory
    }
    fun setDineInCategory(catId:Int){
        this.selectedDineinCategory = catId
        Handler().post(Runnable {
            notifyDataSetChanged()
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_category_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.rbTitle.text = category.category_name



        if (!isDinein) {
            // The row whose id matches is checked and becomes checkedRadio, the button the next
            // tap will uncheck.
            if (category.category_id == selectedCategory()){
                holder.rbTitle.isChecked = true
                lastCheckedPosition = position
                checkedRadio = holder.rbTitle
            }else {
                holder.rbTitle.isChecked = false
            }
            // A tap updates the stored id and the two affected buttons directly instead of
            // refreshing the list, then reports the choice.
            holder.rbTitle.setOnClickListener { view ->
                selectedCategory = category.category_id
                if (checkedRadio != null) {
                    checkedRadio!!.isChecked = false
                }
                checkedRadio = view as RadioButton
                view.isChecked = true
                lastCheckedPosition = position
                itemClickListener.onItemClick(position, category)
            }

        }else{
            holder.rbTitle.text = category.category_name
            // Clearing the listener first stops the isChecked writes below from firing the
            // previous bind's listener and reporting a selection nobody made.
            holder.rbTitle.setOnCheckedChangeListener(null)
            if (category.category_id == selectedDineInCategory()){
                holder.rbTitle.isChecked = true
                lastCheckedPosition = position
                checkedRadio = holder.rbTitle
                // The first pick, made by the caller, has no recorded index yet: record it and
                // report it once, as a tap would, so its sub-categories and menu load.
                if (selectedRadioButtonIndex == -1) {
                    selectedRadioButtonIndex = position
                    itemClickListener.onItemClick(position, category)
                }
                // A matching row stays checked only at the recorded index. For example, with 2
                // recorded and the match bound at 4, the row is unchecked until a check change
                // records 4.
                holder.rbTitle.isChecked = position == selectedRadioButtonIndex
            }else {
                holder.rbTitle.isChecked = false
            }
            // A check at a new position records it and rebinds the old row so its button clears.
            // The id is then stored, which posts a full refresh, and the choice is reported.
            // Unchecks are ignored. adapterPosition is read at event time, so it reflects the
            // row's current place.
            holder.rbTitle.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked){
                    var clickedPos = holder.adapterPosition
                    if (selectedRadioButtonIndex != clickedPos){
                        val previousSelectedIndex = selectedRadioButtonIndex
                        selectedRadioButtonIndex = clickedPos
                        if (previousSelectedIndex != -1){
                            notifyItemChanged(previousSelectedIndex)
                        }
                    }
                    setDineInCategory(category.category_id)
                    itemClickListener.onItemClick(clickedPos,category)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val rbTitle: RadioButton = itemView.findViewById(R.id.rbTitle)
    }

    /**
     * Button most recently checked outside dine-in mode. It may belong to a holder since recycled
     * to another row.
     */
    private var checkedRadio: RadioButton? = null
    private var lastCheckedPosition = -1
}
