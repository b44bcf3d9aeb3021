/*
 * Room converter storing PhotoType by ordinal; an unknown integer reads back as PHOTO, and both
 * directions take non-null values only.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import ru.cydarex.mappacourier.model.PhotoType

class PhotoTypeConverter {
    @TypeConverter
    fun getPhotoType(numeral: Int): PhotoType {
        return PhotoType.values().firstOrNull { it.ordinal == numeral } ?: PhotoType.PHOTO
    }

    @TypeConverter
    fun getPhotoInt(type: PhotoType): Int {
        return type.ordinal
    }
}
