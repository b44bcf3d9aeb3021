/*
 * Holds one questionnaire field from JSON, plus local fields linking it to an order and route and
 * marking its sync state.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QuestItem(
    @SerializedName("field_caption")
    @Expose
    var fieldCaption: String?,
    @SerializedName("field_type")
    @Expose
    var fieldType: QuestFieldType?,
    @SerializedName("number")
    @Expose
    var number: Int?,
    @SerializedName("value")
    @Expose
    var value: String?,
    @SerializedName("id")
    @Expose
    var serverId: String = "0",
    @SerializedName("value_list")
    @Expose
    var variants: List<String>? = null
) {
    /**
     * These body fields do not take part in equals, hashCode or copy.
     */
    var orderId: String? = null
    var routeId: String? = null
    var sync: Boolean = true
    var createTimeStamp: Long = System.currentTimeMillis()
}
