/*
 * Adds three product-related conf columns, each INTEGER NOT NULL with default 0; SQLite needs that
 * default to add a NOT NULL column, and it fills every existing row.
 */
package ru.cydarex.mappacourier.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration5to6(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE conf ADD COLUMN useProducts INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE conf ADD COLUMN canAddProduct INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE conf ADD COLUMN canEditProduct INTEGER DEFAULT 0 NOT NULL")
    }
}
