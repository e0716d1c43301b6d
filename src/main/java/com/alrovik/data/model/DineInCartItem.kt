package com.alrovik.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.alrovik.data.local.type_converters.ArrayConvertersForDB

/**
 * A row of the dine-in cart, in the DineInCartItem table. dineInCartItemId 0 lets Room generate the
 * key on insert. total is quantity times the menu, addon and instruction prices. The addon and
 * ingredient lists are stored as JSON text.
 */
@Entity
@TypeConverters(ArrayConvertersForDB::class)
data class DineInCartItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "dineInCartItemId")
    var dineInCartItemId: Int = 0,
    @ColumnInfo(name = "id")
    var id: Int = 0,
    @ColumnInfo(name = "menu_id")
    var menu_id: Int = 0,
    @ColumnInfo(name = "res_id")
    var res_id: Int = 0,
    @ColumnInfo(name = "menu_name")
    var menu_name: String? = null,
    @ColumnInfo(name = "menu_type")
    var menu_type: String? = null,
    @ColumnInfo(name = "menu_size")
    var menu_size: String? = null,
    @ColumnInfo(name = "Menu_price")
    var menu_price: Float = 0f,
    @ColumnInfo(name = "Addon_name")
    var addon_name: String? = null,
    @ColumnInfo(name = "Addon_price")
    var addon_price: Float = 0f,
    @ColumnInfo(name = "quantity")
    var quantity: Int = 0,
    @ColumnInfo(name = "Total")
    var total: Float = 0f,
    @ColumnInfo(name = "instruction")
    var instruction: String? = null,
    @ColumnInfo(name = "mainAddons")
    var mainAddons: String? = null,
    @ColumnInfo(name = "updater_id")
    var updater_id: String? = null,
    @ColumnInfo(name = "sent_to_kitchen")
    var sent_to_kitchen: Boolean = false,
    @ColumnInfo(name = "instruction_price")
    var instruction_price: Float = 0f,
    @ColumnInfo(name = "ingredients_price")
    var ingredients_price: Float = 0f,
    @ColumnInfo(name = "order_id")
    var order_id: String? = null,
    @ColumnInfo(name = "order_spilt_id")
    var order_spilt_id: String? = null,
    @ColumnInfo(name = "preparation_location_id")
    var preparation_location_id: String? = null,
    @ColumnInfo(name = "created_order_id")
    var created_order_id: String? = null
) {
    @ColumnInfo(name = "order_item_addons")
    var order_item_addons: ArrayList<OrderItemAddon> = ArrayList()

    @ColumnInfo(name = "order_item_ingredients")
    var order_item_ingredients: ArrayList<OrderItemIngredient> = ArrayList()
}

/**
 * The spelling AppDatabase uses for the dine-in cart entity. SQLite table names ignore case, so the
 * migrations' `DineinCartItem` is the same table.
 */
typealias DineinCartItem = DineInCartItem
