/*
 * Binds a row of step indicators to a list of names, drawing every position below activePosition
 * with the primary colour and the selected dot, and the rest in grey. The list is held by
 * reference, so its owner can change it and then notify. Both setters only store a value and
 * trigger no rebind, so callers must call notifyDataSetChanged afterwards for visible rows to
 * change. Each holder looks up its label, dot and line views once, when it is created.
 */
package com.alrovik.common.indicator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R

class IndicatorRecyclerAdapter(
    private val names: ArrayList<String>
) : RecyclerView.Adapter<IndicatorRecyclerAdapter.IndicatorViewHolder>() {
    /**
     * Count of leading items shown as reached. For example, 2 highlights positions 0 and 1 and
     * leaves position 2 onward grey, while 0 highlights none.
     */
    private var activePosition: Int = 0
    private var showText = false

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): IndicatorViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.indicator_item, parent, false)
        return IndicatorViewHolder(view)
    }

    override fun onBindViewHolder(@NonNull holder: IndicatorViewHolder, position: Int) {
        val name = names[position]
        // INVISIBLE keeps the label's space in the layout. An empty name stays hidden even while
        // showText is on.
        if (showText && name.isNotEmpty()) {
            holder.tvText.text = name
            holder.tvText.visibility = View.VISIBLE
        } else {
            holder.tvText.visibility = View.INVISIBLE
        }
        // Same test as position < activePosition. Both branches set all three views because a
        // recycled holder keeps the styling of the item it last showed.
        if (position <= activePosition - 1) {
            holder.tvText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.restaurant_primary))
            holder.vLine.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.restaurant_primary))
            holder.vDot.setBackgroundResource(R.drawable.indicator_selected)
        } else {
            holder.tvText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.dark_grey_color))
            holder.vLine.setBackgroundColor(ContextCompat.getColor(holder.itemView.context, R.color.dark_grey_color))
            holder.vDot.setBackgroundResource(R.drawable.indicator_unselected)
        }
    }

    fun getActivePosition(): Int {
        return activePosition
    }

    fun setActivePosition(activePosition: Int) {
        this.activePosition = activePosition
    }

    fun getShowText(): Boolean {
        return showText
    }

    fun setShowText(showText: Boolean) {
        this.showText = showText
    }

    override fun getItemCount(): Int {
        return names.size
    }

    class IndicatorViewHolder(@NonNull itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvText: TextView
        val vDot: View
        val vLine: View

        init {
            tvText = itemView.findViewById(R.id.tvText)
            vDot = itemView.findViewById(R.id.dot)
            vLine = itemView.findViewById(R.id.line)
        }
    }

}
