package com.alrovik.data.local.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.alrovik.data.model.CartSummary;
import com.alrovik.data.model.DineInCartItem;

import java.util.List;

/**
 * The dine-in cart. Every call blocks, so callers run it off the main thread. Declared in Java
 * because Kotlin callers use both the getter and the property form (getAll() and all).
 */
@Dao
public interface DineInCartItemDao {

    @Query("SELECT * FROM DineinCartItem")
    List<DineInCartItem> getAll();

    @Query("SELECT SUM(quantity) as items, SUM(Total) as total FROM DineinCartItem")
    CartSummary getCartSummary();

    @Query("SELECT (SUM(quantity)) FROM dineincartitem WHERE menu_id=:menuId")
    int getMenuItemCartCounts(int menuId);

    @Query("SELECT res_id FROM dineincartitem GROUP BY res_id LIMIT 1")
    int getRestaurantId();

    @Query("SELECT * FROM dineincartitem WHERE dineInCartItemId=:id")
    DineInCartItem getDineinCartItem(int id);

    /** Looks a row up by the server's order item id, stored in the id column. */
    @Query("SELECT * FROM dineincartitem WHERE id=:id")
    DineInCartItem getDineinCartItemFromOrderItemId(int id);

    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND menu_size=:variantName AND (Addon_name is null or Addon_name= '') ")
    DineInCartItem getCartMenuItem(int menuId, String variantName);

    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND Addon_name=:variantName")
    DineInCartItem getCartAddonMenuItem(int menuId, String variantName);

    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND menu_name=:menuName")
    DineInCartItem getCartAddonMenuItemWithName(int menuId, String menuName);

    @Insert
    void insertAll(DineInCartItem item);

    @Delete
    void delete(DineInCartItem item);

    @Update
    void update(DineInCartItem item);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAndReplace(DineInCartItem item);

    @Query("DELETE FROM dineincartitem")
    void nukeTable();
}
