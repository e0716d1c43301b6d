/*
 * Lists a product's ingredients with name, currency-prefixed price and quantity, and lets the user
 * add extra units or mark the ingredient removed. Each row's controls are shown or hidden from the
 * ingredient's quantity, isAlreadyRemoved, with and without fields. Each click edits the
 * ingredient object in place, which changes the caller's list, and reports it through
 * withoutItemClickListener. The click then calls notifyDataSetChanged so every row is rebound and
 * the visibility rules run again on the new state.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alrovik.R
import com.alrovik.data.model.ProductIngredients
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

import java.util.ArrayList

class DineInIngredientsAdapter(
    private val productIngredients: ArrayList<ProductIngredients>,
    private val withItemClickListener: RecyclerViewItemClickListener,
    private val withoutItemClickListener: RecyclerViewItemClickListener?
) : RecyclerView.Adapter<DineInIngredientsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvRemove: TextView = itemView.findViewById(R.id.tvRemove)
        var tvRemoved: TextView = itemView.findViewById(R.id.tvRemoved)
        var tvIngredientName: TextView = itemView.findViewById(R.id.tvIngredientName)
        var tvIngredientPrice: TextView = itemView.findViewById(R.id.tvIngredientPrice)
        var ivMinus: ImageView = itemView.findViewById(R.id.ivMinusModified)
        var ivPlus: ImageView = itemView.findViewById(R.id.ivPlusModified)
        var rlMinusModify: RelativeLayout = itemView.findViewById(R.id.rlMinusModified)
        var rlPlusModified: RelativeLayout = itemView.findViewById(R.id.rlPlusModified)
        var tvIngredientQty: TextView = itemView.findViewById(R.id.tvIngredientQty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ingredients, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ingredient = productIngredients[position]

        holder.tvIngredientName.text = ingredient.ingredient_name
        holder.tvIngredientPrice.text = Application.getCurrencySymbol() + ingredient.price.toString()
        holder.tvIngredientQty.text = ingredient.quantity.toString()

        val context = holder.itemView.context

        // UI Logic
        if (ingredient.quantity > 0) {
            // The removed state shows only the Removed label and the plus control. Plus is the
            // only way back from this state.
            if (ingredient.isAlreadyRemoved) {
                holder.tvRemoved.visibility = View.VISIBLE
                holder.tvRemove.visibility = View.INVISIBLE
                holder.rlPlusModified.visibility = View.VISIBLE
                holder.rlMinusModify.visibility = View.INVISIBLE
                holder.tvIngredientQty.visibility = View.GONE
            } else {
                holder.tvRemoved.visibility = View.GONE
                // The remove label and plus control appear only when the ingredient allows them
                // through without and with. Minus and the quantity stay visible because quantity
                // is above zero.
                holder.tvRemove.visibility = if (ingredient.without) View.VISIBLE else View.INVISIBLE
                holder.rlPlusModified.visibility = if (ingredient.with) View.VISIBLE else View.INVISIBLE
                holder.rlMinusModify.visibility = View.VISIBLE
                holder.tvIngredientQty.visibility = View.VISIBLE
            }
        } else {
            holder.tvRemoved.visibility = View.GONE
            holder.tvIngredientQty.visibility = View.VISIBLE
            holder.rlPlusModified.visibility = if (ingredient.with) View.VISIBLE else View.INVISIBLE
            if (ingredient.without) {
                holder.rlMinusModify.visibility = View.VISIBLE
                holder.tvRemove.visibility = View.VISIBLE
            } else {
                holder.rlMinusModify.visibility = View.INVISIBLE
                holder.tvRemove.visibility = View.INVISIBLE
            }
        }

        // Interactions
        holder.rlPlusModified.setOnClickListener {
            if (ingredient.isAlreadyRemoved) {
                ingredient.quantity = 0
                ingredient.isAlreadyRemoved = false
            } else {
                ingredient.quantity = ingredient.quantity + 1
            }
            withoutItemClickListener?.onItemClick(position, ingredient)
            notifyDataSetChanged()
        }

        // Minus decrements an active positive quantity, so 2 becomes 1. At 0, or when already
        // removed, it sets quantity 1 with isAlreadyRemoved. For example, 0 followed by minus
        // gives the removed state, and a later bind then shows the Removed label.
        holder.rlMinusModify.setOnClickListener {
            if (ingredient.quantity > 0 && !ingredient.isAlreadyRemoved) {
                ingredient.quantity = ingredient.quantity - 1
                ingredient.isAlreadyRemoved = false
            } else {
                ingredient.quantity = 1
                ingredient.isAlreadyRemoved = true
            }
            withoutItemClickListener?.onItemClick(position, ingredient)
            notifyDataSetChanged()
        }

        // Remove writes the same removed state as minus does from 0. The rebind triggered by
        // notifyDataSetChanged then applies the visibility rules for that state.
        holder.tvRemove.setOnClickListener {
            ingredient.quantity = 1
            holder.tvRemove.visibility = View.INVISIBLE
            ingredient.isAlreadyRemoved = true
            notifyDataSetChanged()
            // Here the listener runs after notifyDataSetChanged, while the plus and minus handlers
            // call it before.
            withoutItemClickListener?.onItemClick(position, ingredient)
        }
    }

    override fun getItemCount(): Int = productIngredients.size
}
