/*
 * Keeps the dine-in cart in one SQLite table through Room and turns its rows back into
 * DineInCartItem objects. Writes go through four statement adapters built once in the constructor:
 * an insert, a delete by dineInCartItemId, a plain update and a replacing update. Each of these
 * runs inside its own transaction, and a shared statement empties the whole table. Reads compile a
 * query on each call, bind their arguments and copy the cursor column by column into the entity
 * constructor, then attach the addon and ingredient lists decoded through ArrayConvertersForDB.
 * Every read closes its cursor and then releases its pooled query in a finally block, whether the
 * read succeeds or throws.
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

import com.alrovik.data.local.type_converters.ArrayConvertersForDB;
import com.alrovik.data.model.CartSummary;
import com.alrovik.data.model.DineInCartItem;
import com.alrovik.data.model.OrderItemAddon;
import com.alrovik.data.model.OrderItemIngredient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DineInCartItemDao against the RoomDatabase handed to the constructor. Every method
 * blocks the calling thread until the database work is done. Before touching the database, each
 * method calls assertNotSuspendingTransaction, so none of them may be called from inside a
 * suspending transaction. All write adapters and the shared delete statement are created once per
 * instance and reused, which means one instance should live as long as its database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DineInCartItemDao_Impl implements DineInCartItemDao {
  // Database that owns the connection every adapter, shared statement and ad-hoc query runs on.
  // The methods begin and end their transactions on it, so an adapter call made between those two
  // calls joins that transaction.
  private final RoomDatabase __db;

  // Insert adapter for a single DineInCartItem. Its SQL uses INSERT OR ABORT, so a key clash
  // throws instead of overwriting the existing row, and insertAll then ends its transaction
  // without marking it successful.
  private final EntityInsertionAdapter<DineInCartItem> __insertionAdapterOfDineInCartItem;

  // Delete adapter that looks only at an entity's dineInCartItemId. Every other field of the
  // object passed to delete is ignored, so a stale copy still removes the current row.
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __deletionAdapterOfDineInCartItem;

  // Update adapter whose SQL uses OR ABORT, so a constraint clash during the update throws and
  // leaves the table unchanged.
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __updateAdapterOfDineInCartItem;

  // Second update adapter, identical in its bound values to the one above, but its SQL uses OR
  // REPLACE, so rows that clash with the new values are removed instead of the update failing.
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __updateAdapterOfDineInCartItem_1;

  // Reusable compiled statement that deletes every row; nukeTable acquires it before its
  // transaction and releases it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  // Builds every write adapter against the same database up front. The SQL strings and bind orders
  // below must stay in step with one another: each placeholder index in a bind method matches the
  // column position in its query text.
  public DineInCartItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDineInCartItem = new EntityInsertionAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // The column list has 24 entries and the VALUES list 24 placeholders, bound by position in
        // bind below. nullif(?, 0) turns a dineInCartItemId of 0 into NULL, so a new item built
        // with id 0 gets its key from the database instead of storing 0. For example, binding 0
        // inserts a new key, while binding 12 inserts with key 12 or aborts if 12 exists.
        return "INSERT OR ABORT INTO `DineInCartItem` (`dineInCartItemId`,`id`,`menu_id`,`res_id`,`menu_name`,`menu_type`,`menu_size`,`Menu_price`,`Addon_name`,`Addon_price`,`quantity`,`Total`,`instruction`,`mainAddons`,`updater_id`,`sent_to_kitchen`,`instruction_price`,`ingredients_price`,`order_id`,`order_spilt_id`,`preparation_location_id`,`created_order_id`,`order_item_addons`,`order_item_ingredients`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Position 1 is the key. It goes through the nullif in the query, so only a non-zero value
        // is stored as given.
        stmt.bindLong(1, value.getDineInCartItemId());
        stmt.bindLong(2, value.getId());
        stmt.bindLong(3, value.getMenu_id());
        stmt.bindLong(4, value.getRes_id());
        // Nullable text fields are checked one by one and written with bindNull when absent, so
        // bindString is never handed null. The same pattern repeats for every String column below.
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
        // Prices and totals are bound as doubles. The read methods later fetch them with getFloat,
        // so only float precision comes back out.
        stmt.bindDouble(8, value.getMenu_price());
        if (value.getAddon_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddon_name());
        }
        stmt.bindDouble(10, value.getAddon_price());
        // The quantity is bound as a plain integer with no range check. A zero or negative count
        // is stored as given and later counts into SUM(quantity).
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
        if (value.getUpdater_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdater_id());
        }
        final int _tmp;
        // The boolean is stored as 1 for true and 0 for false. The readers treat any non-zero
        // value as true.
        _tmp = value.getSent_to_kitchen() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindDouble(17, value.getInstruction_price());
        stmt.bindDouble(18, value.getIngredients_price());
        if (value.getOrder_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrder_id());
        }
        if (value.getOrder_spilt_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOrder_spilt_id());
        }
        if (value.getPreparation_location_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPreparation_location_id());
        }
        if (value.getCreated_order_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreated_order_id());
        }
        // The addon list is flattened to one string by the converter. A null result from the
        // converter becomes SQL NULL rather than a string, so that case is stored distinctly.
        final String _tmp_1 = ArrayConvertersForDB.INSTANCE.someObjectListToString(value.getOrder_item_addons());
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        // Ingredients use a separate converter from addons. Their encoded string lands in the last
        // column, position 24, matching the final entry of the column list.
        final String _tmp_2 = ArrayConvertersForDB.INSTANCE.ingredientListToString(value.getOrder_item_ingredients());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfDineInCartItem = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key column alone. If no row has that key, nothing is deleted and no error
        // is raised.
        return "DELETE FROM `DineInCartItem` WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Only the key is bound, since the DELETE has a single placeholder.
        stmt.bindLong(1, value.getDineInCartItemId());
      }
    };
    this.__updateAdapterOfDineInCartItem = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // Sets all 24 columns, including the key itself, and picks the row with the trailing WHERE
        // placeholder, number 25. OR ABORT makes a constraint clash throw, so update rolls back
        // instead of changing anything.
        return "UPDATE OR ABORT `DineInCartItem` SET `dineInCartItemId` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ?,`updater_id` = ?,`sent_to_kitchen` = ?,`instruction_price` = ?,`ingredients_price` = ?,`order_id` = ?,`order_spilt_id` = ?,`preparation_location_id` = ?,`created_order_id` = ?,`order_item_addons` = ?,`order_item_ingredients` = ? WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Positions 1 to 24 repeat the insert's binding order exactly, so a column added to one of
        // these lists must be added to both at the same index.
        stmt.bindLong(1, value.getDineInCartItemId());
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
        if (value.getUpdater_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdater_id());
        }
        final int _tmp;
        _tmp = value.getSent_to_kitchen() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindDouble(17, value.getInstruction_price());
        stmt.bindDouble(18, value.getIngredients_price());
        if (value.getOrder_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrder_id());
        }
        if (value.getOrder_spilt_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOrder_spilt_id());
        }
        if (value.getPreparation_location_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPreparation_location_id());
        }
        if (value.getCreated_order_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreated_order_id());
        }
        final String _tmp_1 = ArrayConvertersForDB.INSTANCE.someObjectListToString(value.getOrder_item_addons());
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        final String _tmp_2 = ArrayConvertersForDB.INSTANCE.ingredientListToString(value.getOrder_item_ingredients());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        // The WHERE key is the same value bound to position 1. The update therefore rewrites a row
        // in place and can never move it to a different key. If the object's key has no row,
        // nothing is updated and no error is raised.
        stmt.bindLong(25, value.getDineInCartItemId());
      }
    };
    this.__updateAdapterOfDineInCartItem_1 = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE changes what happens on a unique clash: the rows already holding the clashing
        // values are deleted before this row is updated. The row being updated still has to exist
        // under its key, because the WHERE clause is unchanged.
        return "UPDATE OR REPLACE `DineInCartItem` SET `dineInCartItemId` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ?,`updater_id` = ?,`sent_to_kitchen` = ?,`instruction_price` = ?,`ingredients_price` = ?,`order_id` = ?,`order_spilt_id` = ?,`preparation_location_id` = ?,`created_order_id` = ?,`order_item_addons` = ?,`order_item_ingredients` = ? WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Same 24-column binding as the other writers, in the same order.
        stmt.bindLong(1, value.getDineInCartItemId());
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
        if (value.getUpdater_id() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUpdater_id());
        }
        final int _tmp;
        _tmp = value.getSent_to_kitchen() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.bindDouble(17, value.getInstruction_price());
        stmt.bindDouble(18, value.getIngredients_price());
        if (value.getOrder_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOrder_id());
        }
        if (value.getOrder_spilt_id() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getOrder_spilt_id());
        }
        if (value.getPreparation_location_id() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPreparation_location_id());
        }
        if (value.getCreated_order_id() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCreated_order_id());
        }
        final String _tmp_1 = ArrayConvertersForDB.INSTANCE.someObjectListToString(value.getOrder_item_addons());
        if (_tmp_1 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_1);
        }
        final String _tmp_2 = ArrayConvertersForDB.INSTANCE.ingredientListToString(value.getOrder_item_ingredients());
        if (_tmp_2 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_2);
        }
        // As in the aborting update, the WHERE key equals the SET key, so REPLACE only ever
        // removes other rows, never the one being updated.
        stmt.bindLong(25, value.getDineInCartItemId());
      }
    };
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unquoted lowercase table name. SQLite matches table names without regard to case, so
        // this clears the same DineInCartItem table the adapters write.
        final String _query = "DELETE FROM dineincartitem";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final DineInCartItem item) {
    // Throws before any work if called inside a suspending transaction, so a blocking write never
    // runs on a coroutine's transaction thread.
    __db.assertNotSuspendingTransaction();
    // Starts the transaction first, so the insert and the success mark either both take effect or
    // neither does.
    __db.beginTransaction();
    try {
      // Runs the compiled INSERT OR ABORT with this item's 24 values. A constraint failure throws
      // out of the try, skipping setTransactionSuccessful.
      __insertionAdapterOfDineInCartItem.insert(item);
      // Marking success here is what makes endTransaction commit. Without it, endTransaction rolls
      // the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // In a finally block so the transaction is always closed, committing only when success was
      // marked and rolling back after any exception.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DineInCartItem item) {
    // Same guard as every other method: it rejects calls made inside a suspending transaction
    // before any database work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the item's key and runs the DELETE. The count of affected rows it returns is
      // not used, so deleting an item that is already gone looks the same to the caller.
      __deletionAdapterOfDineInCartItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DineInCartItem item) {
    // Guard first, then a transaction, as with the other writes.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through the OR ABORT update adapter. An item whose key has no row changes nothing,
      // and a constraint clash throws and rolls back.
      __updateAdapterOfDineInCartItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAndReplace(final DineInCartItem item) {
    // Same guard-then-transaction sequence as update; only the adapter differs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter. Compared with update, a clash deletes the conflicting rows
      // instead of failing.
      __updateAdapterOfDineInCartItem_1.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void nukeTable() {
    // Guard first, as in the other methods, before the shared statement is taken.
    __db.assertNotSuspendingTransaction();
    // The compiled DELETE is borrowed before the transaction opens and handed back only after it
    // ends. That keeps the statement from being reused by another caller while it is still part of
    // this transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. The number removed is ignored, so clearing an already empty table
      // simply commits nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing comes after endTransaction in the same finally block, so the statement returns
      // to the shared slot even when the delete throws.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  @Override
  public List<DineInCartItem> getAll() {
    // Mixed-case table name in the query; as with the other queries, SQLite resolves it to the
    // same table regardless of case.
    final String _sql = "SELECT * FROM DineinCartItem";
    // Borrows a pooled query object sized for zero arguments. It must be released only after the
    // cursor is closed, which the finally block at the end preserves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT on the shared database and returns a cursor positioned before the first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name rather than position, so a missing column throws an
      // IllegalArgumentException right away instead of reading the wrong data. The indices are
      // looked up once and reused for every row in the loop.
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      // The list is presized to the row count. An empty table returns an empty list, never null.
      final List<DineInCartItem> _result = new ArrayList<DineInCartItem>(_cursor.getCount());
      // moveToNext from the starting position visits each row exactly once and stops after the
      // last one.
      while (_cursor.moveToNext()) {
        final int _tmpDineInCartItemId;
        // Integer columns are read without a null check, so they rely on the table never holding
        // NULL there.
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenu_id;
        _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpRes_id;
        _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenu_name;
        // Each text column is checked with isNull first, so a stored NULL comes back as a Java
        // null rather than whatever getString would give.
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
        // Prices were written as doubles but are read as floats. For example, a stored 12.35 comes
        // back as the float nearest to it, not the exact double.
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        // Any non-zero integer counts as true here. For example, 1 gives true and 0 gives false,
        // so the round trip matches how bind wrote it.
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // The constructor takes the 22 scalar columns in table order and leaves out the two list
        // columns. Those are attached after construction through setters, so argument order here
        // must follow the column order above.
        final DineInCartItem _item = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        // Decodes the addon string, or null when the column is NULL, into an ArrayList through the
        // same converter object that encoded it on write.
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        // Setting the list after construction means the item is only complete once both setters
        // have run.
        _item.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        // Ingredients decode through their own converter, the counterpart of
        // ingredientListToString used in the writers.
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _item.setOrder_item_ingredients(_tmpOrder_item_ingredients);
        // Rows are appended in the order the cursor returns them. The SELECT has no ORDER BY, so
        // SQL fixes no particular order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on both the normal and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CartSummary getCartSummary() {
    // An aggregate without GROUP BY returns exactly one row even on an empty table, with both sums
    // NULL in that case. For example, rows with quantity 2 and 1 and Total 10.5 and 4.0 give items
    // 3 and total 14.5.
    final String _sql = "SELECT SUM(quantity) as items, SUM(Total) as total FROM DineinCartItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final CartSummary _result;
      // With this query moveToFirst finds the single aggregate row. The null result below is
      // reached only if the cursor comes back with no rows.
      if (_cursor.moveToFirst()) {
        final int _tmpItems;
        // Reads the aggregate by position, 0 for items and 1 for total, following the SELECT list
        // order, with no isNull check. An empty cart therefore hands NULL sums straight to getInt
        // and getFloat.
        _tmpItems = _cursor.getInt(0);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(1);
        // CartSummary is built from the item count and the summed total, with the total read back
        // as a float.
        _result = new CartSummary(_tmpItems,_tmpTotal);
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
  public int getMenuItemCartCounts(final int menuId) {
    // Sums quantity over every row for one menu_id, across all sizes and addon rows. For example,
    // two rows for menu 5 with quantities 2 and 3 give 5.
    final String _sql = "SELECT (SUM(quantity)) FROM dineincartitem WHERE menu_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int menuId is widened to a long and bound to the single placeholder.
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate always yields one row, so this branch is the one taken. When no row matches,
      // SUM is NULL and is read by getInt without a null check.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback used only when the cursor has no rows at all.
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
    // GROUP BY collapses rows that share a res_id, and LIMIT 1 keeps one group. With no ORDER BY,
    // SQL does not say which res_id comes back when the cart holds several. For example, rows with
    // 7, 7 and 9 yield either 7 or 9.
    final String _sql = "SELECT res_id FROM dineincartitem GROUP BY res_id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Unlike the SUM queries, a grouped query over an empty table returns no rows at all, so
      // moveToFirst is false there.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // An empty cart yields 0 here, so callers cannot tell it apart from a stored res_id of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DineInCartItem getDineinCartItem(final int id) {
    // Looks up by the table's key column, the same one the delete and update adapters match on.
    final String _sql = "SELECT * FROM dineincartitem WHERE dineInCartItemId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is bound to the single placeholder as a long.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 24 column lookups as getAll. They run even when no row matches, so a missing
      // column throws before the empty check.
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      final DineInCartItem _result;
      // Only the first row is read. Matching on the key gives at most one, and no match gives
      // null.
      if (_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // Builds the item from the scalar columns; the list columns are attached right after.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        // The addon list is set on the result before the ingredients, and both are set before it
        // is returned.
        _result.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _result.setOrder_item_ingredients(_tmpOrder_item_ingredients);
      } else {
        // A key with no row returns null rather than throwing, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DineInCartItem getDineinCartItemFromOrderItemId(final int id) {
    // Filters on the id column, not on the dineInCartItemId key. Nothing in this query stops
    // several rows from sharing an id, and only the first returned is used.
    final String _sql = "SELECT * FROM dineincartitem WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id argument is widened to a long and bound to the single placeholder.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      final DineInCartItem _result;
      // No ORDER BY, so when several rows share this id SQL does not fix which one is first.
      if (_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // Scalar columns go in constructor order, as in the other readers; the two lists follow
        // through setters.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        _result.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _result.setOrder_item_ingredients(_tmpOrder_item_ingredients);
      } else {
        // No row with this id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DineInCartItem getCartMenuItem(final int menuId, final String variantName) {
    // Matches one menu item in one size that carries no addon, treating both a NULL Addon_name and
    // an empty one as no addon. For example, menu 4 size Large finds the plain row but skips a row
    // whose Addon_name holds text.
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND menu_size=? AND (Addon_name is null or Addon_name= '') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    // A null variantName is bound as NULL. menu_size = NULL is never true in SQL, so that call
    // always returns null.
    if (variantName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, variantName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      final DineInCartItem _result;
      // Only the first matching row is read; with no ORDER BY, SQL does not fix which one it is
      // when several match.
      if (_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // The matched row is rebuilt exactly as in the other single-row readers, with the same
        // column order.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        _result.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _result.setOrder_item_ingredients(_tmpOrder_item_ingredients);
      } else {
        // No plain row for that menu and size gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DineInCartItem getCartAddonMenuItem(final int menuId, final String variantName) {
    // Matches on menu_id together with Addon_name, binding the second parameter to the Addon_name
    // column. Unlike getCartMenuItem it does not look at menu_size.
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND Addon_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    // A null second argument binds NULL, and Addon_name = NULL matches nothing, so the result is
    // null.
    if (variantName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, variantName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      final DineInCartItem _result;
      // Reads the first row only; duplicates of the same menu and addon beyond it are not
      // returned.
      if (_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // The entity is constructed from the 22 scalar columns in their table order, as in the
        // other readers.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        _result.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _result.setOrder_item_ingredients(_tmpOrder_item_ingredients);
      } else {
        // No row for that menu and addon gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DineInCartItem getCartAddonMenuItemWithName(final int menuId, final String menuName) {
    // Matches on menu_id and menu_name, ignoring size and addon columns entirely, so any row for
    // that menu with that stored name can be returned.
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND menu_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    _argIndex = 2;
    // A null menuName binds NULL, which the equality test never matches, so the method then
    // returns null.
    if (menuName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, menuName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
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
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSpiltId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final int _cursorIndexOfOrderItemAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_addons");
      final int _cursorIndexOfOrderItemIngredients = CursorUtil.getColumnIndexOrThrow(_cursor, "order_item_ingredients");
      final DineInCartItem _result;
      // Only the first row is read; with no ORDER BY, SQL does not fix which one it is among
      // several that match.
      if (_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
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
        final String _tmpUpdater_id;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdater_id = null;
        } else {
          _tmpUpdater_id = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSent_to_kitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSent_to_kitchen = _tmp != 0;
        final float _tmpInstruction_price;
        _tmpInstruction_price = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredients_price;
        _tmpIngredients_price = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrder_id;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrder_id = null;
        } else {
          _tmpOrder_id = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrder_spilt_id;
        if (_cursor.isNull(_cursorIndexOfOrderSpiltId)) {
          _tmpOrder_spilt_id = null;
        } else {
          _tmpOrder_spilt_id = _cursor.getString(_cursorIndexOfOrderSpiltId);
        }
        final String _tmpPreparation_location_id;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparation_location_id = null;
        } else {
          _tmpPreparation_location_id = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreated_order_id;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreated_order_id = null;
        } else {
          _tmpCreated_order_id = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // Rebuilds the item from the same 22 scalar columns, in the same order as the other
        // readers.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdater_id,_tmpSent_to_kitchen,_tmpInstruction_price,_tmpIngredients_price,_tmpOrder_id,_tmpOrder_spilt_id,_tmpPreparation_location_id,_tmpCreated_order_id);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfOrderItemAddons)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfOrderItemAddons);
        }
        final ArrayList<OrderItemAddon> _tmpOrder_item_addons;
        _tmpOrder_item_addons = ArrayConvertersForDB.INSTANCE.stringToSomeObjectList(_tmp_1);
        _result.setOrder_item_addons(_tmpOrder_item_addons);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOrderItemIngredients)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOrderItemIngredients);
        }
        final ArrayList<OrderItemIngredient> _tmpOrder_item_ingredients;
        _tmpOrder_item_ingredients = ArrayConvertersForDB.INSTANCE.stringToIngredientList(_tmp_2);
        _result.setOrder_item_ingredients(_tmpOrder_item_ingredients);
      } else {
        // No matching row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list of converter classes, so nothing outside this class needs to be supplied
  // for it to be built.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
