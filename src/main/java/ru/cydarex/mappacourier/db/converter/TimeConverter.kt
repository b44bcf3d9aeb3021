/*
 * Room converter storing LocalTime as seconds since midnight, dropping any fraction: 01:02:03.5
 * becomes 3723 and reads back as 01:02:03.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import org.threeten.bp.LocalTime
import org.threeten.bp.temporal.ChronoField

class TimeConverter {
    @TypeConverter
    fun dateToTimestamp(date: LocalTime?): Long? {
        return date?.getLong(ChronoField.SECOND_OF_DAY)
    }

    @TypeConverter
    fun timestampToDate(timestamp: Long?): LocalTime? {
        return if (timestamp == null) null else LocalTime.ofSecondOfDay(timestamp)
    }
}
