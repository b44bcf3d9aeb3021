package ru.cydarex.mappacourier.ui.base

import android.content.ContentResolver
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import ru.cydarex.mappacourier.model.LatLng

object ExifUtils {

    /**
     * The GPS position stored in the image's EXIF; null when it has none or can't be read.
     */
    fun getLatLng(resolver: ContentResolver, uri: Uri): LatLng? = try {
        // A null stream or missing GPS tags give null. latLong is latitude first, then longitude.
        resolver.openInputStream(uri)?.use { ExifInterface(it).latLong }?.let { LatLng(it[0], it[1]) }
    } catch (e: Exception) {
        // Any read or parse failure counts as no position.
        null
    }
}
