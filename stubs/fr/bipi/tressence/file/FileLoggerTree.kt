// Stand-in for Treessence's FileLoggerTree: a Timber tree that appends log lines to a file, with a size limit.
package fr.bipi.tressence.file

import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Writes "date level/tag: message" lines to dir/fileName. When the file passes sizeLimit bytes it
 * starts over: one file is kept (the file limit the app sets).
 */
class FileLoggerTree private constructor(
    private val file: File,
    private val sizeLimit: Long,
    private val minPriority: Int,
) : Timber.Tree() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minPriority

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val line = "${dateFormat.format(Date())} ${level(priority)}/${tag ?: "-"}: $message\n"
        synchronized(this) {
            try {
                if (file.length() > sizeLimit) file.writeText("")
                file.appendText(line)
            } catch (e: IOException) {
                Log.e("FileLoggerTree", "can't write ${file.absolutePath}", e)
            }
        }
    }

    private fun level(priority: Int) = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        else -> "A"
    }

    class Builder {
        private var fileName = "log"
        private var dirName = ""
        private var sizeLimit = 1_000_000
        private var minPriority = Log.VERBOSE
        private var append = true

        fun withFileName(name: String) = apply { fileName = name }

        fun withDirName(name: String) = apply { dirName = name }

        fun withSizeLimit(bytes: Int) = apply { sizeLimit = bytes }

        /**
         * The count is ignored here, so this stub keeps a single file that it empties when the
         * size limit is passed; Treessence hands the count to a java.util.logging FileHandler,
         * which rotates through that many files.
         */
        fun withFileLimit(count: Int) = this

        fun withMinPriority(priority: Int) = apply { minPriority = priority }

        fun appendToFile(append: Boolean) = apply { this.append = append }

        @Throws(IOException::class)
        fun build(): FileLoggerTree {
            val dir = File(dirName)
            if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Can't create log dir $dirName")
            val file = File(dir, fileName)
            if (!append || !file.exists()) file.writeText("")
            return FileLoggerTree(file, sizeLimit.toLong(), minPriority)
        }
    }
}
