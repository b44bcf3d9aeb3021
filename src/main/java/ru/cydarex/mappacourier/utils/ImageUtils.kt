package ru.cydarex.mappacourier.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.File

object ImageUtils {
    private const val TAG = "ImageUtils"

    /**
     * A file uri gives its own path. Other content is copied into the cache folder under its
     * display name and the copy's path is returned; null when it can't be read.
     */
    fun getLocalPath(context: Context, uri: Uri): String? {
        // File uris are already local, so no copy is made.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        val name = displayName(context, uri) ?: "file_${System.currentTimeMillis()}"
        // Only the last path part of the display name is used, so the copy lands directly in the
        // cache folder; a same-named copy is overwritten.
        val dest = File(context.cacheDir, File(name).name)
        return try {
            // A provider that gives no stream yields null.
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { src -> dest.outputStream().use { src.copyTo(it) } }
            dest.absolutePath
        } catch (e: Exception) {
            Log.e(TAG, "getLocalPath: can't copy $uri", e)
            null
        }
    }

    private fun displayName(context: Context, uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // With no row there is no display name, and the time-based name is used.
            if (it.moveToFirst()) it.getString(0) else null
        }
    } catch (e: Exception) {
        null
    }
}
