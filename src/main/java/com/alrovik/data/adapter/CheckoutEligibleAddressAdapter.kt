/*
 * Shows the addresses a checkout can use, in one of two row styles, with a header row for
 * non-address items. The layout id returned by getItemViewType is also the inflated layout, and it
 * picks the view holder. The full style marks the address whose id matches defaultAddress and
 * greys out undeliverable ones. The compact style, chosen by mini_view, ticks a checkbox for the
 * matching deliverable address and shows an icon for undeliverable ones. Taps on deliverable
 * addresses go to the listener with the position and Address, and other taps show a toast.
 */
package com.alrovik.data.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.showToast

/**
 * feed may mix Address objects with header objects, and the row type follows each element's class.
 */
class CheckoutEligibleAddressAdapter(
    var feed: ArrayList<Any?>,
    var recyclerViewItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Compared by id with each row to decide which address is shown as selected. Null leaves every
     * row unselected.
     */
    var defaultAddress: Address? = null
    /**
     * When true, address rows use the compact dialog layout instead of the full eligibility
     * layout.
     */
    var mini_view = false

    /**
     * Sets the selected address and the row style, which the primary constructor leaves at null
     * and false.
     */
    constructor(
        feed: ArrayList<Any?>,
        defaultAddress: Address?,
        mini_view: Boolean,
        recyclerViewItemClickListener: RecyclerViewItemClickListener?
    ) : this(feed, recyclerViewItemClickListener) {
        this.defaultAddress = defaultAddress
        this.mini_view = mini_view
    }

    /**
     * viewType is always one of the three layout ids from getItemViewType, so it can be inflated
     * as it stands.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
            viewType, parent, false
        )
        return when (viewType) {
            R.layout.address_item_elibility -> {
                AddressViewHolder(view)
            }
            R.layout.dialog_addressbook_items -> {
                MiniAddressViewHolder(view)
            }
            else -> HeaderViewHolder(view)
        }
    }

    /**
     * For example, with mini_view false an Address gives address_item_elibility. With mini_view
     * true it gives dialog_addressbook_items. Any other element, such as a Header, gives
     * cart_suggestion_header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (feed[position] is Address) {
            if (mini_view) {
                R.layout.dialog_addressbook_items
            } else {
                R.layout.address_item_elibility
            }
        } else R.layout.cart_suggestion_header
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == R.layout.address_item_elibility) {
            val context = viewHolder.itemView.context
            val holder = viewHolder as AddressViewHolder
            val address = feed[position] as Address
            holder.tvTitle.setText(address.title)
            // The subtitle joins the flat number and the street address with ", ", and the
            // postcode has its own view.
            holder.tvSubtitle.setText(
                CommonFunctions.StringAppender(
                    address.flat_no,
                    ", ",
                    address.address
                )
            )
            holder.tvPostcode.setText(address.zipcode)
            // Only deliverable addresses reach the listener. Tapping any other address shows a
            // toast instead.
            holder.cvAddress.setOnClickListener {
                if (address.deliverable) {
                    if (recyclerViewItemClickListener != null) {
                        recyclerViewItemClickListener!!.onItemClick(position, address)
                    }
                } else {
                    showToast("Could not deliver to this address", viewHolder.itemView.context)
                }
            }
            // The selection marker is shown only when a default address exists and its id equals
            // this row's id. Every other row gets the grey dot.
            if (defaultAddress != null) {
                if (defaultAddress!!.id == address.id) {
                    holder.ivSelect.setImageResource(R.drawable.ic_tiffin)
                } else {
                    holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
                }
            } else {
                holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            }

            // Undeliverable cards are disabled and drawn at 20% opacity.
            if (address.deliverable) {
                holder.cvAddress.isEnabled = true
                holder.cvAddress.alpha = 1F
            } else {
                holder.cvAddress.isEnabled = false
                holder.cvAddress.alpha = .2f
            }
        }
        if (getItemViewType(position) == R.layout.dialog_addressbook_items) {
            val context = viewHolder.itemView.context
            val address = feed[position] as Address
            val miniview = viewHolder as MiniAddressViewHolder
            miniview.tvTitle.text = address.title
            // The compact row puts the flat number, the address and the zipcode on one line,
            // joined by ", ".
            miniview.tvSubtitle.text = CommonFunctions.StringAppender(
                address.flat_no, ", ", address.address, ", ", address.zipcode
            )
            // The box is ticked only when the ids match and the address is deliverable, so an
            // undeliverable default address stays unticked.
            miniview.cbSelect.isChecked =
                defaultAddress != null && defaultAddress!!.id == address.id && address.deliverable
            miniview.cvAddress.setOnClickListener {
                if (address.deliverable) {
                    if (recyclerViewItemClickListener != null) {
                        // Ticks the tapped row at once. notifyDataSetChanged then rebinds every
                        // row on the next layout pass, which comes after the listener returns. At
                        // that point all boxes follow whatever defaultAddress holds again.
                        miniview.cbSelect.isChecked = true
                        notifyDataSetChanged()
                        recyclerViewItemClickListener!!.onItemClick(position, address)
                    }
                } else {
                    showToast("Could not deliver to this address", miniview.itemView.context)
                }
            }

            if (address.deliverable) {
                miniview.cvAddress.isEnabled = true
                miniview.cvAddress.alpha = 1F
                miniview.cbSelect.visibility = View.VISIBLE
                miniview.ivNonDeliverable.visibility = View.GONE
            } else {
                // Undeliverable compact rows stay enabled, at 60% opacity, so a tap still reaches
                // the listener and shows the toast.
                miniview.cvAddress.isEnabled = true
                miniview.cvAddress.alpha = .6f
                miniview.cbSelect.visibility = View.GONE
                miniview.ivNonDeliverable.visibility = View.VISIBLE
            }
        }
        // Header rows ignore the contents of the Header object and always show the same red title
        // with side padding.
        if (getItemViewType(position) == R.layout.cart_suggestion_header) {
            val header = feed[position] as Header
            val holder = viewHolder as HeaderViewHolder
            holder.tvTitle.setTextColor(Color.parseColor("#FC0301"))
            holder.tvTitle.text = "Not deliverable locations"
            holder.tvTitle.setPadding(20, 0, 16, 0)
        }
    }

    override fun getItemCount(): Int {
        return feed.size
    }

    inner class AddressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val tvPostcode: TextView = itemView.findViewById(R.id.tvPostcode)
        val cvAddress: CardView = itemView.findViewById(R.id.cvAddress)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    }

    inner class MiniAddressViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val ivNonDeliverable: ImageView = itemView.findViewById(R.id.ivNonDeliverable)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val cvAddress: LinearLayout = itemView.findViewById(R.id.cvAddress)
        val cbSelect: CheckBox = itemView.findViewById(R.id.cbSelect)
    }

    protected inner class HeaderViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
