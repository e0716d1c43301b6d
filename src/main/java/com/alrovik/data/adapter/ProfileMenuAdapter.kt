/*
 * Lists profile menu entries, each with a title and an icon from its ProfileMenu, and forwards
 * taps to an optional listener with the tapped position and entry. The click listener is attached
 * once per view holder and looks up the entry by layoutPosition at click time, so recycled holders
 * report the row they currently show.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.ProfileMenu
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

class ProfileMenuAdapter(
    private var menuOptions: ArrayList<ProfileMenu>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<ProfileMenuAdapter.ProfileMenuViewHolder>() {

    inner class ProfileMenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvProfileMenuTitle)
        var tvDescription: TextView? = null
            private set
        val ivIcon: ImageView = itemView.findViewById(R.id.ivProfileMenuIcon)
        val llProfileMenu: LinearLayout = itemView.findViewById(R.id.llProfileMenu)

        init {
            // The listener is set on llProfileMenu rather than on itemView.
            llProfileMenu.setOnClickListener {
                recyclerViewItemClickListener?.onItemClick(
                    layoutPosition,
                    menuOptions[layoutPosition]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileMenuViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.profile_menu_item, parent, false)
        return ProfileMenuViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProfileMenuViewHolder, position: Int) {
        val menu: ProfileMenu = menuOptions[position]
        holder.tvTitle.text = menu.title
        // menu.icon is used as a drawable resource id, so it must name an existing drawable or the
        // resource lookup throws.
        holder.ivIcon.setImageResource(menu.icon)
    }

    override fun getItemCount(): Int {
        return menuOptions.size
    }
}
