/*
 * Shows saved payment cards as swipeable rows, each with a brand logo, the card number after a
 * mask, and a marker for the stored default payment method. Every bind reads the default from
 * Application.myPreferences and compares it with the row's card. A row tap goes to
 * recyclerViewItemClickListener and a delete tap goes to removeCardListener. Both receive the
 * bound position and card, and a delete tap also closes the swipe.
 */
package com.alrovik.data.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.alrovik.R
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.paymentMethodLogo

import java.util.ArrayList

/**
 * savedCards is read by index on every bind and for the count, so after the list changes a notify
 * call is needed for the rows to match it.
 */
class SavedCardsAdapter(private var savedCards: ArrayList<SavedCard>,
  private var selectedSavedCard: Int,
  private val recyclerViewItemClickListener: RecyclerViewItemClickListener?,
  private val removeCardListener: RecyclerViewItemClickListener?
) :
  RecyclerView.Adapter<SavedCardsAdapter.SavedCardViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedCardViewHolder {

    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.item_saved_card, parent, false)
    return SavedCardViewHolder(view)
  }

  override fun onBindViewHolder(holder: SavedCardViewHolder, @SuppressLint("RecyclerView") position: Int) {
    val savedCard = savedCards[position]
    // This PaymentMethod is built only so that paymentMethodLogo can choose the logo resource from
    // the "Stripe" type and the card's brand.
    val paymentmethod = PaymentMethod()
    paymentmethod.type = "Stripe"
    paymentmethod.card_brand = savedCard.card_brand
    holder.ivMethod.setImageResource(paymentMethodLogo(paymentmethod))
    // Whatever card_number holds goes after the mask, so "4242" is shown as "**** 4242".
    holder.tvTitle.setText("**** "+savedCard.card_number)
    // The default is read again on each bind, so a changed default only shows once the rows are
    // bound again.
    val defaultPaymentMethod = Application.myPreferences?.getDefaultPaymentMethod()
    if(defaultPaymentMethod != null){

      // A card counts as default only when the stored type is stripe in any case and the token ids
      // match ignoring case. The other two branches reset both views because recycled holders keep
      // their previous icon and label.
      if(defaultPaymentMethod.type.equals("stripe", true)
          && defaultPaymentMethod.stripe_token_id.equals(savedCard.stripe_token_id, true)){
        holder.ivSelect.setImageResource(R.drawable.ic_baseline_done_24_contrast_color)
        holder.tvDefault.visibility = View.VISIBLE
      }else{
        holder.tvDefault.visibility = View.GONE
        holder.ivSelect.setImageResource(R.drawable.dot_contrast_circle)
      }
    }else{
      holder.tvDefault.visibility = View.GONE
      holder.ivSelect.setImageResource(R.drawable.dot_contrast_circle)
    }
    // The listener gets the position captured at this bind, not a position looked up at click
    // time.
    holder.llCard.setOnClickListener {
      if(recyclerViewItemClickListener != null){
        recyclerViewItemClickListener?.onItemClick(position, savedCard)
      }
    }
    // The swipe is closed with animation after the removal callback, even when no removal listener
    // is set.
    holder.llDelete.setOnClickListener {
      if(removeCardListener != null){
        removeCardListener?.onItemClick(position, savedCard)
      }
      holder.swipeRevealLayout.close(true)
    }
  }

  override fun getItemCount(): Int {
    return savedCards.size
  }

  inner class SavedCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    val ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    val ivMethod: ImageView = itemView.findViewById(R.id.ivMethod)
    val llDelete: LinearLayout = itemView.findViewById(R.id.llDelete)
    val llCard: LinearLayout = itemView.findViewById(R.id.llCard)
    val tvDefault: TextView = itemView.findViewById(R.id.tvDefault)
    val swipeRevealLayout: SwipeRevealLayout = itemView.findViewById(R.id.swipeRevealLayout)
  }
}
