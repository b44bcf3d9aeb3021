package ru.cydarex.mappacourier.utils

/**
 * MIME types of the files the app attaches and shows, looked up by file extension.
 */
object MimeTypeConstants {

    /**
     * Keys are lowercase and have no dot; lookups lowercase the extension to match.
     */
    private val byExtension = mapOf(
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "png" to "image/png",
        "gif" to "image/gif",
        "bmp" to "image/bmp",
        "webp" to "image/webp",
        "heic" to "image/heic",
        "mp4" to "video/mp4",
        "3gp" to "video/3gpp",
        "mkv" to "video/x-matroska",
        "webm" to "video/webm",
        "mov" to "video/quicktime",
        "avi" to "video/x-msvideo",
        "pdf" to "application/pdf",
        "doc" to "application/msword",
        "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "xls" to "application/vnd.ms-excel",
        "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        "zip" to "application/zip",
        "txt" to "text/plain",
    )

    /**
     * Null for a null name, a name without an extension or an unknown extension.
     */
    fun getByFileName(name: String?): String? {
        // No dot gives "", which no key matches; "Photo.JPG" gives "jpg", and "a.tar.gz" looks up
        // only "gz".
        val ext = name?.substringAfterLast('.', "")?.lowercase() ?: return null
        return byExtension[ext]
    }

    /**
     * The media kind of a MIME type: "image/jpeg" gives "image", null gives "".
     */
    fun getSubType(mime: String?): String = mime?.substringBefore('/') ?: ""
}
