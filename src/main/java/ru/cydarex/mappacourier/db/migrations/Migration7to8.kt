/*
 * Adds a usePayment conf column that is 0 on existing rows, and a nullable cancelReason text
 * column on orders.
 */
package ru.cydarex.mappacourier.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7to8(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE conf ADD COLUMN usePayment INTEGER DEFAULT 0 NOT NULL")
        database.execSQL("ALTER TABLE orders ADD COLUMN cancelReason TEXT")
    }
}
