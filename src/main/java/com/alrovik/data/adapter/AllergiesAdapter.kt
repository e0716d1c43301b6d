/*
 * Shows allergy items as a title with an optional icon, where the icon value picks both the image
 * and the text colour. A positive value is treated as a drawable resource, -1 marks a "More" or
 * "Less" toggle shown in grey with no image, and any other value shows no image in black. Only
 * toggle items respond to taps, which go to the more listener or the less listener.
 */
package com.alrovik.data.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.AllergyItem
import com.alrovik.interfaces.RecyclerViewItemClickListener

class AllergiesAdapter(
    private var allergies: ArrayList<AllergyItem>,
    private val moreClickListener: RecyclerViewItemClickListener,
    private val lessClickListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<AllergiesAdapter.AllergyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllergyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.allery_item_with_text, parent, false)
        return AllergyViewHolder(view)
    }

    override fun onBindViewHolder(holder: AllergyViewHolder, position: Int) {
        val allergyItem = allergies[position]

        // The underline match is exact and case-sensitive, and assigning the flag replaces all
        // other paint flags. The else branch clears only the underline bit, so a recycled view
        // does not keep it.
        if (allergyItem.title == "More" || allergyItem.title == "Less") {
            holder.tvTitle.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        } else {
            holder.tvTitle.paintFlags = holder.tvTitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        // Set the title
        holder.tvTitle.text = allergyItem.title
        holder.tvTitle.isSelected = true

        val activity = holder.itemView.context

        when {
            allergyItem.icon > 0 -> {
                holder.ivAllergy.setImageResource(allergyItem.icon)
                holder.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.black))
            }

            allergyItem.icon == -1 -> {
                // "More" / "Less" toggle
                holder.ivAllergy.setImageDrawable(null)
                holder.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.dark_grey_color))
            }

            else -> {
                // Clearing the image stops a recycled view from showing the previous item's icon,
                // for example for an item whose icon is 0.
                holder.ivAllergy.setImageDrawable(null)
                holder.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.black))
            }
        }

        // Handle item click for the "More" / "Less" toggle

        holder.view.setOnClickListener {
            // A title of "MORE" or "more" goes to moreClickListener, and any other toggle title,
            // such as "Less", goes to lessClickListener.
            if (allergyItem.icon == -1) {
                if (allergyItem.title.equals("more", ignoreCase = true)) {
                    moreClickListener.onItemClick(position, allergyItem)
                } else {
                    lessClickListener.onItemClick(position, allergyItem)
                }
            }
        }
    }

    override fun getItemCount(): Int = allergies.size

    class AllergyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)

        val ivAllergy: ImageView = view.findViewById(R.id.ivAllergy)
    }
}
