/*
 * Records one coordinate with a timestamp, and lng is read and written under the JSON key lon.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * date defaults to the local clock at construction, and id carries no Gson annotations.
 */
data class LocationData constructor(
    @field:SerializedName("lat")
    @field:Expose
    var lat: Double,

    @field:SerializedName("lon")
    @field:Expose
    var lng: Double,

    @field:SerializedName("date")
    @field:Expose
    var date: LocalDateTime = LocalDateTime.now(),

    var id: Long? = null
)
