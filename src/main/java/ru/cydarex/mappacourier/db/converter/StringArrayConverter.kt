/*
 * Room converter storing string lists as a Gson JSON array and parsing them back through a
 * TypeToken for a list of strings.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringArrayConverter {
    @TypeConverter
    fun fromString(value: String?): List<String>? {
        val listType: Type = object : TypeToken<ArrayList<String?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<String>?): String? {
        val gson = Gson()
        // A null list is stored as the JSON text null, which fromString turns back into null.
        return gson.toJson(list)
    }
}
