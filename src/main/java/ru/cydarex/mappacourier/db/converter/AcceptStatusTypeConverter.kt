/*
 * Room type converter storing AcceptStatus as its enum ordinal and reading it back, giving null
 * for null or for a number matching no constant.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import ru.cydarex.mappacourier.model.AcceptStatus

class AcceptStatusTypeConverter {
    @TypeConverter
    fun getAcceptStatus(numeral: Int?): AcceptStatus? {
        return AcceptStatus.values().firstOrNull { it.ordinal == numeral }
    }

    @TypeConverter
    fun getAcceptStatusInt(type: AcceptStatus?): Int? {
        return type?.ordinal
    }
}
