/*
 * Tells whether an order is a delivery or a pickup.
 */
package ru.cydarex.mappacourier.model

enum class OrderType {
    DELIVERY,
    PICKUP,

}
