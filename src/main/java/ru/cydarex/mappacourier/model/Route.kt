/*
 * Maps a route record to and from JSON through Gson, each property bound to its @SerializedName
 * key.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Defaults on every parameter give a no-argument constructor, so missing keys leave id as "1" and
 * groups empty under Gson.
 */
data class Route(
    @SerializedName("uid")
    @Expose
    var id: String = "1",

    @SerializedName("date") @Expose var date: LocalDateTime? = null,
    @SerializedName("number") @Expose var number: String? = null,
    @SerializedName("order_count") @Expose var orderCount: Int? = null,
    @SerializedName("group_orders") @Expose var groups: List<OrderGroup> = listOf(),
    @SerializedName("other_info_list") @Expose var otherInfo: String? = null,
    @SerializedName("status_accept") @Expose var acceptStatus: AcceptStatus? = null,
    @SerializedName("cause_cancel") @Expose var causeCancel: String? = null
)
