/*
 * Describes one attachment of an order (a photo, a video, a file or a button entry) with its local
 * file name, server name and upload flags. The media kind comes from the MIME type that
 * MimeTypeConstants finds for the name, both for an instance and, in the companion, for any given
 * url.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.File
import ru.cydarex.mappacourier.utils.MimeTypeConstants

data class OrderPhoto(
    var photoType: PhotoType,

    var fileName: String?,

    @Expose
    @field:SerializedName("url")
    var url: String?,

    @Expose
    @field:SerializedName("orderId")
    var orderId: String? = null,

    var isSend: Boolean = false,

    var isLoading: Boolean = false,

    var id: Long? = null,
) {
    /**
     * Set when the object is built and kept out of equals and hashCode, so a copy gets a fresh
     * time.
     */
    var createTimeStamp: Long = System.currentTimeMillis()

    fun getFullUrl(): String {
        return "https://server.example//mappa_MobileServer/hs/api_v2/photo?name=$url&orderid=$orderId"
    }

    fun getMediaType(): String {
        return MimeTypeConstants.getSubType(mime = MimeTypeConstants.getByFileName(url))
    }


    /**
     * Uses the last path segment of fileName first, then url as it is, else an empty string; for
     * example '/data/x/a.jpg' gives 'a.jpg'.
     */
    fun getShortFileName(): String {
        return if (!fileName.isNullOrEmpty()) {
            File(fileName!!).name
        } else if (url != null) {
            url!!
        } else {
            ""
        }
    }

    companion object {
        fun createButton(): OrderPhoto {
            val photo = OrderPhoto(
                photoType = PhotoType.BUTTON,
                fileName = null,
                url = null
            )
            photo.photoType = PhotoType.BUTTON
            return photo
        }

        /**
         * Only the subtypes 'video' and 'image' map to their own kinds; any other or null name
         * ends as FILE.
         */
        fun getPhotoTypeByUrl(url: String?): PhotoType {
            val mediaType = MimeTypeConstants.getSubType(mime = MimeTypeConstants.getByFileName(url))
            return when (mediaType) {
                "video" -> PhotoType.VIDEO
                "image" -> PhotoType.PHOTO
                else -> return PhotoType.FILE
            }
        }
    }

}
