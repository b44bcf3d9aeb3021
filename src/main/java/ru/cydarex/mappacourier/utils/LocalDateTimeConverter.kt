/*
 * Converts LocalDateTime values to and from JSON strings for Gson, using one formatter built from
 * the pattern given to the constructor. serialize writes the formatted text as a JSON primitive,
 * and deserialize parses a string back.
 */
package ru.cydarex.mappacourier.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class LocalDateTimeConverter(dateTimeFormat: String) : JsonSerializer<LocalDateTime>,
    JsonDeserializer<LocalDateTime> {

    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(dateTimeFormat)

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?, context: JsonDeserializationContext?
    ): LocalDateTime? {
        // Any exception is caught and yields null, whether from the !! on a null element, a
        // non-string element or text that does not match the pattern.
        return try {
            formatter.parse(json!!.asString, LocalDateTime.FROM)
        } catch (e: Exception) {
            null
        }
    }

    override fun serialize(
        src: LocalDateTime?, typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }
}
