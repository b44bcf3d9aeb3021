/*
 * Holds one group of orders on a route as Gson reads it from JSON: the group's client, address,
 * order count and nested orders, plus a local flag for whether the group is shown expanded.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderGroup(
    @Expose
    @field:SerializedName("id")
    var id: String,

    @Expose
    @field:SerializedName("route_id")
    var routeId: String,

    @Expose
    @field:SerializedName("client")
    var client: String?,

    @Expose
    @field:SerializedName("address")
    var address: String?,

    @Expose
    @field:SerializedName("order_count")
    var count: Int,
){
    /**
     * Declared in the class body, so the data class's equals, hashCode and copy ignore it, and a
     * copy starts with an empty list.
     */
    @Expose
    @field:SerializedName("orders")
    var orders: List<Order> = emptyList()

    var expanded: Boolean = false

}
