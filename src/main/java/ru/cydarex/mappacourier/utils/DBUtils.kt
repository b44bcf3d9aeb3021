package ru.cydarex.mappacourier.utils

import android.database.Cursor
import android.text.TextUtils
import android.util.Log
import androidx.sqlite.db.SupportSQLiteDatabase

object DBUtils {

    // Recreates the table without the given columns, optionally copying the remaining data over
    fun dropColumns(
        database: SupportSQLiteDatabase,
        tableName: String,
        columnsToRemove: Collection<String>,
        saveOldData: Boolean,
        foreignString: String?
    ) {
        // Kept column names in declaration order; the same list serves as both the INSERT and
        // SELECT column lists, so copied values line up by name.
        val columns: ArrayList<String> = ArrayList()
        val columnDefinitions: ArrayList<String> = ArrayList()
        val primaryKey: ArrayList<String> = ArrayList()
        val cursor = database.query("pragma table_info($tableName);", arrayOf<Any>())
        while (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndex("name"))
            // Removed columns are left out of the definitions, the primary key and the copy list;
            // names that are not in the table have no effect.
            if (columnsToRemove.contains(name)) {
                continue
            }
            var type = cursor.getString(cursor.getColumnIndex("type"))
            val isNotNull = cursor.getInt(cursor.getColumnIndex("notnull")) == 1
            // pk holds the column's 1-based position in the primary key, 0 for other columns, so
            // every member of a composite key is collected.
            val pk = cursor.getInt(cursor.getColumnIndex("pk")) > 0
            columns.add(name)
            // For example, id INTEGER, not null, default 0 becomes "`id` INTEGER  NOT NULL
            // DEFAULT 0 "; the doubled spaces are harmless in SQL.
            var columnDefinition = "`" + name + "` " + type + " "
            if (isNotNull) {
                columnDefinition += " NOT NULL "
            }
            // A NULL dflt_value falls to the else branch, so the column gets no DEFAULT clause.
            when(cursor.getType(cursor.getColumnIndex("dflt_value"))) {
                Cursor.FIELD_TYPE_INTEGER -> {
                    columnDefinition += " DEFAULT " + cursor.getInt(cursor.getColumnIndex("dflt_value")) + " "
                }
                Cursor.FIELD_TYPE_FLOAT -> {
                    columnDefinition += " DEFAULT " + cursor.getFloat(cursor.getColumnIndex("dflt_value")) + " "
                }
                Cursor.FIELD_TYPE_STRING -> {
                    // The pragma reports the default as its SQL text (a quoted literal or an
                    // expression), so it is written back as it is.
                    columnDefinition += " DEFAULT " + cursor.getString(cursor.getColumnIndex("dflt_value")) + " "
                }
                else -> {}
            }
            columnDefinitions.add(columnDefinition)
            if (pk) {
                primaryKey.add("`$name`")
            }
        }
        // The cursor is closed before the transaction starts, so the schema read never overlaps
        // the rename.
        cursor.close()
        val columnsSeparated: String = TextUtils.join(", ", columns)
        // The key is written as a table constraint after all column definitions; a table with no
        // pk columns gets none.
        if (primaryKey.size > 0) {
            columnDefinitions.add("PRIMARY KEY(" + TextUtils.join(", ", primaryKey) + ")")
        }
        val columnDefinitionsSeparated: String = TextUtils.join(", ", columnDefinitions)
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // everything back, so the original table keeps its name and data.
        database.beginTransaction()
        try {
            val sql = "ALTER TABLE " + tableName + " RENAME TO " + tableName + "_old;"
            database.execSQL(sql)
            // foreignString is appended as it is after the column definitions, so it must be a
            // complete table constraint clause.
            if (foreignString == null){
                database.execSQL("CREATE TABLE " + tableName + " (" + columnDefinitionsSeparated + ");")
            } else {
                database.execSQL("CREATE TABLE " + tableName + " (" + columnDefinitionsSeparated + ", " + foreignString + ");")
            }
            // When saveOldData is false, the rebuilt table starts empty.
            if (saveOldData) {
                val sql2 =
                    "INSERT INTO " + tableName + " (" + columnsSeparated + ") SELECT " + columnsSeparated + " FROM " + tableName + "_old;"
                database.execSQL(sql2)
            }
            // The old table is dropped only after the copy, because the INSERT reads from it.
            val sql3 = "DROP TABLE " + tableName + "_old;"
            database.execSQL(sql3)
            database.setTransactionSuccessful()
            Log.d("Utils", "dropColumns: successful transaction")
        } finally {
            database.endTransaction()
            Log.d("Utils", "dropColumns: end transaction")
        }
    }
}
