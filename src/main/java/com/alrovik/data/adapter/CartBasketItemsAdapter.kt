/*
 * Shows a mixed cart list in a RecyclerView, with takeaway CartItem rows, dine-in DineInCartItem
 * rows, Menu suggestion rows, and a header row for any other element. getItemViewType maps each
 * element's runtime class to a layout id. onCreateViewHolder inflates that layout and picks a
 * holder, and onBindViewHolder branches on the same type to fill the row. Plus and minus taps go
 * out through the two listeners with the row position and item. replacePreviousElement lets the
 * owner write an updated item back into the shared cartItems list, or remove it, and then redraws
 * every row.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.graphics.Paint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DineInCartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.Variant
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators

/**
 * The order of elements in cartItems is the order of rows. plusListener may be null only while the
 * list has no basket rows, because basket handlers dereference it with !!, while suggestion rows
 * use a safe call.
 */
class CartBasketItemsAdapter(
    private var cartItems: ArrayList<Any>,
    private var plusListener: RecyclerViewItemClickListener?,
    private var minusListener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays false when the primary constructor is used. It changes nothing in basket rows; it is
     * only stamped onto each bound Menu suggestion.
     */
    private var isDinein = false

    /**
     * Delegates to the primary constructor for the list and listeners, then records the dine-in
     * flag.
     */
    constructor(
        activity: Activity,
        cartItems: ArrayList<Any>,
        isDinein: Boolean,
        plusListener: RecyclerViewItemClickListener?,
        minusListener: RecyclerViewItemClickListener
    ) : this(cartItems, plusListener, minusListener) {
        this.isDinein = isDinein
    }

    // The layout resource id doubles as the view type.
    override fun getItemViewType(position: Int): Int {
        try {
            // The header layout is the starting value, so any element that is not one of the three
            // model classes renders as a header.
            var viewType = R.layout.cart_suggestion_header
            if (cartItems[position] is CartItem) {
                viewType = R.layout.cart_basket_item
            } else if (cartItems[position] is DineInCartItem) {
                viewType = R.layout.dinein_cart_basket_item
            } else if (cartItems[position] is Menu) {
                viewType = R.layout.cart_suggestion_item
            }
            return viewType
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return R.layout.cart_suggestion_header
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        var holder: RecyclerView.ViewHolder
        // Both basket layouts share one holder type, so each must contain tvName, tvSubAddon,
        // tvQuantity, ivMinus, tvPrice and ivPlus; a missing id fails the non-null property when
        // the holder is created.
        holder = when (viewType) {
            R.layout.cart_basket_item -> CartBasketItemViewHolder(view)
            R.layout.dinein_cart_basket_item -> CartBasketItemViewHolder(view)
            R.layout.cart_suggestion_item -> CartSuggestionItemViewHolder(view)
            else -> CartSuggestionHeaderViewHolder(view)
        }
        return holder
    }

    /**
     * Takes the id from each model's own key field. Header rows, and any lookup that throws, get
     * the current clock time instead, so their id differs on every call.
     */
    override fun getItemId(position: Int): Long {
        try {
            return if (cartItems[position] is CartItem) {
                (cartItems[position] as CartItem).cartItemId.toLong()
            } else if (cartItems[position] is DineInCartItem) {

                (cartItems[position] as DineInCartItem).dineInCartItemId.toLong()
            } else if (cartItems[position] is Menu) {
                (cartItems[position] as Menu).id.toLong()
            } else {
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            Log.e("getItem error", Unit.toString())
        }
        return System.currentTimeMillis()
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Each branch asks getItemViewType again. The three types are exclusive, so at most
            // one branch binds, and header rows bind nothing.
            if (getItemViewType(position) == R.layout.cart_basket_item) {
                val holder = viewHolder as CartBasketItemViewHolder
                val cartItem = cartItems[position] as CartItem
                // A non-empty size is appended in parentheses, so the name "Latte" with size
                // "Large" shows as "Latte (Large)".
                if (!Validators.isNullOrEmpty(cartItem.menu_size)) {
                    holder.tvName.text =
                        String.format("%s (%s)", cartItem.menu_name, cartItem.menu_size)
                } else {
                    holder.tvName.text = cartItem.menu_name
                }
                if (!Validators.isNullOrEmpty(cartItem.addon_name)) {
                    holder.tvSubAddon.visibility = View.VISIBLE
                } else {
                    holder.tvSubAddon.visibility = View.GONE
                }
                // The text is set even when the view is hidden, so a recycled row does not keep
                // another item's addon text.
                holder.tvSubAddon.text = cartItem.addon_name
                val currency = Application.currencySymbol
                // The total is compared exactly against zero; only a total of exactly 0.0 shows
                // the literal "Free", and anything else shows the currency symbol plus the
                // formatted amount.
                if (cartItem.total == 0.0f) {
                    holder.tvPrice.text = "Free"
                } else {
                    holder.tvPrice.text =
                        currency + Application.format(cartItem.total)
                }
                holder.tvCount.text = cartItem.quantity.toString()
                // An addon named "offer" in any letter case marks a row whose quantity cannot be
                // changed here: both buttons are hidden and the count gets 16-pixel side margins
                // to take their place.
                if (cartItem.addon_name.equals("offer", ignoreCase = true)) {
                    holder.ivPlus.visibility = View.GONE
                    holder.ivMinus.visibility = View.GONE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(16, 0, 16, 0)
                    holder.tvCount.layoutParams = params
                } else {
                    holder.ivPlus.visibility = View.VISIBLE
                    holder.ivMinus.visibility = View.VISIBLE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, 0)
                    holder.tvCount.layoutParams = params
                }
                // Each lambda captures the position and item as they were at bind time, not at tap
                // time.
                holder.ivPlus.setOnClickListener { plusListener!!.onItemClick(position, cartItem) }
                holder.ivMinus.setOnClickListener { minusListener.onItemClick(position, cartItem) }
            }
            // Dine-in rows follow the same visibility, price and offer rules as basket rows, but
            // the name never carries a size suffix.
            if (getItemViewType(position) ==
                R.layout.dinein_cart_basket_item
            ) {
                val holder = viewHolder as CartBasketItemViewHolder
                val cartItem = cartItems[position] as DineInCartItem

                holder.tvName.text = cartItem.menu_name
                if (!Validators.isNullOrEmpty(cartItem.addon_name)) {
                    holder.tvSubAddon.visibility = View.VISIBLE
                } else {
                    holder.tvSubAddon.visibility = View.GONE
                }
                holder.tvSubAddon.text = cartItem.addon_name
                val currency = Application.currencySymbol

                if (cartItem.total == 0.0f) {
                    holder.tvPrice.text = "Free"
                } else {
                    holder.tvPrice.text =
                        currency + Application.format(cartItem.total)
                }
                holder.tvCount.text = cartItem.quantity.toString()
                // An empty addon_name is not an offer either, so the buttons show and the count
                // margins reset to zero.
                if (cartItem.addon_name.equals("offer", ignoreCase = true)) {
                    holder.ivPlus.visibility = View.GONE
                    holder.ivMinus.visibility = View.GONE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(16, 0, 16, 0)
                    holder.tvCount.layoutParams = params
                } else {
                    holder.ivPlus.visibility = View.VISIBLE
                    holder.ivMinus.visibility = View.VISIBLE
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.setMargins(0, 0, 0, 0)
                    holder.tvCount.layoutParams = params
                }
                holder.ivPlus.setOnClickListener { plusListener!!.onItemClick(position, cartItem) }
                holder.ivMinus.setOnClickListener { minusListener.onItemClick(position, cartItem) }
            }
            if (getItemViewType(position) == R.layout.cart_suggestion_item) {
                val holder = viewHolder as CartSuggestionItemViewHolder
                // Suggestion prices always come from the first variant, and the discount
                // percentage is taken from the Menu itself.
                val menuItem = cartItems[position] as Menu
                holder.tvName.text = menuItem.menu_name
                val currency = Application.currencySymbol
                if (isDinein) {
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant: Variant = menuItem.variants!![0]
                        if (menuItem.productPercentage > 0) {
                            // With orginal_price 200 and productPercentage 10, this computes 200 -
                            // 200 * 10 / 100 = 180. The main price shows 180, and the
                            // struck-through view shows 200.
                            val discountedPrice = variant.orginal_price.toFloat() -
                                    variant.orginal_price.toFloat() * menuItem.productPercentage / 100
                            holder.tvPrice.setText(
                                currency + Application.format(discountedPrice)
                            )
                            holder.tvStrikedPrice.text =
                                currency + Application.format(
                                    variant.orginal_price
                                )
                            holder.tvStrikedPrice.visibility = View.VISIBLE
                        } else {
                            holder.tvPrice.setText(
                                currency + Application.format(variant.orginal_price)
                            )
                            holder.tvStrikedPrice.visibility = View.GONE
                        }
                    } else {
                        // A suggestion with no variants shows a blank price and no struck-through
                        // price.
                        holder.tvPrice.text = ""
                        holder.tvStrikedPrice.visibility = View.GONE
                    }
                } else {
                    // This non-dine-in branch computes prices by the same formula as the dine-in
                    // branch above.
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant: Variant = menuItem.variants!![0]
                        if (menuItem.productPercentage > 0) {
                            val discountedPrice = variant.orginal_price.toFloat() -
                                    variant.orginal_price.toFloat() * menuItem.productPercentage / 100
                            holder.tvPrice.setText(
                                currency + Application.format(discountedPrice)
                            )
                            holder.tvStrikedPrice.text =
                                currency + Application.format(
                                    variant.orginal_price
                                )
                            holder.tvStrikedPrice.visibility = View.VISIBLE
                        } else {
                            holder.tvStrikedPrice.visibility = View.GONE
                            holder.tvPrice.setText(
                                currency + Application.format(variant.orginal_price)
                            )
                        }
                    } else {
                        holder.tvPrice.text = ""
                        holder.tvStrikedPrice.visibility = View.GONE
                    }
                }
                // Writes the flag onto the Menu object held in cartItems, so whoever receives this
                // item from the plus listener can read it.
                menuItem.dinein = isDinein
                // Unlike the basket rows, this tap reads cartItems[position] when it happens. The
                // safe call makes the tap do nothing when no plus listener was supplied.
                holder.ivPlus.setOnClickListener {
                    plusListener?.onItemClick(
                        position,
                        cartItems[position]
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure while binding is only printed, so the row can keep whatever a recycled
            // holder already showed.
            e.printStackTrace()
        }
    }

    /** Puts [item] back at [position] after its quantity changed, or drops that row when [removed]. */
    fun replacePreviousElement(position: Int, item: Any, removed: Boolean) {
        // Removing an entry shifts every later element down one index. Redrawing every row
        // afterwards rebinds the click lambdas so they capture the new positions.
        if (removed) cartItems.removeAt(position) else cartItems[position] = item
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cartItems.size
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    protected class CartBasketItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tvName)
        val tvSubAddon: TextView = itemView.findViewById(R.id.tvSubAddon)
        val tvCount: TextView = itemView.findViewById(R.id.tvQuantity)
        val ivMinus: ImageView = itemView.findViewById(R.id.ivMinus)
        val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        val ivPlus: ImageView = itemView.findViewById(R.id.ivPlus)


    }

    protected class CartSuggestionItemViewHolder(view: View?) : RecyclerView.ViewHolder(
        view!!
    ) {
        val tvName: TextView
        val tvPrice: TextView
        val tvStrikedPrice: TextView
        val ivPlus: ImageView

        init {
            tvName = itemView.findViewById(R.id.tvName)
            tvPrice = itemView.findViewById(R.id.tvPrice)
            ivPlus = itemView.findViewById(R.id.ivPlus)
            tvStrikedPrice = itemView.findViewById(R.id.tvStrikedPrice)
            // setPaintFlags replaces the whole flag set with strike-through alone, and it runs
            // once per holder, so every price bound into this view is struck out.
            tvStrikedPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG)
        }
    }

    /**
     * Holds no child views; header rows are inflated but never filled in.
     */
    protected class CartSuggestionHeaderViewHolder(view: View?) :
        RecyclerView.ViewHolder(view!!) {

    }

}
