package com.alrovik.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alrovik.data.model.CartItem;
import com.alrovik.data.model.CartSummary;

import java.util.List;

/**
 * The delivery/collection cart. Every call blocks, so callers run it off the main thread. Declared
 * in Java because Kotlin callers use both the getter and the property form (getAll() and all).
 */
@Dao
public interface CartItemDao {

    @Query("SELECT * FROM CartItem")
    List<CartItem> getAll();

    @Query("SELECT SUM(quantity) as items, SUM(Total) as total FROM CartItem")
    CartSummary getCartSummary();

    /** Total quantity held for menuId, 0 when it is not in the cart. */
    @Query("SELECT (SUM(quantity)) FROM cartitem WHERE menu_id=:menuId")
    int getMenuItemCartCounts(int menuId);

    /** The restaurant the cart belongs to, 0 when the cart is empty. */
    @Query("SELECT res_id FROM cartitem GROUP BY res_id LIMIT 1")
    int getRestaurantId();

    @Query("SELECT * FROM cartitem WHERE CartItem_id=:id")
    CartItem getCartItem(int id);

    /** The row for a menu item and variant that carries no addon. */
    @Query("SELECT * FROM cartitem WHERE menu_id=:menuId AND menu_size=:variantName AND (Addon_name is null or Addon_name= '') ")
    CartItem getCartMenuItem(int menuId, String variantName);

    /** The row for a menu item whose addon text equals variantName. */
    @Query("SELECT * FROM cartitem WHERE menu_id=:menuId AND Addon_name=:variantName")
    CartItem getCartAddonMenuItem(int menuId, String variantName);

    /** A row whose menu_id is already stored replaces it (menu_id is unique). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(CartItem item);

    @Update
    void update(CartItem item);

    @Delete
    void delete(CartItem item);

    @Query("DELETE FROM cartitem")
    void nukeTable();

    @Query("DELETE FROM cartitem")
    void deleteCart();
}
