/*
 * Lists time slots by name and shows a check image on every slot whose name matches
 * selectedTimeSlot, ignoring case. A tap passes the bound position and slot to the optional
 * listener. selectedTimeSlot is fixed when the adapter is built, so a different selection needs a
 * new adapter.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.TimeSlot
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

class ShowTimeAdapter(private val selectedTimeSlot: TimeSlot?,
                      private var deliveryList: ArrayList<TimeSlot>,
                      private val recyclerViewItemClickListener: RecyclerViewItemClickListener?) :
    RecyclerView.Adapter<ShowTimeAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.show_time_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each holder looks up its three views once, and binding reuses them across rows.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val textView: TextView = itemView.findViewById(R.id.tvTime)
            val rlTimeSlots: RelativeLayout = itemView.findViewById(R.id.rlTime)
            val ivSelected: ImageView = itemView.findViewById(R.id.ivSelectedTime)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null selection marks no row, and duplicate matching names are all marked. INVISIBLE
        // keeps the image's space in the layout, so the time text stays aligned across rows.
        if(selectedTimeSlot != null && deliveryList.get(position).name.equals(selectedTimeSlot.name, true)){
            holder.ivSelected.visibility = View.VISIBLE
        }else{
            holder.ivSelected.visibility = View.INVISIBLE
        }
        holder.textView.setText(deliveryList.get(position).name)
        // The click passes the position from this bind and reads the slot at that index when the
        // tap happens.
        holder.rlTimeSlots.setOnClickListener {
            if(recyclerViewItemClickListener != null){
                recyclerViewItemClickListener!!.onItemClick(position, deliveryList.get(position))
            }
        }
    }

    override fun getItemCount(): Int {
        return deliveryList.size
    }

}
