/*
 * Shows a list of offer products, with a checkbox, name, quantity and plus and minus controls on
 * each row, and caps the combined quantity at maxQty. Taps change the OfferProduct in the list
 * directly and keep the adapter-wide checkedQty total in step. After each change the whole list is
 * redrawn, and the optional listener gets the row position and the changed product. maxQty has to
 * be set before plus taps count, because with its default of 0 every increment is undone.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.OfferProduct
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.showToast

class MultipleProductOfferAdapter(
    private val offerProducts: ArrayList<OfferProduct>,
    private val itemChangeClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<MultipleProductOfferAdapter.ProductViewHolder>()    {

    /**
     * Running sum of quantities across all rows, changed by plus, minus and uncheck taps; it
     * starts at 0, so it only matches the list when every product starts at quantity 0.
     */
    var checkedQty = 0
    /**
     * Upper bound on checkedQty; a plus tap that would push the total past it is rolled back.
     */
    var maxQty = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ProductViewHolder(inflater.inflate(R.layout.item_multiple_product_offer, parent, false))
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val context = holder.itemView.context
        val product = offerProducts[position]
        holder.tvName.text = product.name
        holder.tvQty.text = "" + product.quantity
        // The checkbox state comes from the quantity, not from product.isChecked.
        holder.cbCheck.isChecked = product.quantity > 0
        // At zero quantity the minus control is disabled and dimmed, so the count cannot go
        // negative from the UI.
        if (product.quantity == 0) {
            holder.ivMinus.isEnabled = false
            holder.ivMinus.alpha = .8f
        } else {
            holder.ivMinus.isEnabled = true
            holder.ivMinus.alpha = 1f
        }

        // Tapping an unchecked row acts as one plus tap, so the limit check still applies; tapping
        // a checked row clears its whole quantity from the total, e.g. quantity 3 with checkedQty
        // 5 leaves checkedQty 2.
        holder.llCheck.setOnClickListener {
            if (!holder.cbCheck.isChecked) {
                holder.ivPlus.performClick()
            } else {
                holder.cbCheck.isChecked = false
                checkedQty -= product.quantity
                product.quantity = 0
                product.isChecked = false
                notifyDataSetChanged()
                itemChangeClickListener?.let { clickListener ->
                    clickListener.onItemClick(position, product)
                }
            }
        }

        // Increments first and then checks: with maxQty 2 and checkedQty 2, a tap gives 3, 2 < 3,
        // so both values go back and a toast is shown; the listener is still called.
        holder.ivPlus.setOnClickListener {
            checkedQty++
            product.quantity++
            product.isChecked = true
            // Roll back the increment when the offer's selection limit is exceeded
            if (maxQty < checkedQty) {
                checkedQty--
                product.quantity--
                showToast("You can select only $maxQty products", context)
            }
            // Recomputed after a possible rollback, so a product rolled back to 0 ends up
            // unchecked.
            product.isChecked = product.quantity != 0
            notifyDataSetChanged()
            itemChangeClickListener?.let { clickListener ->
                clickListener.onItemClick(position, product)
            }
        }

        holder.ivMinus.setOnClickListener {
            // The listener runs before isChecked is recomputed at the end of this block, so when
            // quantity drops to 0 it still sees the earlier flag.
            if (product.quantity > 0) {
                product.quantity--
                checkedQty--
                notifyDataSetChanged()
                itemChangeClickListener?.let { clickListener ->
                    clickListener.onItemClick(position, product)
                }
                product.isChecked = product.quantity != 0
            }
        }
    }

    override fun getItemCount() = offerProducts.size

    /**
     * Caches the row's views once per inflated item so binding does not look them up again.
     */
    class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cbCheck: CheckBox = itemView.findViewById(R.id.cbCheck)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvQty: TextView = itemView.findViewById(R.id.tvQuantity)
        var ivMinus: ImageView = itemView.findViewById(R.id.ivMinus)
        var ivPlus: ImageView = itemView.findViewById(R.id.ivPlus)
        var llCheck: LinearLayout = itemView.findViewById(R.id.llCheckBox)
    }
}
