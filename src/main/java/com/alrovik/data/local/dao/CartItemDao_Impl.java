/*
 * Carries out the cart's database operations on the CartItem table through one shared
 * RoomDatabase. The constructor builds an insert, an update and a delete adapter plus two reusable
 * DELETE statements, and the write methods run these inside a transaction. Each read method binds
 * its arguments to a pooled query, walks the cursor and maps columns to CartItem or CartSummary.
 * Every method blocks the calling thread, and cursors, pooled queries and shared statements are
 * handed back in finally blocks, so they are released whether the work succeeds or throws.
 */
package com.alrovik.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alrovik.data.model.CartItem;
import com.alrovik.data.model.CartSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CartItemDao over the CartItem table, in the form Room's processor
 * generates. Every method runs synchronously on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CartItemDao_Impl implements CartItemDao {
  // The database every statement runs against; it also owns the transactions that the write
  // methods open and close.
  private final RoomDatabase __db;

  // Writes one CartItem with INSERT OR REPLACE; it is built once and reused by every insertAll
  // call.
  private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

  // Deletes a row by its CartItem_id alone.
  private final EntityDeletionOrUpdateAdapter<CartItem> __deletionAdapterOfCartItem;

  // Rewrites every column of the row whose CartItem_id equals the item's.
  private final EntityDeletionOrUpdateAdapter<CartItem> __updateAdapterOfCartItem;

  // This statement and the next hold the same DELETE, and each keeps its own compiled statement to
  // hand out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCart;

  // Only stores the database and defines the SQL of each statement; a statement is compiled when
  // it is first acquired.
  public CartItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a CartItemId of 0 into NULL, so the database assigns the key itself, while
        // any other id is written as given. For example, an item with id 0 gets a new key, and an
        // item with id 7 is stored under 7, replacing a row that already has that key.
        return "INSERT OR REPLACE INTO `CartItem` (`CartItem_id`,`id`,`menu_id`,`res_id`,`menu_name`,`menu_type`,`menu_size`,`Menu_price`,`Addon_name`,`Addon_price`,`quantity`,`Total`,`instruction`,`mainAddons`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        // Placeholders 1 to 14 follow the column list in order, so a column added or moved must
        // change both the SQL and this sequence.
        stmt.bindLong(1, value.getCartItemId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenu_id());
        stmt.bindLong(4, value.getRes_id());
        // bindString does not accept null, so each nullable text field is bound with bindNull
        // instead, which stores SQL NULL.
        if (value.getMenu_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMenu_name());
        }
        if (value.getMenu_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMenu_type());
        }
        if (value.getMenu_size() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMenu_size());
        }
        // The float prices and total widen to double for binding; readers get them back with
        // getFloat.
        stmt.bindDouble(8, value.getMenu_price());
        if (value.getAddon_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddon_name());
        }
        stmt.bindDouble(10, value.getAddon_price());
        stmt.bindLong(11, value.getQuantity());
        // Total is stored exactly as the item holds it; nothing here derives it from price and
        // quantity.
        stmt.bindDouble(12, value.getTotal());
        if (value.getInstruction() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInstruction());
        }
        if (value.getMainAddons() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainAddons());
        }
      }
    };
    this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // Only the key is compared, so the other fields of the passed item need not match the
        // stored row.
        return "DELETE FROM `CartItem` WHERE `CartItem_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        stmt.bindLong(1, value.getCartItemId());
      }
    };
    this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement, and the key column
        // is set to the same value that WHERE matches.
        return "UPDATE OR ABORT `CartItem` SET `CartItem_id` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ? WHERE `CartItem_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CartItem value) {
        // These are the same 14 bindings as the insert adapter, in the same column order.
        stmt.bindLong(1, value.getCartItemId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenu_id());
        stmt.bindLong(4, value.getRes_id());
        if (value.getMenu_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMenu_name());
        }
        if (value.getMenu_type() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMenu_type());
        }
        if (value.getMenu_size() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMenu_size());
        }
        stmt.bindDouble(8, value.getMenu_price());
        if (value.getAddon_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddon_name());
        }
        stmt.bindDouble(10, value.getAddon_price());
        stmt.bindLong(11, value.getQuantity());
        stmt.bindDouble(12, value.getTotal());
        if (value.getInstruction() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getInstruction());
        }
        if (value.getMainAddons() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMainAddons());
        }
        // Placeholder 15 is the WHERE key, the item's own CartItem_id, so an item whose id is in
        // no row updates nothing.
        stmt.bindLong(15, value.getCartItemId());
      }
    };
    // Executes DELETE FROM cartitem, which empties the whole table.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartitem";
        return _query;
      }
    };
    // This is the same statement as nukeTable's, so deleteCart and nukeTable behave alike.
    this.__preparedStmtOfDeleteCart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cartitem";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final CartItem item) {
    // Checks that no suspending Room transaction is active, because this method opens a blocking
    // one of its own.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back.
    __db.beginTransaction();
    try {
      // Under the REPLACE rule, a stored row that clashes on the key or on a unique column is
      // deleted before this one is written, so the new item takes its place rather than adding to
      // it.
      __insertionAdapterOfCartItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CartItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here; zero changed rows is not
      // treated as an error.
      __updateAdapterOfCartItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CartItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row holding the item's CartItem_id; when none exists nothing changes and no
      // error is raised.
      __deletionAdapterOfCartItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to be shared even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; on an already empty table it changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public void deleteCart() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release order as nukeTable, with its own shared
    // statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCart.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCart.release(_stmt);
    }
  }

  @Override
  public List<CartItem> getAll() {
    final String _sql = "SELECT * FROM CartItem";
    // Takes a pooled query sized for zero bind arguments; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passing false uses the cursor as it is rather than a copy, and null means there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the column order of SELECT
      // * does not matter; a missing column throws here instead of mapping wrong data.
      final int _cursorIndexOfCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "CartItem_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      // The list is presized to the row count, and an empty table yields an empty list rather than
      // null.
      final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, including the
      // first, exactly once.
      while (_cursor.moveToNext()) {
        final int _tmpCartItemId;
        _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenu_id;
        _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpRes_id;
        _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenu_name;
        // Text columns are checked with isNull so that SQL NULL becomes a Java null; the numeric
        // columns are read directly.
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenu_name = null;
        } else {
          _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenu_type;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenu_type = null;
        } else {
          _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenu_size;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenu_size = null;
        } else {
          _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenu_price;
        _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddon_name;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddon_name = null;
        } else {
          _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddon_price;
        _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        // The arguments follow the CartItem constructor's parameter order; swapping two of the
        // same type would still compile but would mix up the fields.
        final CartItem _item = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping throws partway.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartSummary getCartSummary() {
    final String _sql = "SELECT SUM(quantity) as items, SUM(Total) as total FROM CartItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CartSummary _result;
      // SUM without GROUP BY always returns exactly one row, so this branch runs even on an empty
      // table; the else branch covers only a cursor with no rows.
      if (_cursor.moveToFirst()) {
        final int _tmpItems;
        // Columns are read by position, 0 for items and 1 for total, matching the SELECT order; on
        // an empty table both sums are SQL NULL and are read without an isNull check.
        _tmpItems = _cursor.getInt(0);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(1);
        _result = new CartSummary(_tmpItems,_tmpTotal);
      } else {
        // Reached only when the cursor has no row, so callers of getCartSummary may still receive
        // null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMenuItemCartCounts(final int menuId) {
    // Adds up the quantities of all rows for menuId; for example, two rows with quantities 2 and 3
    // give 5.
    final String _sql = "SELECT (SUM(quantity)) FROM cartitem WHERE menu_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQLite numbers its placeholders from 1, so index 1 is the only one here.
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // As in getCartSummary, the aggregate always yields one row; when no row has this menuId,
      // its value is SQL NULL and is read with getInt as it is.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRestaurantId() {
    // GROUP BY reduces the rows to one per res_id and LIMIT 1 keeps one of them, so with several
    // restaurants in the cart only one id is returned.
    final String _sql = "SELECT res_id FROM cartitem GROUP BY res_id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With no rows there is no group, so moveToFirst fails and the fallback applies.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartItem getCartItem(final int id) {
    // Looks the row up by CartItem_id, the key the insert, update and delete adapters also use.
    final String _sql = "SELECT * FROM cartitem WHERE CartItem_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "CartItem_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final CartItem _result;
      // Only the first row is mapped, and with no match the method returns null, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        final int _tmpCartItemId;
        _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenu_id;
        _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpRes_id;
        _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenu_name;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenu_name = null;
        } else {
          _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenu_type;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenu_type = null;
        } else {
          _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenu_size;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenu_size = null;
        } else {
          _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenu_price;
        _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddon_name;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddon_name = null;
        } else {
          _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddon_price;
        _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartItem getCartMenuItem(final int menuId, final String variantName) {
    // Both an empty and a NULL Addon_name count as no addon, so a row that holds an addon never
    // matches here.
    final String _sql = "SELECT * FROM cartitem WHERE menu_id=? AND menu_size=? AND (Addon_name is null or Addon_name= '') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    // A null variantName binds NULL, and menu_size = NULL is never true in SQL, so no row matches
    // and the method returns null.
    if (variantName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, variantName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "CartItem_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final CartItem _result;
      // If several rows share menu_id and menu_size without an addon, only the first one the
      // cursor returns is mapped.
      if (_cursor.moveToFirst()) {
        final int _tmpCartItemId;
        _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenu_id;
        _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpRes_id;
        _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenu_name;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenu_name = null;
        } else {
          _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenu_type;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenu_type = null;
        } else {
          _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenu_size;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenu_size = null;
        } else {
          _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenu_price;
        _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddon_name;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddon_name = null;
        } else {
          _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddon_price;
        _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartItem getCartAddonMenuItem(final int menuId, final String variantName) {
    // Compares Addon_name with variantName exactly and ignores menu_size, so the row is found by
    // its addon text.
    final String _sql = "SELECT * FROM cartitem WHERE menu_id=? AND Addon_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    // A null argument binds NULL, which an equality test never matches, so the result is then
    // null.
    if (variantName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, variantName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "CartItem_id");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final CartItem _result;
      // Returns null when no row matches, and the first row the cursor returns when several do.
      if (_cursor.moveToFirst()) {
        final int _tmpCartItemId;
        _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenu_id;
        _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpRes_id;
        _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenu_name;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenu_name = null;
        } else {
          _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenu_type;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenu_type = null;
        } else {
          _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenu_size;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenu_size = null;
        } else {
          _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenu_price;
        _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddon_name;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddon_name = null;
        } else {
          _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddon_price;
        _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every mapped column is a primitive or a String, so no type converter
  // is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
