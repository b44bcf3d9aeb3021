/*
 * Holds one order line as received from JSON under snake_case keys, plus local fields outside the
 * constructor. Only constructor properties take part in the data class's equals, hashCode and
 * copy, so color, id, orderId, createTimeStamp and sum are ignored there.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("count_fact")
    @Expose
    var countFact: Double?,
    @SerializedName("count_plan")
    @Expose
    var countPlan: Double?,
    @SerializedName("number")
    @Expose
    var number: Int?,
    @SerializedName("pack")
    @Expose
    var pack: String?,
    @SerializedName("price")
    @Expose
    var price: Double?,
    @SerializedName("product_name")
    @Expose
    var productName: String?,
    @SerializedName("product_uid")
    @Expose
    var productId: String? = null,
) {
    @SerializedName("color")
    @Expose
    var color: String? = null
    var id: Long? = null
    var orderId: String? = null
    /**
     * Stamped with the wall clock when the object is created, so each copy gets a new value.
     */
    var createTimeStamp: Long = System.currentTimeMillis()

    // The stored value is ignored on read; the sum is always derived from count and price
    var sum: Double = 0.0
        get() = (countFact ?: 0.0) * (price ?: 0.0)
}
