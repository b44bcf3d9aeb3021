/*
 * Room converter storing LocalDateTime as epoch milliseconds, reading the wall-clock time in the
 * device's current default zone in both directions; nulls pass through unchanged.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class DateConverter {
    @TypeConverter
    fun dateToTimestamp(date: LocalDateTime?): Long? {
        // A zone change between write and read shifts the restored time: 12:00 written at UTC+3
        // becomes instant 09:00Z and reads back as 09:00 in UTC.
        return date?.atZone(ZoneId.systemDefault())?.toInstant()?.toEpochMilli()
    }

    @TypeConverter
    fun timestampToDate(timestamp: Long?): LocalDateTime? {
        return if (timestamp == null) null else LocalDateTime.ofInstant(
            Instant.ofEpochMilli(timestamp),
            ZoneId.systemDefault()
        )
    }
}
