/*
 * Room converter that serialises DocumentDto lists to a JSON string with Gson and parses them back
 * using a TypeToken for the list type.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.cydarex.mappacourier.model.DocumentDto
import java.lang.reflect.Type

class DocumentsArrayConverter {
    @TypeConverter
    fun fromString(value: String?): List<DocumentDto>? {
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds DocumentDto objects rather than plain maps.
        val listType: Type = object : TypeToken<ArrayList<DocumentDto?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: List<DocumentDto>?): String? {
        val gson = Gson()
        // A null list is written as the JSON text null.
        return gson.toJson(list)
    }
}
