/*
 * Room converter storing OrderStatus by ordinal in a non-null column; a null status or an unknown
 * number falls back to PROCESS.
 */
package ru.cydarex.mappacourier.db.converter

import androidx.room.TypeConverter
import ru.cydarex.mappacourier.model.OrderStatus

class OrderStatusConverter {
    @TypeConverter
    fun getOrderStatus(numeral: Int?): OrderStatus {
        return OrderStatus.values().firstOrNull { it.ordinal == numeral } ?: OrderStatus.PROCESS
    }

    @TypeConverter
    fun getOrderStatusInt(type: OrderStatus?): Int {
        return (type ?: OrderStatus.PROCESS).ordinal
    }
}
