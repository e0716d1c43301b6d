/*
 * Builds the SQLite side of AppDatabase at schema version 3. It creates the CartItem,
 * DineInCartItem and OrderItem tables in a new file, drops them when a destructive migration runs,
 * and on each create or migrate checks that the tables on disk match the column lists written
 * here. RoomOpenHelper drives the Delegate callbacks in order: create or migrate, then validate,
 * then open. The three DAO fields are shared across threads through double-checked getters that
 * build each DAO once. clearAllTables empties all three tables in one transaction, then
 * checkpoints and compacts the file.
 */
package com.alrovik.data.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.alrovik.data.local.dao.CartItemDao;
import com.alrovik.data.local.dao.CartItemDao_Impl;
import com.alrovik.data.local.dao.DineInCartItemDao;
import com.alrovik.data.local.dao.DineInCartItemDao_Impl;
import com.alrovik.data.local.dao.OrderItemDao;
import com.alrovik.data.local.dao.OrderItemDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database class Room's processor would generate for AppDatabase; Room.databaseBuilder finds it
 * by this name. The table SQL and the validation below must agree with the entities and with the
 * migrations in AppDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile, so a DAO assigned inside the synchronized block in cartDao is seen fully built by
  // threads that take the unlocked fast path.
  private volatile CartItemDao _cartItemDao;

  // Same volatile publication rule as _cartItemDao, used by dineinCartItemDao.
  private volatile DineInCartItemDao _dineInCartItemDao;

  // Same volatile publication rule as _cartItemDao, used by orderItemDao.
  private volatile OrderItemDao _orderItemDao;

  // Room calls this once while the database is built. The returned helper opens the file only on
  // first access, and the callback built here runs at that point.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 3 is the schema version. RoomOpenHelper compares it with the file's stored version to
    // choose between create, migrate and plain open. It also compares the identity hash passed
    // after the delegate with the one in room_master_table, so that string must change whenever
    // the schema here changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // CartItem_id is the auto-increment primary key, so id and menu_id are ordinary columns.
        // Every NOT NULL column must also be NOT NULL in the validation map below, or opening
        // fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CartItem` (`CartItem_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menu_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL, `menu_name` TEXT, `menu_type` TEXT, `menu_size` TEXT, `Menu_price` REAL NOT NULL, `Addon_name` TEXT, `Addon_price` REAL NOT NULL, `quantity` INTEGER NOT NULL, `Total` REAL NOT NULL, `instruction` TEXT, `mainAddons` TEXT)");
        // The unique index allows at most one CartItem row per menu_id. A second insert with the
        // same menu_id either fails or replaces the old row, depending on the DAO method's
        // conflict strategy.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CartItem_menu_id` ON `CartItem` (`menu_id`)");
        // DineInCartItem has no index on menu_id, so several rows may share a menu_id. The DAO's
        // lookups narrow them further by menu_size, Addon_name or menu_name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DineInCartItem` (`dineInCartItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `menu_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL, `menu_name` TEXT, `menu_type` TEXT, `menu_size` TEXT, `Menu_price` REAL NOT NULL, `Addon_name` TEXT, `Addon_price` REAL NOT NULL, `quantity` INTEGER NOT NULL, `Total` REAL NOT NULL, `instruction` TEXT, `mainAddons` TEXT, `updater_id` TEXT, `sent_to_kitchen` INTEGER NOT NULL, `instruction_price` REAL NOT NULL, `ingredients_price` REAL NOT NULL, `order_id` TEXT, `order_spilt_id` TEXT, `preparation_location_id` TEXT, `created_order_id` TEXT, `order_item_addons` TEXT, `order_item_ingredients` TEXT)");
        // OrderItem keeps the local integer keys _id, _order_id and _order_split_id next to the
        // text ids id, order_id and order_split_id. The DAO's Int and String overloads query the
        // integer and text columns respectively.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OrderItem` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `_order_id` INTEGER NOT NULL, `_order_split_id` INTEGER NOT NULL, `id` TEXT, `product_id` TEXT, `product_name` TEXT, `product_short_name` TEXT, `product_description` TEXT, `order_id` TEXT, `updater_id` TEXT, `order_split_id` TEXT, `preparation_location_id` TEXT, `special_instruction` TEXT, `category_name` TEXT, `price` REAL NOT NULL, `sub_total` REAL NOT NULL, `addons_price` REAL NOT NULL, `ingredients_price` REAL NOT NULL, `instruction_price` REAL NOT NULL, `total` REAL NOT NULL, `web_price` REAL NOT NULL, `delivery_price` REAL NOT NULL, `takeaway_price` REAL NOT NULL, `waiting_price` REAL NOT NULL, `quantity` INTEGER NOT NULL, `sent_to_kitchen` INTEGER NOT NULL, `misc` INTEGER NOT NULL, `banquet` INTEGER NOT NULL, `menu_id` INTEGER NOT NULL, `order_item_addons` TEXT, `order_item_ingredients` TEXT)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on later opens to
        // detect a schema change without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE under a fixed id keeps exactly one row, so re-running table creation
        // overwrites the hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0a00de34778a2ecd79a1a35d44104f5a')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // No table declares foreign keys, so the order of these drops does not matter.
        db.execSQL("DROP TABLE IF EXISTS `CartItem`");
        db.execSQL("DROP TABLE IF EXISTS `DineInCartItem`");
        db.execSQL("DROP TABLE IF EXISTS `OrderItem`");
        // The list is read into a local once. Each callback hears onDestructiveMigration after the
        // tables are gone and before createAllTables rebuilds them.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // RoomOpenHelper runs this after createAllTables on a new file, so callbacks see empty
        // tables that already exist.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set first so the invalidation tracker and any onOpen callback work against
        // this open connection.
        mDatabase = db;
        // Prepares the tracking table and triggers that let observers of CartItem, DineInCartItem
        // and OrderItem learn when rows change.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks run last, after the tracker is ready, so any writes they make are tracked.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // dropFtsSyncTriggers removes the triggers Room keeps for FTS tables before any migration
        // runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing runs after a migration here; schema validation comes next.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Called after create or migrate. Each table's expected columns, keys and indices are
      // compared with what TableInfo.read finds on disk. The first mismatch returns false with a
      // message, and RoomOpenHelper turns that into an IllegalStateException, so a migration that
      // misses one column stops the app on open.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The capacity 14 equals the number of CartItem columns.
        final HashMap<String, TableInfo.Column> _columnsCartItem = new HashMap<String, TableInfo.Column>(14);
        // The arguments are the column name, type affinity, NOT NULL flag, position in the primary
        // key (1 = first key column, 0 = not a key column), default value (none) and origin. For
        // example, CartItem_id is INTEGER, not null and key position 1, while id below is not null
        // with position 0.
        _columnsCartItem.put("CartItem_id", new TableInfo.Column("CartItem_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("res_id", new TableInfo.Column("res_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("menu_name", new TableInfo.Column("menu_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("menu_type", new TableInfo.Column("menu_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("menu_size", new TableInfo.Column("menu_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("Menu_price", new TableInfo.Column("Menu_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("Addon_name", new TableInfo.Column("Addon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("Addon_price", new TableInfo.Column("Addon_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("Total", new TableInfo.Column("Total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("instruction", new TableInfo.Column("instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCartItem.put("mainAddons", new TableInfo.Column("mainAddons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys on any table, so the create, drop and delete order elsewhere is free.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCartItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCartItem = new HashSet<TableInfo.Index>(1);
        // The expected index has this name, is unique, and covers menu_id ascending. A migration
        // that builds the same index without UNIQUE therefore fails validation.
        _indicesCartItem.add(new TableInfo.Index("index_CartItem_menu_id", true, Arrays.asList("menu_id"), Arrays.asList("ASC")));
        final TableInfo _infoCartItem = new TableInfo("CartItem", _columnsCartItem, _foreignKeysCartItem, _indicesCartItem);
        final TableInfo _existingCartItem = TableInfo.read(db, "CartItem");
        if (!_infoCartItem.equals(_existingCartItem)) {
          // The message prints both descriptions, expected first and found second, so the
          // differing column can be read off directly.
          return new RoomOpenHelper.ValidationResult(false, "CartItem(com.alrovik.data.model.CartItem).\n"
                  + " Expected:\n" + _infoCartItem + "\n"
                  + " Found:\n" + _existingCartItem);
        }
        // The capacity 24 equals the number of DineInCartItem columns.
        final HashMap<String, TableInfo.Column> _columnsDineInCartItem = new HashMap<String, TableInfo.Column>(24);
        _columnsDineInCartItem.put("dineInCartItemId", new TableInfo.Column("dineInCartItemId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("res_id", new TableInfo.Column("res_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("menu_name", new TableInfo.Column("menu_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("menu_type", new TableInfo.Column("menu_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("menu_size", new TableInfo.Column("menu_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("Menu_price", new TableInfo.Column("Menu_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("Addon_name", new TableInfo.Column("Addon_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("Addon_price", new TableInfo.Column("Addon_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("Total", new TableInfo.Column("Total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("instruction", new TableInfo.Column("instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("mainAddons", new TableInfo.Column("mainAddons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("updater_id", new TableInfo.Column("updater_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("sent_to_kitchen", new TableInfo.Column("sent_to_kitchen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("instruction_price", new TableInfo.Column("instruction_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("ingredients_price", new TableInfo.Column("ingredients_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The key here and the column name in the CREATE statement are both order_spilt_id. Any
        // migration or query touching this column must use that exact name.
        _columnsDineInCartItem.put("order_spilt_id", new TableInfo.Column("order_spilt_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("preparation_location_id", new TableInfo.Column("preparation_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("created_order_id", new TableInfo.Column("created_order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("order_item_addons", new TableInfo.Column("order_item_addons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDineInCartItem.put("order_item_ingredients", new TableInfo.Column("order_item_ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDineInCartItem = new HashSet<TableInfo.ForeignKey>(0);
        // The index set is empty, so an index on DineInCartItem created by a migration would make
        // the found table differ and fail validation.
        final HashSet<TableInfo.Index> _indicesDineInCartItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDineInCartItem = new TableInfo("DineInCartItem", _columnsDineInCartItem, _foreignKeysDineInCartItem, _indicesDineInCartItem);
        final TableInfo _existingDineInCartItem = TableInfo.read(db, "DineInCartItem");
        if (!_infoDineInCartItem.equals(_existingDineInCartItem)) {
          return new RoomOpenHelper.ValidationResult(false, "DineInCartItem(com.alrovik.data.model.DineInCartItem).\n"
                  + " Expected:\n" + _infoDineInCartItem + "\n"
                  + " Found:\n" + _existingDineInCartItem);
        }
        // The capacity 31 equals the number of OrderItem columns.
        final HashMap<String, TableInfo.Column> _columnsOrderItem = new HashMap<String, TableInfo.Column>(31);
        // In OrderItem the primary key is _id, not id; id is nullable TEXT.
        _columnsOrderItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("_order_id", new TableInfo.Column("_order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("_order_split_id", new TableInfo.Column("_order_split_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("product_id", new TableInfo.Column("product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("product_short_name", new TableInfo.Column("product_short_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("product_description", new TableInfo.Column("product_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("updater_id", new TableInfo.Column("updater_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("order_split_id", new TableInfo.Column("order_split_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("preparation_location_id", new TableInfo.Column("preparation_location_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("special_instruction", new TableInfo.Column("special_instruction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("sub_total", new TableInfo.Column("sub_total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("addons_price", new TableInfo.Column("addons_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("ingredients_price", new TableInfo.Column("ingredients_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("instruction_price", new TableInfo.Column("instruction_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("total", new TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("web_price", new TableInfo.Column("web_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("delivery_price", new TableInfo.Column("delivery_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("takeaway_price", new TableInfo.Column("takeaway_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("waiting_price", new TableInfo.Column("waiting_price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("sent_to_kitchen", new TableInfo.Column("sent_to_kitchen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("misc", new TableInfo.Column("misc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("banquet", new TableInfo.Column("banquet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // menu_id is the not-null integer column that OrderItemDao.view(Int) filters on.
        _columnsOrderItem.put("menu_id", new TableInfo.Column("menu_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("order_item_addons", new TableInfo.Column("order_item_addons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrderItem.put("order_item_ingredients", new TableInfo.Column("order_item_ingredients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderItem = new TableInfo("OrderItem", _columnsOrderItem, _foreignKeysOrderItem, _indicesOrderItem);
        final TableInfo _existingOrderItem = TableInfo.read(db, "OrderItem");
        if (!_infoOrderItem.equals(_existingOrderItem)) {
          return new RoomOpenHelper.ValidationResult(false, "OrderItem(com.alrovik.data.model.OrderItem).\n"
                  + " Expected:\n" + _infoOrderItem + "\n"
                  + " Found:\n" + _existingOrderItem);
        }
        // All three tables matched their expected shape, so opening continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0a00de34778a2ecd79a1a35d44104f5a", "2f4d1593f8536dea2f2dc13626949870");
    // Builds the SQLite helper configuration from the Room configuration's context and file name,
    // with the callback above attached.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room configuration, so a builder-supplied helper factory takes
    // effect here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches only the three tables named here. There are no FTS shadow tables or views,
  // so both maps stay empty.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CartItem","DineInCartItem","OrderItem");
  }

  // Empties CartItem, DineInCartItem and OrderItem but keeps their schema.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction. If any delete throws, endTransaction runs without
      // success having been marked, so none of the tables change.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CartItem`");
      _db.execSQL("DELETE FROM `DineInCartItem`");
      _db.execSQL("DELETE FROM `OrderItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full write-ahead-log checkpoint moves pending pages into the main file, so the following
      // VACUUM can shrink it. The returned cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        // Rebuilds the database file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converters its implementation declares. Room checks at
  // build time that these converters were supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CartItemDao.class, CartItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DineInCartItemDao.class, DineInCartItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderItemDao.class, OrderItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // An empty set: no auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so any version step needs a migration added on the builder or
    // a destructive fallback.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the fast path reads the volatile field without a lock. The slow path
  // locks the database object and checks again, so two racing threads never build two DAOs, and
  // every call returns the same instance.
  @Override
  public CartItemDao cartDao() {
    if (_cartItemDao != null) {
      return _cartItemDao;
    } else {
      synchronized(this) {
        if(_cartItemDao == null) {
          _cartItemDao = new CartItemDao_Impl(this);
        }
        return _cartItemDao;
      }
    }
  }

  // Same double-checked pattern as cartDao, building one DineInCartItemDao_Impl for the life of
  // this database.
  @Override
  public DineInCartItemDao dineinCartItemDao() {
    if (_dineInCartItemDao != null) {
      return _dineInCartItemDao;
    } else {
      synchronized(this) {
        if(_dineInCartItemDao == null) {
          _dineInCartItemDao = new DineInCartItemDao_Impl(this);
        }
        return _dineInCartItemDao;
      }
    }
  }

  // Same double-checked pattern as cartDao, building one OrderItemDao_Impl for the life of this
  // database.
  @Override
  public OrderItemDao orderItemDao() {
    if (_orderItemDao != null) {
      return _orderItemDao;
    } else {
      synchronized(this) {
        if(_orderItemDao == null) {
          _orderItemDao = new OrderItemDao_Impl(this);
        }
        return _orderItemDao;
      }
    }
  }
}
