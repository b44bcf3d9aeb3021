/*
 * Holds the app's settings as a mutable data class that Gson fills from server JSON, mapping each
 * snake_case key to a property through @SerializedName. Keys missing from the JSON leave the
 * constructor defaults in place. createDefault builds a starting instance in code, and
 * decryptReaderPassword turns the stored readerPass into plain text when it is asked for.
 */
package ru.cydarex.mappacourier.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import ru.cydarex.mappacourier.utils.aes.AES
import ru.cydarex.mappacourier.utils.aes.BuilderAES

data class AppConfig(

    @SerializedName("fix_geolocation")
    @Expose
    var fixGeo: Boolean = false,

    @SerializedName("radius_auto_visit")
    @Expose
    var radiusAutoVisit: Int = 200,

    @SerializedName("period_geolocation")
    @Expose
    var periodGeo: Int = 30,

    @SerializedName("period_exchange_geolocation")
    @Expose
    var pushInterval: Int = 60,

    @SerializedName("distance_geolocation")
    @Expose
    var distanceGeolocation: Int = 2,

    @SerializedName("period_exchange_photo")
    @Expose
    var pushPhotoPeriod: Int = 300,

    var id: Long = 1,

    @SerializedName("use_gallery")
    @Expose
    var isGalleryEnabled: Boolean = false,

    @SerializedName("use_documents")
    @Expose
    var useDocuments: Boolean = false,

    @SerializedName("use_products")
    @Expose
    var useProducts: Boolean = false,

    @SerializedName("add_products")
    @Expose
    var canAddProduct: Boolean = false,

    @SerializedName("edit_products")
    @Expose
    var canEditProduct: Boolean = false,

    @SerializedName("use_payment")
    @Expose
    var usePayment: Boolean = false,

    @SerializedName("add_video")
    @Expose
    var canAddVideo: Boolean = false,

    @SerializedName("use_code_confirmation")
    @Expose
    var codeConfirmation: Boolean = false,

    @SerializedName("use_button_start_order")
    @Expose
    var useButtonStartOrder: Boolean = false,

    @SerializedName("block_next_order")
    @Expose
    var blockNextOrder: Boolean = false,

    @SerializedName("use_anketa")
    @Expose
    var useQuestionnaire: Boolean = false,

    @SerializedName("use_status_accept_route")
    @Expose
    var useStatusAcceptRoute: Boolean = false,

    @SerializedName("accepting_payments")
    @Expose
    var acceptPayments: Boolean = false,

    @SerializedName("use_highlight_comment_order")
    @Expose
    var useCommentHighlight: Boolean = false,

    @SerializedName("reader_login")
    @Expose
    var readerLogin: String? = null,

    @SerializedName("reader_pass")
    @Expose
    var readerPass: String? = null,

    @SerializedName("photo_compression_pct")
    @Expose
    var photoCompression: Int? = null,

    @SerializedName("cause_cancel_route")
    @Expose
    var causeCancelRoute: Boolean = false,

    @SerializedName("add_file")
    @Expose
    var addFile: Boolean = false,

    ) {
    companion object {
        /**
         * Differs from the no-argument constructor only in fixGeo, which is set to true here.
         * Every other argument repeats the constructor default, so changing a default in one place
         * does not change the other.
         */
        fun createDefault() = AppConfig(
            fixGeo = true,
            radiusAutoVisit = 200,
            periodGeo = 30,
            pushInterval = 60,
            distanceGeolocation = 2,
            pushPhotoPeriod = 300,
            id = 1
        )
    }

    fun decryptReaderPassword(): String? {
        return try {
            // Decrypts readerPass with AES and a 128-bit key built from a fixed string. A null
            // readerPass is replaced before the builder runs, so decryption is still attempted.
            BuilderAES()
                .message(readerPass ?: "")
                .method(AES.Method.AES)
                .key("AES_KEY_PLACEHLD", AES.Key.SIZE_128)
                .decrypt()
        } catch (ex: Exception) {
            // Any exception from building or decrypting is caught here, so callers receive null
            // for a password that cannot be decrypted and must treat it as absent.
            null
        }
    }
}
