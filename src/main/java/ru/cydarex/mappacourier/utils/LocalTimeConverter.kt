/*
 * Converts LocalTime values to and from JSON strings for Gson, using either a caller-supplied
 * pattern or the ISO local-time format. A single formatter serves both directions. Parse failures
 * return null.
 */
package ru.cydarex.mappacourier.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class LocalTimeConverter(timeFormat: String? = null) :
    JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

    /**
     * With no pattern given, ISO_LOCAL_TIME is used, so input such as "09:30" and "09:30:15" both
     * parse. A pattern string that DateTimeFormatter rejects throws here, when the converter is
     * constructed.
     */
    private val FORMATTER: DateTimeFormatter =
        if (timeFormat == null) {
            DateTimeFormatter.ISO_LOCAL_TIME
        } else {
            DateTimeFormatter.ofPattern(timeFormat)
        }

    override fun serialize(
        src: LocalTime?, typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(FORMATTER.format(src))
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type, context: JsonDeserializationContext
    ): LocalTime? {
        return try {
            // Unparseable or non-string input does not fail; the field stays empty.
            FORMATTER.parse(json.asString, LocalTime.FROM)
        } catch (e: Exception) {
            null
        }
    }
}
