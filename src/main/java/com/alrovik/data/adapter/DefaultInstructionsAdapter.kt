/*
 * Shows each default instruction as a checkbox whose label is the message and whose tick mirrors
 * the item's isSelected flag. Ticking writes the new state back into the shared list and then
 * passes the row position and the whole list to the optional listener.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.interfaces.RecyclerViewItemClickListener

import java.util.ArrayList

class DefaultInstructionsAdapter(
    private val checkoutMessages: ArrayList<DefaultInstructions>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<DefaultInstructionsAdapter.InstructionViewHolder>() {

    class InstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rbMessage: CheckBox = itemView.findViewById(R.id.rbMessage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_default_instruction, parent, false)
        return InstructionViewHolder(view)
    }

    override fun onBindViewHolder(holder: InstructionViewHolder, position: Int) {
        // The old listener is removed first because a recycled holder still carries the previous
        // row's listener, and setting isChecked would fire it and overwrite another item's
        // isSelected.
        holder.rbMessage.setOnCheckedChangeListener(null)
        holder.rbMessage.isChecked = checkoutMessages[position].isSelected
        holder.rbMessage.text = checkoutMessages[position].message

        // The position is captured at bind time. The model is updated before the listener runs, so
        // the listener sees the list with the change already applied.
        holder.rbMessage.setOnCheckedChangeListener { _, isChecked ->
            checkoutMessages[position].isSelected = isChecked
            recyclerViewItemClickListener?.onItemClick(position, checkoutMessages)
        }
    }

    override fun getItemCount(): Int {
        return checkoutMessages.size
    }
}
