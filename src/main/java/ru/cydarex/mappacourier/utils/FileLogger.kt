/*
 * Builds a file logging tree that writes DEBUG and higher to one appended file.
 */
package ru.cydarex.mappacourier.utils

import android.util.Log
import fr.bipi.tressence.file.FileLoggerTree
import java.io.IOException

object FileLogger {
    const val LOG_FILE_NAME = "mappa_logs.txt"
    var dirLogs: String? = null

    @Throws(IOException::class)
    fun tree(dir: String): FileLoggerTree {
        // The directory is stored before building, so other code can find the log file even if
        // build throws IOException.
        dirLogs = dir
        // At most one file of about 1,000,000 bytes, appended to across runs.
        return FileLoggerTree.Builder()
            .withFileName(LOG_FILE_NAME)
            .withDirName(dir)
            .withSizeLimit(1_000_000)
            .withFileLimit(1)
            .withMinPriority(Log.DEBUG)
            .appendToFile(true)
            .build()
    }
}
