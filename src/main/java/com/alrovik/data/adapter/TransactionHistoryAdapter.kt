/*
 * Shows wallet transactions, one row each, with a date, a title, an optional detail line, a signed
 * amount and an optional balance. onBindViewHolder derives every field from one WalletHistory
 * entry. The title depends on purpose and the sign on transaction_type, and the subtitle and
 * balance views are hidden when their values are null or empty. init keeps the passed list itself
 * as the backing data.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.WalletHistory
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

class TransactionHistoryAdapter(
    private val activity: Activity,
    transactions: ArrayList<WalletHistory>
) : RecyclerView.Adapter<TransactionHistoryAdapter.BannerViewHolder>() {

    private var transactions: ArrayList<WalletHistory> = ArrayList()

    init {
        this.transactions = transactions
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.wallet_transaction_history_item, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val walletHistory = transactions[position]
        // created must be non-null here, or the !! throws; the date is shown as dd/MM/yyyy.
        holder.tvDate.text = CommonFunctions.formatTimestampZulu(
            walletHistory.created!!, "dd/MM/yyyy"
        )
        // Any purpose other than "amount paid" (case ignored) is titled as a credit; a payment is
        // titled with the restaurant name.
        if (!walletHistory.purpose.equals("amount paid", true)) {
            holder.tvTitle.text = "Credit added"
        } else {
            holder.tvTitle.text = Application.RESTAURANT_NAME
        }
        if (!Validators.isNullOrEmpty(walletHistory.transaction_details)) {
            // Every occurrence of ORD is replaced, so "ORD123" becomes "Order #123".
            holder.tvSubtitle.text = walletHistory.transaction_details!!.replace("ORD", "Order #")
            holder.tvSubtitle.visibility = View.VISIBLE
        } else {
            holder.tvSubtitle.visibility = View.GONE
        }

        // Only a transaction_type equal to "Credited" (case ignored) drops the minus sign, so any
        // other type, null included, shows as a debit.
        holder.tvAmount.text =
            (if (walletHistory.transaction_type.equals("Credited", true)) "" else "-") +
                    Application.currencySymbol + Application.format(walletHistory.amount)

        if (Validators.isNullOrEmpty(walletHistory.balance)) {
            holder.tvBalanceLabel.visibility = View.GONE
            holder.tvBalance.visibility = View.GONE
        } else {
            holder.tvBalanceLabel.visibility = View.VISIBLE
            holder.tvBalance.visibility = View.VISIBLE
            // The balance is shown as stored, without Application.format, unlike the amount.
            holder.tvBalance.text = Application.currencySymbol + walletHistory.balance
        }

    }

    override fun getItemCount(): Int {
        return transactions.size
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvAmount: TextView = itemView.findViewById(R.id.tvAmount)
        val tvBalance: TextView = itemView.findViewById(R.id.tvBalance)
        /**
         * This label uses the id tvAfterTransactionLabel and is shown or hidden together with the
         * balance.
         */
        val tvBalanceLabel: TextView = itemView.findViewById(R.id.tvAfterTransactionLabel)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val tvDate: TextView = itemView.findViewById(R.id.tvDate)
    }
}
