/*
 * Migrates the Room schema one version forward by emptying orders and routes, adding an otherInfo
 * column to routes, then rebuilding orders without its type column while keeping the cascading
 * foreign key to routes, and finally re-adding type and four new order columns.
 */
package ru.cydarex.mappacourier.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.cydarex.mappacourier.utils.DBUtils

class Migration2to3(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Both tables are emptied before their structure changes, so no order or route rows
        // survive into the new schema.
        database.execSQL("DELETE FROM orders")
        database.execSQL("DELETE FROM routes")
        database.execSQL("ALTER TABLE routes ADD COLUMN otherInfo TEXT") //otherInfo

        //пересоздаём orders без колонки type, сохраняя внешний ключ на routes
        DBUtils.dropColumns(database, "orders", listOf("type"), true, "FOREIGN KEY (\"routeId\") REFERENCES \"routes\" (\"id\") ON DELETE CASCADE")
        // The type column comes back as NOT NULL, which SQLite only allows on ALTER TABLE ADD
        // COLUMN when a non-null default is given, hence the empty-string default.
        database.execSQL("ALTER TABLE orders ADD COLUMN type TEXT DEFAULT \"\" NOT NULL")
        database.execSQL("ALTER TABLE orders ADD COLUMN timeFixStatus INTEGER")
        database.execSQL("ALTER TABLE orders ADD COLUMN otherInfoList TEXT")
        database.execSQL("ALTER TABLE orders ADD COLUMN latFixStatus REAL")
        database.execSQL("ALTER TABLE orders ADD COLUMN lngFixStatus REAL")
    }
}
