/*
 * Shows a mixed list of RestaurantVoucher and DineinVoucherList items, all in one voucher row
 * layout. onBindViewHolder checks each item's runtime type. Restaurant vouchers show their code
 * and message, while dine-in vouchers show only the code. Tapping the apply view passes the
 * position and the item to the listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.DineinVoucherList
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.interfaces.RecyclerViewItemClickListener

class VoucherListAdapter(
    var vouchers: ArrayList<Any>,
    var recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<VoucherListAdapter.AddressViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_voucher, parent, false)
        return AddressViewHolder(view)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // An item of any other type is left unbound, so a recycled holder keeps the text and click
        // listener from its last bind.
        if (vouchers[position] is RestaurantVoucher) {
            val voucher = vouchers[position] as RestaurantVoucher
            holder.tvCode.text = (voucher.voucher_code)
            holder.tvMessage.text = voucher.voucher_message
            // Visibility is set back to VISIBLE because the dine-in branch may have hidden this
            // view in a recycled holder.
            holder.tvMessage.visibility = View.VISIBLE
            holder.tvApply.setOnClickListener {
                recyclerViewItemClickListener?.onItemClick(position, voucher)
            }
        } else if (vouchers[position] is DineinVoucherList) {
            val voucher = vouchers[position] as DineinVoucherList
            holder.tvCode.text = (voucher.voucher_code)
            holder.tvMessage.visibility = View.GONE
            holder.tvApply.setOnClickListener {
                // This reads vouchers[position] at click time, whereas the restaurant branch
                // passes the item captured at bind time.
                recyclerViewItemClickListener?.onItemClick(position, vouchers[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return vouchers.size
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvCode = itemView.findViewById<TextView>(R.id.tvCode)
        val tvMessage = itemView.findViewById<TextView>(R.id.tvMessage)
        val tvApply = itemView.findViewById<TextView>(R.id.tvApply)
    }
}
