/*
 * Holds the data of one order's map marker: a private position, title and snippet, plus the
 * order's id, number and status.
 */
package ru.cydarex.mappacourier.utils

import ru.cydarex.mappacourier.model.LatLng
import ru.cydarex.mappacourier.model.OrderStatus

class MarkerClusterItem(
    private val latLng: LatLng,
    private val title: String,
    private val snippet: String,
    val orderID: String,
    val number: Int,
    val orderStatus: OrderStatus
)
