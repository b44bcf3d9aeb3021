/*
 * Room converter storing OrderType by ordinal; an integer matching no constant reads back as
 * DELIVERY, and neither direction accepts null.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import ru.cydarex.mappacourier.model.OrderType

class OrderTypeConverter {
    @TypeConverter
    fun getOrderType(numeral: Int): OrderType {
        return OrderType.values().firstOrNull { it.ordinal == numeral } ?: OrderType.DELIVERY
    }

    @TypeConverter
    fun getOrderTypeInt(type: OrderType): Int {
        return type.ordinal
    }
}
