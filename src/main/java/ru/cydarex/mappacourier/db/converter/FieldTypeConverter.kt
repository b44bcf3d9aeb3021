/*
 * Room converter storing QuestFieldType by ordinal; null maps to null, and so does a number that
 * no constant has.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import ru.cydarex.mappacourier.model.QuestFieldType

class FieldTypeConverter {
    @TypeConverter
    fun getFieldType(numeral: Int?): QuestFieldType? {
        if(numeral == null) return null
        else {
            return QuestFieldType.values().firstOrNull { it.ordinal == numeral }
        }
    }

    @TypeConverter
    fun getFieldTypeInt(type: QuestFieldType?): Int? {
        return type?.ordinal
    }
}
