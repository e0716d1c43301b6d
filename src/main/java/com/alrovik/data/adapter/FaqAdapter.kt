package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.FAQ
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

/**
 * Class: FaqAdapter
 *
 * This adapter is used for displaying list of category on the FAQ screen.
 */
class FaqAdapter (
    private val activity: Activity,
    private val objects: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Shared by every instance of this adapter, so a value set here is seen by all FAQ lists at
     * once, not just this one.
     */
    companion object{
        //This variable maintains the enabled state of the item views
        var enable = true
    }

    //Variabel to define the item type of objects
    var CATEGORY=0
        /**
         * The three view-type values 0, 1 and 2 must stay distinct, because onCreateViewHolder and
         * onBindViewHolder choose the holder and cast by comparing against them.
         */
        private set
    val FAQ=1
    val STATIC_OPTIONS=2

    /**
     * This method provides the view type of an item at a particular position in a <i>RecyclerView</i>.
     *
     * @param position A position represents the index of an item in the data set.
     */
    override fun getItemViewType(position: Int): Int {
        // Any object that is neither FAQ nor FAQCategory falls through to STATIC_OPTIONS, where
        // onBindViewHolder casts it to Header. Any other type placed in objects throws
        // ClassCastException when bound.
        return if (objects[position] is FAQ) {
            FAQ
        } else if (objects[position] is FAQCategory) {
            CATEGORY
        } else {
            STATIC_OPTIONS
        }
    }

    /**
     * This method is used to create <i>ViewHolder</i> objects, which inflate an item view from XML.
     *
     * @param parent A viewGroup represents the component that contain the widgets of this layout.
     * @param viewType The view type of the item to create.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All three view types inflate item_faq, so that layout must contain tvTitle as well as
        // rlUnreadCount and tvUnreadCount, or StaticOptionsViewHolder cannot be created.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false)
        return if (viewType == FAQ) {
            FaqViewHolder(view)
        } else if (viewType == CATEGORY) {
            FaqCategoryViewHolder(view)
        } else{
            StaticOptionsViewHolder(view)
        }
    }

    /**
     * This method binds data to <i>ViewHolder</i> objects in the <i>RecyclerView</i>.
     *
     * @param viewHolder A parameter represent the object that holds item views for the RecyclerView.
     * @param position A position represents the index of an item in the data set.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        enable = true
        if (getItemViewType(position) == FAQ) {
            val holder = viewHolder as FaqViewHolder
            val faq = objects[position] as FAQ
            holder.tvTitle.text = (faq.question)
            holder.itemView.isEnabled = enable
        }
        if (getItemViewType(position) == CATEGORY) {
            val holder = viewHolder as FaqCategoryViewHolder
            val category = objects[position] as FAQCategory
            holder.tvTitle.text = (category.name)
            holder.itemView.isEnabled = enable
        }
        if (getItemViewType(position) == STATIC_OPTIONS) {
            val holder = viewHolder as StaticOptionsViewHolder
            val category = objects[position] as Header
            holder.tvTitle.text = (category.title)
            // Any count of zero or below hides the badge. Setting GONE explicitly clears a badge
            // left over when a recycled view is rebound to a row without unread items.
            if(category.count>0){
                holder.rlUnreadChatCount.visibility = View.VISIBLE
                holder.tvUnreadChatCount.text = category.count.toString()
            }else{
                holder.rlUnreadChatCount.visibility = View.GONE
            }
            holder.itemView.isEnabled = enable
        }
        // The position is captured at bind time, and objects[position] is read again when the
        // click happens.
        viewHolder.itemView.setOnClickListener {
            recyclerViewItemClickListener?.onItemClick(position, objects[position])
        }
    }

    /**
     * This method returns the count of object.
     */
    override fun getItemCount(): Int {
        return objects.size
    }

    /**
     * This class provides a ViewHolder object to represent an item within a RecyclerView.
     */
    protected class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //Variable to define the widgets fields in view layout
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }

    /**
     * This class provides a ViewHolder object to represent an item within a RecyclerView.
     */
    protected class FaqCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //Variable to define the widgets fields in view layout
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }

    /**
     * This class provides a ViewHolder object to represent an item within a RecyclerView.
     */
    private inner class StaticOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        //Variable to define the widgets fields in view layout
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val rlUnreadChatCount: RelativeLayout = view.findViewById(R.id.rlUnreadCount)
        val tvUnreadChatCount: TextView = view.findViewById(R.id.tvUnreadCount)
    }
}
