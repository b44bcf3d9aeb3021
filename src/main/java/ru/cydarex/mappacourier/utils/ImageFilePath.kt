package ru.cydarex.mappacourier.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.IOException
import ru.cydarex.mappacourier.model.LatLng

/**
 * Local copies of picked and captured images: paths, downscaling, recompression and EXIF.
 */
object ImageFilePath {
    private const val TAG = "ImageFilePath"

    /**
     * EXIF tags carried over to a recompressed copy. Orientation is not among them: the pixels
     * are already turned upright when the image is decoded.
     */
    private val copiedTags = arrayOf(
        ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_DATETIME_ORIGINAL,
        ExifInterface.TAG_DATETIME_DIGITIZED,
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL,
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_GPS_ALTITUDE,
        ExifInterface.TAG_GPS_ALTITUDE_REF,
        ExifInterface.TAG_GPS_TIMESTAMP,
        ExifInterface.TAG_GPS_DATESTAMP,
    )

    /**
     * Local path of the content (see ImageUtils.getLocalPath); "" when there is none.
     */
    fun getLocalPath(context: Context, uri: Uri?): String =
        uri?.let { ImageUtils.getLocalPath(context, it) } ?: ""

    /**
     * Rewrites the file as a JPEG of the given quality whose longer side is at most maxSide.
     * A file that can't be decoded is left as it is.
     */
    fun resizeImage(file: File, maxSide: Int, context: Context, quality: Int) {
        // The bitmap is already scaled and turned upright, so the rewritten file needs no
        // orientation tag.
        val bitmap = decodeUpright(file.absolutePath, maxSide) ?: return
        writeJpeg(bitmap, file, quality)
    }

    /**
     * Copies the EXIF tags of src into dst (both may be the same file) and, when given, sets the
     * GPS position to latLng.
     */
    fun copyExif(src: String, dst: String, latLng: LatLng?) {
        try {
            val from = ExifInterface(src)
            // Both are read before anything is saved, so src and dst may be the same path.
            val to = ExifInterface(dst)
            for (tag in copiedTags) {
                from.getAttribute(tag)?.let { to.setAttribute(tag, it) }
            }
            if (latLng != null) to.setLatLong(latLng.latitude, latLng.longitude)
            // Rewrites dst's EXIF block; an IO error is only logged and leaves the tags uncopied.
            to.saveAttributes()
        } catch (e: IOException) {
            Log.e(TAG, "copyExif: $src -> $dst", e)
        }
    }

    /**
     * Copies src into dir (a new name when the name is taken) and returns the copy. With compress
     * the copy is a JPEG of the given quality no larger than Const.MAX_IMAGE_WIDTH_ORIGINAL.
     */
    @Throws(IOException::class)
    fun copyToAppDir(src: File, dir: String, compress: Boolean, context: Context, quality: Int): File {
        val folder = File(dir).apply { mkdirs() }
        var dest = File(folder, src.name)
        // A taken name is prefixed with the current time in milliseconds and an underscore.
        if (dest.exists()) dest = File(folder, "${System.currentTimeMillis()}_${src.name}")
        if (compress) {
            // With compress, an undecodable source is an error, unlike resizeImage, which leaves
            // the file as it is.
            val bitmap = decodeUpright(src.absolutePath, Const.MAX_IMAGE_WIDTH_ORIGINAL)
                ?: throw IOException("Can't decode image ${src.absolutePath}")
            writeJpeg(bitmap, dest, quality)
        } else {
            // Without compress the bytes are copied unchanged; copyTo throws rather than overwrite
            // an existing dest.
            src.copyTo(dest)
        }
        return dest
    }

    private fun decodeUpright(path: String, maxSide: Int): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // The first pass reads only the size and allocates no pixels.
        BitmapFactory.decodeFile(path, bounds)
        // Non-positive bounds mean the file is not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Largest power-of-two sample that keeps the longer side at least maxSide: with maxSide
        // 1000, 4000 px gives sample 4 (1000 px) and 3000 px gives 2 (1500 px).
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        // Scales the rest of the way exactly: 1500 px with maxSide 1000 gives 0.667; a scale above
        // 1 is never used.
        val scale = minOf(1f, maxSide.toFloat() / maxOf(decoded.width, decoded.height))
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(rotationOf(path).toFloat())
        }
        // With no scale and no rotation, the decoded bitmap is used as it is.
        if (matrix.isIdentity) return decoded
        return Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    }

    private fun rotationOf(path: String): Int = try {
        ExifInterface(path).rotationDegrees
    } catch (e: IOException) {
        // Unreadable EXIF counts as no rotation.
        0
    }

    private fun writeJpeg(bitmap: Bitmap, file: File, quality: Int) {
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
    }
}
