package com.alrovik.data.model

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Objects

@Entity(
    indices = [Index(value = ["menu_id"], unique = true)]
)
data class CartItem (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "CartItem_id")
    @NonNull
    var    cartItemId : Int = 0,
    @Nullable
    @ColumnInfo(name = "id")
    var    id : Int = 0,
    @Nullable
    @ColumnInfo(name = "menu_id")
    var    menu_id : Int = 0,
    @ColumnInfo(name = "res_id")
    var    res_id : Int = 0,
    @Nullable
    @ColumnInfo(name = "menu_name")
    var   menu_name : String?=null,
    @Nullable
    @ColumnInfo(name = "menu_type")
    var  menu_type : String?=null,
    @Nullable
    @ColumnInfo(name = "menu_size")
    var  menu_size : String?=null,
    @ColumnInfo(name = "Menu_price")
    var menu_price : Float = 0F,
    @Nullable
    @ColumnInfo(name = "Addon_name")
    var addon_name : String?=null,
    @ColumnInfo(name = "Addon_price")
    var addon_price : Float = 0F,
    @ColumnInfo(name = "quantity")
    var quantity : Int = 0,
    @ColumnInfo(name = "Total")
    var total : Float = 0F,
    @Nullable
    @ColumnInfo(name = "instruction")
    var instruction : String?=null,
    @Nullable
    @ColumnInfo(name = "mainAddons")
    var mainAddons : String?=null
){
    /**
     * Items are equal exactly when menu_id matches, which mirrors the unique index. For example,
     * menu_id 7 with quantity 1 equals menu_id 7 with quantity 3.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CartItem

        if (menu_id != other.menu_id) return false

        return true
    }

    /**
     * Hashes only menu_id, so items that are equal share a hash code, as the equals contract
     * requires.
     */
    override fun hashCode(): Int {
        return Objects.hash( menu_id)
    }


}
