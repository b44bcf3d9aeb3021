/*
 * Describes one photo tied to an order, with its local and server file names, thumbnail and send
 * flags.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only serverFileName and thumb have Gson annotations, and the other fields have none.
 */
data class OrderAttachments constructor(
    var photoType: PhotoType,
    var fileName: String?,

    @field:Expose
    @field:SerializedName("name")
    var serverFileName: String?,

    @field:Expose
    @field:SerializedName("name_thumb")
    var thumb: String?,
    var orderId: String? = null,
    var isSend: Boolean = false,
    var isLoading: Boolean = false,
    var id: Long? = null
) {

    /**
     * Built on each read from serverFileName and orderId, and a null in either is inserted as the
     * text null.
     */
    val fullUrl: String
        get() = "https://mobile.example//mappa_MobileServer/hs/api_v2/photo?name=$serverFileName&orderid=$orderId"
}
