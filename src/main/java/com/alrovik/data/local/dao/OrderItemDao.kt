/*
 * Declares blocking Room queries over the OrderItem table, where each row holds local integer keys
 * (_id, _order_id, _order_split_id) next to the server's text ids. Most lookups and deletes
 * therefore come as an Int overload and a String overload. Reads return lists, nullable single
 * rows or sums. Writes take whole rows, and the insert and update forms replace a row whose key
 * conflicts instead of failing.
 */
package com.alrovik.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.OrderItem

/**
 * Dine-in order items. Int arguments match the underscore columns (_order_id, _order_split_id),
 * String arguments the server's text ids. Every call blocks.
 */
@Dao
interface OrderItemDao {

    @Query("SELECT * FROM OrderItem")
    fun getAll(): List<OrderItem>

    @Query("SELECT * FROM OrderItem WHERE _order_id=:orderId")
    fun list(orderId: Int): List<OrderItem>

    @Query("SELECT * FROM OrderItem WHERE order_id=:orderId")
    fun list(orderId: String?): List<OrderItem>

    /**
     * If several rows share this id, Room maps the first row SQLite returns; when none match the
     * result is null.
     */
    @Query("SELECT * FROM OrderItem WHERE id=:orderItemId")
    fun view(orderItemId: String?): OrderItem?

    @Query("SELECT * FROM OrderItem WHERE menu_id=:menu_id")
    fun view(menu_id: Int): OrderItem?

    @Query("SELECT COUNT(*) FROM OrderItem WHERE _order_split_id=:splitId")
    fun count(splitId: Int): Int

    /**
     * Sums every row of the table, whatever order it belongs to; on an empty table both SUMs are
     * SQL NULL rather than 0.
     */
    @Query("SELECT SUM(quantity) as items, SUM(Total) as total FROM orderitem")
    fun getCartSummary(): CartSummary?

    @Query("SELECT * FROM orderitem WHERE _id=:id")
    fun getDineinOrderItem(id: Int): OrderItem?

    /** Returns the row id, which is the generated _id when the item's _id was 0. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLong(orderItem: OrderItem): Long

    /**
     * With REPLACE, an item whose _id matches an existing row deletes that row and inserts this
     * one instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(orderItem: OrderItem)

    @Delete
    fun delete(orderItem: OrderItem)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(orderItem: OrderItem)

    /**
     * A null orderId compares as SQL NULL, which equals nothing, so that call deletes no rows.
     */
    @Query("DELETE FROM OrderItem WHERE order_id=:orderId")
    fun deleteAll(orderId: String?)

    @Query("DELETE FROM OrderItem WHERE _order_id=:orderId")
    fun deleteAll(orderId: Int)

    @Query("DELETE FROM OrderItem")
    fun nukeTable()
}
