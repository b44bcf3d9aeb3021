/*
 * Reading and writing share one formatter built from the given pattern, so dates are written in
 * the same text form that deserialize reads.
 */
package ru.cydarex.mappacourier.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Gson adapter that reads and writes LocalDate with the pattern given at construction; text that
 * does not match reads as null.
 */
class LocalDateConverter(dateFormat: String) : JsonSerializer<LocalDate>,
    JsonDeserializer<LocalDate> {

    /**
     * ofPattern throws for an invalid pattern, so a bad pattern fails when the converter is built.
     */
    private val formatter: DateTimeFormatter = DateTimeFormatter.ofPattern(dateFormat)

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?, context: JsonDeserializationContext?
    ): LocalDate? {
        return try {
            // A missing element, a JSON null, a non-string or text that does not match the pattern
            // all land in the catch and give null.
            formatter.parse(json!!.asString, LocalDate.FROM)
        } catch (e: Exception) {
            null
        }
    }

    override fun serialize(
        src: LocalDate?, typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(formatter.format(src))
    }
}
