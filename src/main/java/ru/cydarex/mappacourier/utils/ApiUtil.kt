package ru.cydarex.mappacourier.utils

import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Readable error texts for failed requests: the server's error body when there is one, else the
 * HTTP status or the exception's message.
 */
object ApiUtil {

    private const val UNKNOWN = "unknown error"

    /**
     * An HTTP error (Rx or suspend calls) gives its error body; any other failure its message.
     */
    fun getMessage(t: Throwable?): String {
        if (t is HttpException) {
            val body = t.response()?.errorBody()
            // An error response without an error body falls back to the HTTP status message.
            return if (body != null) getMessage(body) else t.message()
        }
        return t?.message ?: UNKNOWN
    }

    /**
     * Reads the body's text, which consumes it; a missing or blank body gives "unknown error".
     */
    fun getMessage(body: ResponseBody?): String {
        val text = try {
            body?.string()
        } catch (e: Exception) {
            null
        }
        return if (text.isNullOrBlank()) UNKNOWN else text.trim()
    }
}
