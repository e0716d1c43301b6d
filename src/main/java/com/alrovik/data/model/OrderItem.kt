package com.alrovik.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.alrovik.data.local.type_converters.ArrayConvertersForDB
import java.io.Serializable

/**
 * A dine-in order item, stored in the OrderItem table and also sent and received as JSON. The
 * underscore keys are local; id, order_id and order_split_id are the server's. _id 0 lets Room
 * generate the key on insert. The addon and ingredient lists are stored as JSON text.
 * Serializable because lists of order items travel in a Bundle.
 */
@Entity
@TypeConverters(ArrayConvertersForDB::class)
data class OrderItem(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Int = 0,
    @ColumnInfo(name = "_order_id")
    var _order_id: Int = 0,
    @ColumnInfo(name = "_order_split_id")
    var _order_split_id: Int = 0,
    @ColumnInfo(name = "id")
    var id: String? = null,
    @ColumnInfo(name = "product_id")
    var product_id: String? = null,
    @ColumnInfo(name = "product_name")
    var product_name: String? = null,
    @ColumnInfo(name = "product_short_name")
    var product_short_name: String? = null,
    @ColumnInfo(name = "product_description")
    var product_description: String? = null,
    @ColumnInfo(name = "order_id")
    var order_id: String? = null,
    @ColumnInfo(name = "updater_id")
    var updater_id: String? = null,
    @ColumnInfo(name = "order_split_id")
    var order_split_id: String? = null,
    @ColumnInfo(name = "preparation_location_id")
    var preparation_location_id: String? = null,
    @ColumnInfo(name = "special_instruction")
    var special_instruction: String? = null,
    @ColumnInfo(name = "category_name")
    var category_name: String? = null,
    @ColumnInfo(name = "price")
    var price: Float = 0f,
    @ColumnInfo(name = "sub_total")
    var sub_total: Float = 0f,
    @ColumnInfo(name = "addons_price")
    var addons_price: Float = 0f,
    @ColumnInfo(name = "ingredients_price")
    var ingredients_price: Float = 0f,
    @ColumnInfo(name = "instruction_price")
    var instruction_price: Float = 0f,
    @ColumnInfo(name = "total")
    var total: Float = 0f,
    @ColumnInfo(name = "web_price")
    var web_price: Float = 0f,
    @ColumnInfo(name = "delivery_price")
    var delivery_price: Float = 0f,
    @ColumnInfo(name = "takeaway_price")
    var takeaway_price: Float = 0f,
    @ColumnInfo(name = "waiting_price")
    var waiting_price: Float = 0f,
    @ColumnInfo(name = "quantity")
    var quantity: Int = 0,
    @ColumnInfo(name = "sent_to_kitchen")
    var sent_to_kitchen: Boolean = false,
    @ColumnInfo(name = "misc")
    var misc: Boolean = false,
    @ColumnInfo(name = "banquet")
    var banquet: Boolean = false,
    @ColumnInfo(name = "menu_id")
    var menu_id: Int = 0,
    /** The addon text shown in the cart; not stored. */
    @Ignore
    var addon_name: String? = null,
    /** The quantity as the order history sends it; not stored. */
    @Ignore
    var qty: Int = 0,
    @ColumnInfo(name = "order_item_addons")
    var order_item_addons: ArrayList<OrderItemAddon> = ArrayList(),
    @ColumnInfo(name = "order_item_ingredients")
    var order_item_ingredients: ArrayList<OrderItemIngredient> = ArrayList()
) : Serializable
