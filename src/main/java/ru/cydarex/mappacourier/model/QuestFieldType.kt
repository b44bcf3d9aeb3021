package ru.cydarex.mappacourier.model

import com.google.gson.annotations.SerializedName

/**
 * Type of a questionnaire field; stored by ordinal (FieldTypeConverter), so the order is fixed.
 */
enum class QuestFieldType {
    string,
    /**
     * JSON uses "int" for this constant.
     */
    @SerializedName("int")
    int_,
    list,
    /**
     * Stored values are ordinals, so new types go after date.
     */
    date
}
