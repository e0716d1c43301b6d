/*
 * Lists tables as rows showing the table number and floor, with a checkbox that is checked when
 * the table's id matches selectedTable. The selection lives in a companion field, so every
 * instance of this adapter shares it. A tap on a row's card is passed to the listener with the
 * position and the table. Nothing here changes selectedTable, so the caller must set it and
 * refresh the list for the boxes to change.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.Tables
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.utils.toNonNullString

class TableSelectAdapater(
    private val tables: ArrayList<Tables>,
    private val itemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<TableSelectAdapater.ViewHolder>() {

    companion object {
        /**
         * Shared by all instances; when it is null or empty, no row is checked.
         */
        var selectedTable: String? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.select_table_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val table = tables[position]
        // For example, number 5 on a floor named Ground shows as 5(Ground).
        holder.tvTables.text = table.number + "(" + table.floor_name + ")"
        // The id match ignores case.
        val isSelected = selectedTable.toNonNullString() != "" && selectedTable.equals(
            table.id, true
        )
        holder.cbSelect.isChecked = isSelected
        holder.cvTables.setOnClickListener {
            itemClickListener?.onItemClick(position, table)
        }
    }

    override fun getItemCount(): Int {
        return tables.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cvTables = itemView.findViewById<CardView>(R.id.cvTables)
        val tvTables = itemView.findViewById<TextView>(R.id.tvTableName)
        val cbSelect = itemView.findViewById<CheckBox>(R.id.cbSelect)
    }
}
