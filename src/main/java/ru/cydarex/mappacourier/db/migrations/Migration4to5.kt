/*
 * Adds two conf columns and a nullable docs column on orders; the conf columns are NOT NULL with
 * default 0, so existing conf rows get 0.
 */
package ru.cydarex.mappacourier.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration4to5(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE conf ADD COLUMN isGalleryEnabled INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE conf ADD COLUMN useDocuments INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE orders ADD COLUMN docs TEXT")
    }
}
