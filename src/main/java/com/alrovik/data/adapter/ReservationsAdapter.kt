/*
 * Binds a list of reservations to rows of the item_reservation layout, one row per list element.
 * onCreateViewHolder inflates a row and keeps its views in ReservationViewHolder, and
 * onBindViewHolder fills those views for a position and wires the two row actions. The list is
 * read by index and its size is the item count, so changes to it appear only after the adapter is
 * notified.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Reservation
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

/**
 * Lists reservations. A pending one offers Cancel (onCancelClick), any other Book again
 * (onRebookClick); both pass the row's position and reservation.
 */
class ReservationsAdapter(
    private val reservations: ArrayList<Reservation>,
    private val onRebookClick: RecyclerViewItemClickListener?,
    private val onCancelClick: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<ReservationsAdapter.ReservationViewHolder>() {

    /**
     * Each row view is looked up once, when the holder is created, so binding does not search the
     * hierarchy again; an id missing from item_reservation makes creation throw, since the
     * properties are non-null.
     */
    class ReservationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvBookingId: TextView = itemView.findViewById(R.id.tvBookingId)
        val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        val tvDateTime: TextView = itemView.findViewById(R.id.tvDateTime)
        val tvGuests: TextView = itemView.findViewById(R.id.tvGuests)
        val tvCancel: TextView = itemView.findViewById(R.id.tvCancel)
        val tvRebook: TextView = itemView.findViewById(R.id.tvRebook)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_reservation, parent, false)
        return ReservationViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) {
        val reservation = reservations[position]
        holder.tvBookingId.text = "Booking #" + reservation.booking_id
        holder.tvStatus.text = reservation.status
        // When formatDate returns null, the stored booking_date text is shown unchanged; either
        // way a comma and booking_time follow.
        holder.tvDateTime.text = (CommonFunctions.formatDate(reservation.booking_date, "yyyy-MM-dd", "dd MMM yyyy")
            ?: reservation.booking_date) + ", " + reservation.booking_time
        holder.tvGuests.text = "Guests: " + reservation.guest_count

        // The comparison ignores case, so PENDING also counts; on every row exactly one of Cancel
        // and Book again is visible, and GONE takes the hidden one out of the layout.
        val pending = reservation.status.equals("Pending", true)
        holder.tvCancel.visibility = if (pending) View.VISIBLE else View.GONE
        holder.tvRebook.visibility = if (pending) View.GONE else View.VISIBLE
        // Listeners are set on every bind, replacing those of a recycled row, and capture position
        // and reservation as they were at bind time; a null listener makes the tap do nothing.
        holder.tvCancel.setOnClickListener { onCancelClick?.onItemClick(position, reservation) }
        holder.tvRebook.setOnClickListener { onRebookClick?.onItemClick(position, reservation) }
    }

    override fun getItemCount(): Int {
        return reservations.size
    }
}
