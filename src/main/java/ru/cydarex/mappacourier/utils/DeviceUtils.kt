package ru.cydarex.mappacourier.utils

import android.os.Build

/**
 * "Manufacturer Model", or just the model when it already starts with the manufacturer.
 */
fun getDeviceName(): String? {
    val manufacturer = Build.MANUFACTURER ?: ""
    // Without a model the manufacturer alone is returned, or null when that is empty too.
    val model = Build.MODEL ?: return manufacturer.ifEmpty { null }
    val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    return name.trim().replaceFirstChar { it.uppercase() }
}
