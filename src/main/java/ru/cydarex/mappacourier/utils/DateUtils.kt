/*
 * Converts dates between the display pattern dd.MM.yyyy and the server pattern yyyy-MM-dd using
 * ThreeTenBP.
 */
package ru.cydarex.mappacourier.utils

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

object DateUtils {

    val formatD = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    val formatTS = DateTimeFormatter.ofPattern("HH:mm")
    val serverDateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Null, empty or unparseable text gives null instead of an exception.
     */
    fun textToDate(text: String?, pattern: DateTimeFormatter = serverDateFormat): LocalDate? {
        return if (text.isNullOrEmpty()) null else {
            try {
                LocalDate.parse(text, pattern)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Reformats dd.MM.yyyy text as yyyy-MM-dd; text that fails to parse is returned unchanged, so
     * server-formatted input passes through as it is.
     */
    fun textToServerDate(text: String?): String? {
        return if (text.isNullOrEmpty()) null else {
            try {
                val date = LocalDate.parse(text, formatD)
                serverDateFormat.format(date)
            } catch (e: Exception) {
                text
            }
        }
    }
}
