/*
 * Defines the Room database holding cart, dine-in cart and order item tables at schema version 3,
 * and hands out one shared instance of it. Callers go through getDatabase, which builds the
 * database once under a lock and then returns the cached instance, and they get DAOs from that
 * instance. A version 1 database runs both migrations in order: 1 to 2 adds columns to
 * DineinCartItem, and 2 to 3 creates OrderItem. Any other version gap with no registered path
 * drops and recreates the tables.
 */
package com.alrovik.data.local.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.dao.DineInCartItemDao
import com.alrovik.data.local.dao.OrderItemDao
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DineinCartItem
import com.alrovik.data.model.OrderItem
import java.util.concurrent.Executors

@Database(
    entities = [CartItem::class, DineinCartItem::class, OrderItem::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun cartDao(): CartItemDao
    abstract fun dineinCartItemDao(): DineInCartItemDao
    abstract fun orderItemDao(): OrderItemDao

    companion object {

        @Volatile
        private var instance: AppDatabase? = null
        /**
         * New columns are either nullable TEXT or NOT NULL with DEFAULT 0, because SQLite needs a
         * default to add a NOT NULL column to a table that may already hold rows, and existing
         * rows receive 0.
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `updater_id` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `sent_to_kitchen` INTEGER  NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `instruction_price` REAL NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `ingredients_price` REAL NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `order_id` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `order_spilt_id` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `preparation_location_id` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `created_order_id` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `order_item_addons` TEXT")
                database.execSQL("ALTER TABLE `DineinCartItem` ADD `order_item_ingredients` TEXT")

            }
        }
        /**
         * Column names, types and nullability here must match the OrderItem entity, since Room
         * checks the schema after migrating and refuses to open a database that differs.
         */
        val MIGRATION_2_3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `OrderItem` (" +
                        "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                        "`_order_id` INTEGER NOT NULL, `_order_split_id` INTEGER NOT NULL," +
                        "`id` TEXT, `product_id` TEXT," +
                        "`product_name` TEXT," +
                        "`product_short_name` TEXT," +
                        "`product_description` TEXT, " +
                        "`special_instruction` TEXT," +
                        "`order_id` TEXT, " +
                        "`preparation_location_id` TEXT," +
                        "`updater_id` TEXT, " +
                        "`category_name` TEXT, " +
                        "`order_split_id` TEXT, " +
                        "`price` REAL NOT NULL," +
                        "`sub_total` REAL NOT NULL, " +
                        "`addons_price` REAL NOT NULL ," +
                        "`ingredients_price` REAL NOT NULL," +
                        "`instruction_price` REAL NOT NULL," +
                        "`total` REAL NOT NULL," +
                        "`web_price` REAL NOT NULL," +
                        "`delivery_price` REAL NOT NULL," +
                        "`takeaway_price` REAL NOT NULL," +
                        "`waiting_price` REAL NOT NULL," +
                        "`quantity` INTEGER NOT NULL," +
                        "`sent_to_kitchen` INTEGER NOT NULL," +
                        "`misc` INTEGER NOT NULL," +
                        "`is_banquet` INTEGER NOT NULL," +
                        "`menu_id` INTEGER NOT NULL, " +
                        "`order_item_addons` TEXT, " +
                        "`order_item_ingredients` TEXT" +
                        ")")
            }
        }

        /**
         * The first null check skips the lock once the database is built. The second check, inside
         * synchronized, stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): AppDatabase {
            return instance ?: synchronized(this) {
                instance
                    ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * All instances open the same database file by name, so the schema version and migrations
         * apply to that one file.
         */
        private fun buildDatabase(appContext: Context): AppDatabase {
            return Room.databaseBuilder(
                appContext,
                AppDatabase::class.java,
                "tiffin-tom-database"
            )
                .fallbackToDestructiveMigration()
                .addMigrations(
                    MIGRATION_1_2,
                    MIGRATION_2_3
                )
                .allowMainThreadQueries()
                .setQueryCallback({ sqlQuery, bindArgs -> }, Executors.newSingleThreadExecutor())
                .build()
        }
    }
}
