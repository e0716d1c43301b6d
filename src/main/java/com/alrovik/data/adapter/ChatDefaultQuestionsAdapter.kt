/*
 * Shows a list of suggested chat questions. Rows holding a ChatSubQuestion are inflated from a
 * question layout, show its question text and report taps to the optional listener with the row
 * position and item. Any other object in the list gets a blank placeholder view. The layout
 * resource id doubles as the view type, which ties getItemViewType, onCreateViewHolder and
 * onBindViewHolder together.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.ChatSubQuestion
import com.alrovik.interfaces.RecyclerViewItemClickListener

open class ChatDefaultQuestionsAdapter(
    var objects: ArrayList<Any>,
    private val recyclerViewItemClickListener: RecyclerViewItemClickListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items that are not questions fall back to the default type 0, which onCreateViewHolder turns
     * into an empty View.
     */
    override fun getItemViewType(position: Int): Int {
        return when (objects[position]) {
            is ChatSubQuestion -> R.layout.item_default_questions_item
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is not a layout id and cannot be inflated, so a bare View is built in code
        // instead.
        val view: View = if (viewType == 0) View(parent.context)
        else LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            R.layout.item_default_questions_item -> {
                ChatQuestionViewHolder(view)
            }
            else -> EmptyViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have nothing to show, so only question rows are bound.
        if (getItemViewType(position) == R.layout.item_default_questions_item) {
            val chatQuestionViewHolder = holder as ChatQuestionViewHolder
            val chatSubQuestion = objects[position] as ChatSubQuestion
            chatQuestionViewHolder.tvTitle.setText(chatSubQuestion.question)
            chatQuestionViewHolder.itemView.setOnClickListener {
                recyclerViewItemClickListener?.onItemClick(position, chatSubQuestion)
            }
        }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    protected class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    protected class ChatQuestionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    }
}
