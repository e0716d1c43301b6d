/*
 * Shows a list of surcharges as rows in one of three layouts, chosen by the constructor's action
 * value: 0 gives cart rows, 1 gives track-order rows and any other value gives receipt rows.
 * getItemViewType returns the layout resource id itself. onCreateViewHolder inflates that id and
 * wraps the view in the matching holder, and onBindViewHolder checks the same id again to cast the
 * holder and fill it. Each amount is shown as Application.currencySymbol followed by
 * Application.format of surcharge_amount.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Surcharges
import com.alrovik.ui.base.Application

class SurchargesAdapter(
    private val activity: Activity, private val action: Int, private val surchargesLists: ArrayList<Surcharges>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout resource id to inflate
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_cart_surchages -> {
                CartViewHolder(view)
            }
            R.layout.item_trackorder_surchages -> {
                OrderViewHolder(view)
            }
            else -> {
                ReceiptViewHolder(view)
            }
        }
    }

    /**
     * The result depends only on action, never on position, so all rows in one adapter share one
     * layout; for example, action 1 gives item_trackorder_surchages for every row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (action) {
            0 -> {
                R.layout.item_cart_surchages
            }
            1 -> {
                R.layout.item_trackorder_surchages
            }
            else -> {
                R.layout.item_receipt_surchages
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val surcharges = surchargesLists[position]
        // Only one of the three checks can match, because getItemViewType returns a single id.
        // Each cast holds because onCreateViewHolder built the holder from that same id.
        if (getItemViewType(position) == R.layout.item_cart_surchages) {
            (holder as CartViewHolder).apply {
                tvSurchargeName.text = surcharges.surcharge_name
                tvSurchargeAmount.text = Application.currencySymbol + Application.format(
                    surcharges.surcharge_amount
                )
            }
        }
        if (getItemViewType(position) == R.layout.item_trackorder_surchages) {
            (holder as OrderViewHolder).apply {
                tvSurchargeName.text = surcharges.surcharge_name
                tvSurchargeAmount.text = Application.currencySymbol + Application.format(
                    surcharges.surcharge_amount
                )
            }
        }
        if (getItemViewType(position) == R.layout.item_receipt_surchages) {
            (holder as ReceiptViewHolder).apply {
                // Receipt rows put the name and the amount into one text, for example the name,
                // then ": ", then the symbol and the formatted amount.
                tvSurcharge.text = surcharges.surcharge_name + ": " +
                        Application.currencySymbol + Application.format(
                    surcharges.surcharge_amount
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return surchargesLists.size
    }

    /**
     * The cart and order holders look up the same two view ids, so both layouts must contain
     * tvSurchargeName and tvSurchargeAmount.
     */
    inner class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSurchargeName = itemView.findViewById<TextView>(R.id.tvSurchargeName)

        val tvSurchargeAmount = itemView.findViewById<TextView>(R.id.tvSurchargeAmount)
    }

    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSurchargeName = itemView.findViewById<TextView>(R.id.tvSurchargeName)

        val tvSurchargeAmount = itemView.findViewById<TextView>(R.id.tvSurchargeAmount)
    }

    /**
     * The receipt layout needs only the single tvSurcharge view.
     */
    inner class ReceiptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSurcharge = itemView.findViewById<TextView>(R.id.tvSurcharge)
    }
}
