/*
 * Round-trips values through the Room type converters used to store orders and routes. Covered are
 * dates, times of day, document lists, null string lists, and OrderStatus with its fallback to
 * PROCESS for null or unknown codes.
 */
package ru.cydarex.mappacourier.db.converter

import com.jakewharton.threetenabp.AndroidThreeTen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import ru.cydarex.mappacourier.model.DocumentDto
import ru.cydarex.mappacourier.model.OrderStatus

/** The round trips that orders and routes are stored through. */
@RunWith(RobolectricTestRunner::class)
class ConvertersTest {

    /**
     * ThreeTenABP needs its time-zone data loaded from the app before the date conversions, so it
     * is initialized before each test.
     */
    @Before
    fun initTimeZones() = AndroidThreeTen.init(RuntimeEnvironment.getApplication())

    @Test
    fun datesTimesAndDocumentsRoundTrip() {
        val date = LocalDateTime.of(2024, 3, 5, 14, 30, 15)
        DateConverter().run { assertEquals(date, timestampToDate(dateToTimestamp(date))) }
        TimeConverter().run {
            // A LocalTime is stored as seconds of the day: 10:30 gives 10*3600 + 30*60 = 37800.
            assertEquals(37800L, dateToTimestamp(LocalTime.of(10, 30)))
            assertEquals(LocalTime.of(10, 30), timestampToDate(37800L))
        }
        val docs = listOf(DocumentDto("Накладная", "u-1"), DocumentDto("Акт", null))
        DocumentsArrayConverter().run { assertEquals(docs, fromString(fromArrayList(docs))) }
        // A null list is stored as a value that reads back as null, not as an empty list.
        StringArrayConverter().run { assertNull(fromString(fromArrayList(null))) }
    }

    @Test
    fun orderStatusFallsBackToProcess() {
        val converter = OrderStatusConverter()
        // Known statuses survive the trip through their int code. A null code or one with no
        // status, such as 99, reads as PROCESS. A null status is written as PROCESS's ordinal.
        assertEquals(OrderStatus.CANCELED, converter.getOrderStatus(converter.getOrderStatusInt(OrderStatus.CANCELED)))
        assertEquals(OrderStatus.PROCESS, converter.getOrderStatus(null))
        assertEquals(OrderStatus.PROCESS, converter.getOrderStatus(99))
        assertEquals(OrderStatus.PROCESS.ordinal, converter.getOrderStatusInt(null))
    }
}
