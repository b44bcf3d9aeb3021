/*
 * Gathers app settings behind one Context. The token and logging flag are passed to extension
 * functions, while the card reader choice is kept in the private "conf" SharedPreferences under
 * three short keys. setReaderType writes all three values together, and getReaderData reads them
 * back into one ReaderData.
 */
package ru.cydarex.mappacourier.utils

import android.content.Context
import android.content.SharedPreferences
import ibox.pro.sdk.external.PaymentController
import ru.cydarex.mappacourier.extension.getToken
import ru.cydarex.mappacourier.extension.isLogging
import ru.cydarex.mappacourier.extension.saveToken
import ru.cydarex.mappacourier.extension.setLogging
import ru.cydarex.mappacourier.model.ReaderData
import ru.cydarex.mappacourier.model.Token

class DataExtractor(val context: Context) {

    companion object {
        const val READER_TYPE = "rt"
        const val READER_ADDRESS = "ra"
        const val READER_NAME = "rn"
    }

    /**
     * Opened lazily on first use; only the reader methods touch it.
     */
    val prefs: SharedPreferences by lazy { context.getSharedPreferences("conf", Context.MODE_PRIVATE) }

    fun getToken() = getToken(context)

    fun setToken(token: Token?) = saveToken(context, token?.token)

    fun isLogging() = context.isLogging()

    fun setLogging(logging: Boolean?) = context.setLogging(logging)

    /**
     * The enum is stored by its name so valueOf can restore it; apply writes to disk in the
     * background.
     */
    fun setReaderType(type: PaymentController.ReaderType, address: String?, name: String?){
        prefs.edit()
            .putString(READER_TYPE, type.name)
            .putString(READER_ADDRESS, address)
            .putString(READER_NAME, name)
            .apply()
    }

    fun getReaderType(): PaymentController.ReaderType? {
        // With no stored type, this returns null without parsing.
        val type = prefs.getString(READER_TYPE, null) ?: return null
        return try {
            // A stored name that matches no ReaderType constant makes valueOf throw, and that is
            // turned into null.
            PaymentController.ReaderType.valueOf(type)
        } catch (ignored: Exception) {
            null
        }
    }

    fun getReaderAddress(): String? = prefs.getString(READER_ADDRESS, null)

    fun getReaderName(): String? = prefs.getString(READER_NAME, null)

    fun getReaderData() = ReaderData(getReaderType(), getReaderAddress(), getReaderName())
}
