/*
 * Renders payment methods as selectable rows and ticks the one that matches the shared
 * selectedPaymentMethod. A row whose type is "add" becomes a plain navigation row, with an arrow
 * and with no logo or default control. Tapping a row sends the item at its current layout position
 * to recyclerViewItemClickListener. Tapping tvSelect sends the position and item from the last
 * bind to saveDefaultItemClickListener. The selection lives in the companion object, so every
 * instance reads the same value, and a row only shows a change to it after it is bound again.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.PaymentMethod
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.paymentMethodLogo
import com.alrovik.utils.Validators

import java.util.ArrayList

class PaymentMethodsAdapter(
    private val activity: Activity,
    private var paymentMethods: ArrayList<PaymentMethod>,
    private val showDefault: Boolean,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?,
    private val saveDefaultItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<PaymentMethodsAdapter.PaymentMethodViewHolder>() {

    /**
     * A null selection leaves every non-add row with the grey dot; this adapter reads the value
     * but never assigns it.
     */
    companion object {
        var selectedPaymentMethod: PaymentMethod? = null
    }

    inner class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSelect: TextView = itemView.findViewById(R.id.tvSelect)
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)
        val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
        val ivMethod: ImageView = itemView.findViewById(R.id.ivMethod)
        var rbTitle: RadioButton? = null
            private set

        init {
            // Looks the item up by layoutPosition at click time rather than at bind time, so a
            // recycled holder reports the row it currently shows.
            itemView.setOnClickListener {
                recyclerViewItemClickListener?.onItemClick(
                    layoutPosition,
                    paymentMethods[layoutPosition]
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder {
        val listItem =
            LayoutInflater.from(activity).inflate(R.layout.payment_method_item, parent, false)
        return PaymentMethodViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        // Read on every bind; it only decides whether a ticked card row is also reported as
        // clicked.
        val defaultPaymentMethod = Application.myPreferences?.defaultPaymentMethod
        val paymentMethod: PaymentMethod = paymentMethods[position]
        if (paymentMethod.type.equals("add", true)) {
            holder.tvSelect.visibility = View.GONE
            holder.ivSelect.setImageResource(R.drawable.ic_baseline_navigate_next_24_black)
            holder.ivMethod.visibility = View.GONE
        } else {
            holder.ivMethod.visibility = View.VISIBLE
            holder.tvSelect.visibility = View.VISIBLE
            holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
            if (showDefault) {
                holder.tvSelect.visibility = View.VISIBLE
            } else {
                holder.tvSelect.visibility = View.GONE
            }
            // A row is ticked only when its type matches the selection ignoring case and its
            // identifying field matches too: Stripe rows compare stripe_token_id, and every other
            // type compares title. Example: a selection of type "Stripe" with token "abc" ticks a
            // "stripe" row whose token is "ABC", but leaves a "paypal" row on the grey dot set
            // above. A ticked row also hides tvSelect.
            selectedPaymentMethod?.let {
                if (Validators.isNullOrEmpty(it.type)) {
                    holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
                } else if (it.type.equals(paymentMethod.type, true)) {
                    if (paymentMethod.type.equals("stripe", true)) {
                        val stripeTokenId: String? = paymentMethod.stripe_token_id
                        // Kotlin's case-insensitive equals treats two null values as equal, so two
                        // Stripe entries that both lack a token id match each other.
                        if (stripeTokenId.equals(it.stripe_token_id, true)) {
                            holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
                            holder.tvSelect.visibility = View.GONE
                            // The selected card is also the saved default: report it as clicked
                            defaultPaymentMethod?.let { defpm ->
                                if (it.stripe_token_id.equals(
                                        defpm.stripe_token_id,
                                        true
                                    )
                                ) {
                                    recyclerViewItemClickListener?.onItemClick(
                                        position,
                                        paymentMethods[position]
                                    )
                                }
                            }
                        }
                    } else {
                        val title: String? = paymentMethod.title
                        if (title.equals(it.title, true)
                        ) {
                            holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24)
                            holder.tvSelect.visibility = View.GONE
                        }
                    }
                } else {
                    holder.ivSelect.setImageResource(R.drawable.dot_grey_circle)
                }
            } ?: kotlin.run { holder.ivSelect.setImageResource(R.drawable.dot_grey_circle) }
        }
        holder.tvTitle.text = paymentMethod.title
        holder.tvSubtitle.text = paymentMethod.subtitle

        // Set even on the "add" row, where this view has just been hidden.
        holder.ivMethod.setImageResource(paymentMethodLogo(paymentMethod))
        // A null or empty subtitle collapses its view instead of leaving it empty but visible.
        if (Validators.isNullOrEmpty(paymentMethod.subtitle)) {
            holder.tvSubtitle.visibility = View.GONE
        } else {
            holder.tvSubtitle.visibility = View.VISIBLE
        }
        // Reassigned on every bind, capturing this bind's position and item. Ticked rows, "add"
        // rows and rows shown without showDefault have tvSelect set to GONE, so this listener
        // never fires for them.
        holder.tvSelect.setOnClickListener {
            if (saveDefaultItemClickListener != null) {
                saveDefaultItemClickListener.onItemClick(position, paymentMethod)
            }
        }
    }

    override fun getItemCount(): Int {
        return paymentMethods.size
    }

}
