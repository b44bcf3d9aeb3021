/*
 * Joins one order group to its list of orders, and both can be reassigned.
 */
package ru.cydarex.mappacourier.model

data class GroupWithOrders(
    var group: OrderGroup,
    var orders: List<Order>
)
