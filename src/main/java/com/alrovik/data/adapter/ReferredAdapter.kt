/*
 * Binds referral records by position into item_referral_history rows. The list is used as passed
 * in, and its size alone sets the row count.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.ReferredList

/**
 * Lists the people the user referred: name, status and the points earned for each.
 */
class ReferredAdapter(
    private val activity: Activity,
    private val referredLists: ArrayList<ReferredList>
) : RecyclerView.Adapter<ReferredAdapter.ReferredViewHolder>() {

    inner class ReferredViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvPoints: TextView = itemView.findViewById(R.id.tvPoints)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferredViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_referral_history, parent, false)
        return ReferredViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReferredViewHolder, position: Int) {
        val referred = referredLists[position]
        // orEmpty turns a missing name into "", and trim drops the joining space. So a first name
        // "Ann" with no last name shows "Ann", and two missing names show an empty text.
        holder.tvName.text = "${referred.first_name.orEmpty()} ${referred.last_name.orEmpty()}".trim()
        holder.tvStatus.text = referred.status
        // For example, reward_point 50 shows as "50 points".
        holder.tvPoints.text = "${referred.reward_point} points"
    }

    override fun getItemCount(): Int = referredLists.size
}
