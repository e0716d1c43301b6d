/*
 * Shows a list of addresses in one of two layouts, picked by the mini_view flag: a compact layout
 * for choosing an address, and a full layout with swipe-to-reveal edit and delete actions. Each
 * row's checkbox is worked out afresh on every bind by comparing the row's id with the current
 * address kept in Application.myPreferences, so a tap changes state and then rebinds everything.
 * The flag must be set before any holders are created and must not change while they exist,
 * because binding casts each holder by the same flag. saveStates and restoreStates carry the open
 * or closed swipe state of rows across recreation through a Bundle.
 */
package com.alrovik.data.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

class AddressBookAdapter(
    var addresses: ArrayList<Address>,
    var recyclerViewItemClickListener: RecyclerViewItemClickListener?,
    var editItemClickListener: RecyclerViewItemClickListener?,
    var deleteItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read by both onCreateViewHolder and onBindViewHolder, so the layout that is inflated and the
     * holder cast during binding always agree.
     */
    var mini_view: Boolean = false
    /**
     * Keeps the open or closed state of each swipe row, keyed by address id, so a recycled view
     * does not inherit another row's revealed actions.
     */
    private val viewBinderHelper = ViewBinderHelper()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (mini_view) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_addressbook_items, parent, false)
            MiniAddressViewHolder(view)
        } else {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.address_book_item, parent, false)
            AddressViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = addresses[position]
        if (mini_view) {
            (holder as MiniAddressViewHolder).apply {
                tvTitle.text = address.title
                // The subtitle joins flat number, address and zipcode with comma separators.
                tvSubtitle.text = CommonFunctions.StringAppender(address.flat_no,", ",address.address,", ",address.zipcode)
                // Ticked only when this row's id equals the id of the saved current address.
                cbSelect.isChecked = Application.myPreferences?.getCurrentAddress()?.id==address.id
                // The box is ticked at once for feedback, but the full rebind then recomputes
                // every tick from preferences, and this branch does not write preferences itself.
                cvAddress.setOnClickListener {
                    cbSelect.isChecked = true
                    notifyDataSetChanged()
                    recyclerViewItemClickListener?.onItemClick(position, address)
                }
            }
        } else {
            (holder as AddressViewHolder).apply {
                // Binding by the id string lets the helper restore or close this row's reveal
                // panel for the address that is now shown.
                viewBinderHelper.bind(swipeRevealLayout, address.id.toString())
                tvTitle.text = address.title
                tvSubtitle.text = CommonFunctions.StringAppender(address.flat_no,", ",address.address,", ",address.zipcode)
                cbSelect.isChecked = Application.myPreferences?.getCurrentAddress()?.id==address.id
                cvAddress.setOnClickListener {
                    // Saves the tapped address first, so the rebind that follows unticks the old
                    // row and ticks this one.
                    Application.myPreferences?.saveCurrentAddress(address)
                    notifyDataSetChanged()
                }
                llEdit.setOnClickListener {
                    // Closes the revealed panel with animation before handing off, so the row is
                    // not left open after the edit or delete action.
                    swipeRevealLayout.close(true)
                    // The position is captured at bind time, not read again on click.
                    editItemClickListener?.onItemClick(position, address)
                }
                llDelete.setOnClickListener {
                    swipeRevealLayout.close(true)
                    deleteItemClickListener?.onItemClick(position, address)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return addresses.size
    }


    /**
     * Intended for the host's instance-state saving, paired with restoreStates after recreation.
     */
    fun saveStates(outState: Bundle?) {
        viewBinderHelper.saveStates(outState)
    }


    fun restoreStates(inState: Bundle?) {
        viewBinderHelper.restoreStates(inState)
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
        val llEdit: LinearLayout = itemView.findViewById(R.id.llEdit)
        val llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)
        val swipeRevealLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout)
    }

    inner class MiniAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }
}
