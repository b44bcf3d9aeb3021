// Stand-in for LightCompressor's VideoCompressor: copies each video unchanged to its destination on a
// background thread and reports start, progress, success or failure on the main thread.
package com.abedelazizshe.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import com.abedelazizshe.lightcompressorlibrary.config.Configuration
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration
import java.io.File

object VideoCompressor {

    fun start(
        context: Context,
        uris: List<Uri>,
        storageConfiguration: SharedStorageConfiguration,
        configureWith: Configuration,
        listener: CompressionListener
    ) {
        val resolver = context.applicationContext.contentResolver
        val main = Handler(Looper.getMainLooper())
        Thread {
            uris.forEachIndexed { index, uri ->
                main.post { listener.onStart(index) }
                try {
                    // Of configureWith, only destinationPaths is read here, and onCancelled is
                    // never called. The library's compression settings have no effect in this
                    // stub, unlike the library, which compresses according to them.
                    val dest = configureWith.destinationPaths?.getOrNull(index)?.let { File(it) }
                        ?: sharedFile(storageConfiguration)
                    dest.parentFile?.mkdirs()
                    val total = runCatching { resolver.openFileDescriptor(uri, "r")?.use { it.statSize } }
                        .getOrNull() ?: -1L
                    val input = resolver.openInputStream(uri) ?: error("Cannot open $uri")
                    input.use { inp ->
                        dest.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024)
                            var done = 0L
                            while (true) {
                                val n = inp.read(buf)
                                if (n < 0) break
                                out.write(buf, 0, n)
                                done += n
                                if (total > 0) {
                                    val percent = done * 100f / total
                                    main.post { listener.onProgress(index, percent) }
                                }
                            }
                        }
                    }
                    val size = dest.length()
                    main.post { listener.onSuccess(index, size, dest.absolutePath) }
                } catch (e: Exception) {
                    main.post { listener.onFailure(index, e.message ?: e.toString()) }
                }
            }
        }.start()
    }

    /** A new file in the shared folder of [config] (saveAt is always movies here). */
    private fun sharedFile(config: SharedStorageConfiguration): File {
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        val dir = File(movies, config.folderName.orEmpty())
        return File(dir, "video_${System.currentTimeMillis()}.mp4")
    }
}
